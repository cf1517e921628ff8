// Part of the stand-in replacement of the app's server (not part of the app): index/payment (one entry for every order kind) and applying paid orders.
package stubs.server;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

final class PayApi extends Api {

    PayApi(Store s) {
        super(s);
    }

    @Override
    void register(Map<String, Server.Handler> routes) {
        routes.put("index/payment", this::payment);
    }

    /**
     * Raw PayBean {code, msg, alipay_pay, weixin_pay}. The order is found by ordernumber (type and money
     * from the client are not trusted). pay_type 3 = balance: paid and applied now; 1 Alipay / 2 WeChat:
     * the data for the app's SDK call, applied when the provider notifies (Server.markPaid).
     */
    private Object payment(Server.Req r) {
        Store.Pay p = s.pays.get(r.str("ordernumber"));
        if (p == null) {
            throw fail("订单不存在");
        }
        if (p.paid) {
            throw fail("订单已支付");
        }
        String type = r.str("pay_type");
        p.payType = type;
        if (type.equals("3")) {
            if (p.kind.equals("wallet")) {
                throw fail("充值不能使用余额支付");
            }
            Store.User payer = r.str("pay_user_id").isEmpty() ? s.users.get(p.userId) : s.user(r.str("pay_user_id"));
            if (payer.money < p.money) {
                throw fail("余额不足");
            }
            s.book(payer, p.money, false, remark(p.kind), "订单" + p.number);
            apply(s, p);
            return obj("code", 200, "msg", "支付成功");
        }
        if (type.equals("1")) {
            // The order string is signed with a plain MD5 hex digest of itself and has no
            // biz_content or sign_type. Alipay's app payment differs: its order strings carry
            // those fields and are RSA-signed with the merchant's private key.
            String order = "app_id=stand_in_alipay&method=alipay.trade.app.pay&out_trade_no=" + p.number
                    + "&total_amount=" + money(p.money) + "&subject=" + remark(p.kind);
            return obj("code", 200, "msg", "请求成功", "alipay_pay", order + "&sign=" + digest(order));
        }
        if (type.equals("2")) {
            String appid = s.text("wx_appid");
            String partner = s.text("wx_partnerid");
            String prepay = "wx" + p.number;
            String nonce = Long.toHexString(s.random.nextLong() & Long.MAX_VALUE);
            String stamp = String.valueOf(System.currentTimeMillis() / 1000);
            // The sign is an MD5 of the fields in name order with no merchant key, and the
            // prepayid is made up from the order number. WeChat Pay's app payment instead appends
            // "&key=" and the API key before hashing, and takes the prepayid from its unified
            // order call.
            String sign = digest("appid=" + appid + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=" + partner
                    + "&prepayid=" + prepay + "&timestamp=" + stamp).toUpperCase();
            return obj("code", 200, "msg", "请求成功", "weixin_pay", obj("appid", appid, "partnerid", partner,
                    "prepayid", prepay, "package", "Sign=WXPay", "noncestr", nonce, "timestamp", stamp, "sign", sign));
        }
        throw fail("请选择支付方式");
    }

    private static String remark(String kind) {
        switch (kind) {
            case "task": return "发布悬赏";
            case "places": return "增加名额";
            case "packet": return "发红包";
            case "tip": return "福利赞赏";
            case "vip": return "开通会员";
            case "deposit": return "缴纳押金";
            case "top": return "悬赏置顶";
            default: return "充值";
        }
    }

    private static String digest(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Applies a paid order (balance payment or the provider's notify). */
    static void apply(Store s, Store.Pay p) {
        if (p.paid) {
            throw fail("订单已支付");
        }
        p.paid = true;
        Store.User u = s.users.get(p.userId);
        long now = System.currentTimeMillis();
        switch (p.kind) {
            case "task": {
                Store.Task t = s.tasks.get(p.ref);
                t.paid += p.money;
                t.state = 1;
                t.refuse = "";
                break;
            }
            case "places": {
                Store.Task t = s.tasks.get(p.ref);
                t.number += p.count;
                t.paid += p.money;
                break;
            }
            case "top": {
                Store.Task t = s.tasks.get(p.ref);
                t.topUntil = Math.max(t.topUntil, now) + p.count * 3600L * 1000;
                break;
            }
            case "packet": {
                Store.Packet k = s.packets.get(p.ref);
                k.active = true;
                k.time = now;
                break;
            }
            case "tip": {
                Store.Welfare w = s.welfares.get(p.ref);
                Store.User author = s.users.get(w.userId);
                w.reward += p.money;
                w.tips.add(new long[]{p.userId, p.money});
                s.book(author, p.money, true, "福利赞赏收入", w.title);
                author.earned += p.money;
                break;
            }
            case "vip":
                s.activateVip(u, p.ref);
                s.commission(u, p.money, "pro_recharge_first", "pro_recharge_two", "好友开通会员奖励");
                break;
            case "deposit":
                u.deposit += p.money;
                break;
            default: // wallet and legacy recharge
                s.book(u, p.money, true, "余额充值", "订单" + p.number);
                break;
        }
    }
}

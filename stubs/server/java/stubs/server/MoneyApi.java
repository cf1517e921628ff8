// Part of the stand-in replacement of the app's server (not part of the app): wallet, withdrawals, ledger, VIP grades, deposit.
package stubs.server;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

final class MoneyApi extends Api {

    MoneyApi(Store s) {
        super(s);
    }

    @Override
    void register(Map<String, Server.Handler> routes) {
        routes.put("user/wallet_recharge", this::walletRecharge);
        routes.put("user/user_put_forward", this::withdraw);
        routes.put("user/profit_detail", this::profitDetail);
        routes.put("user/account", this::account);
        routes.put("user/rule", r -> ok(s.text("deposit_rule")));
        routes.put("user/recharge", this::recharge);
        routes.put("user/user_recharge", this::userRecharge);
        routes.put("user/pay_deposit", this::payDeposit);
        routes.put("user/downpayment", this::downpayment);
    }

    static Map<String, Object> order(Store.Pay p) {
        return obj("ordernumber", p.number, "money", money(p.money));
    }

    private Object walletRecharge(Server.Req r) {
        Store.User u = s.user(r.str("user_id"));
        long money = cents(r.need("money", "请输入充值金额"));
        if (money <= 0) {
            throw fail("你输入金额不正确");
        }
        return ok("请求成功", order(s.newPay("wallet", u, money, 0)));
    }

    /** tx_money whole yuan; needs a bound Alipay account; the money leaves the balance now (back on refusal). */
    private Object withdraw(Server.Req r) {
        Store.User u = s.user(r.str("user_id"));
        String tx = r.need("tx_money", "提现金额输入不正确");
        if (!tx.matches("\\d+")) {
            throw fail("提现金额输入不正确");
        }
        long money = Long.parseLong(tx) * 100;
        if (money <= 0) {
            throw fail("提现金额不正确");
        }
        if (money < cents(s.text("withdraw_min"))) {
            throw fail("提现金额不能低于" + s.text("withdraw_min") + "元");
        }
        if (u.aliAccount.isEmpty()) {
            throw fail("请先绑定账户");
        }
        if (u.money < money) {
            throw fail("余额不足");
        }
        Store.Withdrawal w = new Store.Withdrawal();
        w.id = s.next();
        w.userId = u.id;
        w.money = money;
        w.fee = money * Store.toInt(s.text("withdraw_fee_percent")) / 100;
        w.time = System.currentTimeMillis();
        w.content = "审核中";
        s.withdrawals.put(w.id, w);
        s.book(u, money, false, "提现", "提现到支付宝 " + u.aliAccount);
        return ok("提现申请成功,请等待审核", "提现申请成功,请等待审核");
    }

    /** Profit1: money_count (total paid out, a number) and the withdrawal records, newest first. */
    private Object profitDetail(Server.Req r) {
        Store.User u = s.user(r.str("user_id"));
        List<Object> rows = list();
        for (Store.Withdrawal w : s.withdrawals.values()) {
            if (w.userId == u.id) {
                rows.add(0, obj("put_id", w.id, "put_user_id", w.userId, "put_money", money(w.money),
                        "put_addtime", time(w.time), "put_state", w.state, "put_content", w.content,
                        "shouxufei", money(w.fee)));
            }
        }
        return ok(obj("money_count", BigDecimal.valueOf(u.withdrawn, 2), "money_profit", rows));
    }

    /** Ledger rows of the user: type "0" all, "1" invite rewards only; newest first. */
    private Object account(Server.Req r) {
        Store.User u = s.user(r.str("user_id"));
        boolean rewards = "1".equals(r.str("type"));
        List<Object> rows = list();
        for (Store.Ledger l : s.ledger) {
            if (l.userId == u.id && (!rewards || l.commission)) {
                rows.add(0, obj("account_id", l.id, "account_user_id", l.userId, "account_remark", l.remark,
                        "account_money", money(l.money), "account_time", time(l.time), "account_state", l.state,
                        "content", l.content));
            }
        }
        return ok(obj("user_account", rows));
    }

    /** No user_id: the VIP grades. With user_id + money: the old VIP recharge screen's order (credited to the wallet). */
    private Object recharge(Server.Req r) {
        if (!r.has("user_id")) {
            return ok(s.arr("vip_grades"));
        }
        Store.User u = s.user(r.str("user_id"));
        long money = cents(r.str("money"));
        if (money <= 0) {
            throw fail("充值金额不正确");
        }
        return ok("请求成功", order(s.newPay("legacy", u, money, 0)));
    }

    /** A grade above the current one: a free grade is active at once, a paid one gives an order. */
    private Object userRecharge(Server.Req r) {
        Store.User u = s.user(r.str("user_id"));
        JsonObject g = s.grade(r.num("re_id", 0));
        if (g == null) {
            throw fail("会员等级不存在");
        }
        int id = g.get("grade_id").getAsInt();
        JsonObject current = UserApi.vipGrade(s, u);
        if (current != null && current.get("grade_id").getAsInt() > id) {
            throw fail("抱歉,你当前已是" + current.get("grade_name").getAsString());
        }
        long money = cents(g.get("grade_money").getAsString());
        if (money <= 0) {
            if (current != null) {
                throw fail("您已开通过" + g.get("grade_name").getAsString());
            }
            s.activateVip(u, id);
            return ok("开通成功", obj("ordernumber", "", "money", "0.00"));
        }
        return ok("请求成功", order(s.newPay("vip", u, money, id)));
    }

    private Object payDeposit(Server.Req r) {
        Store.User u = s.user(r.str("user_id"));
        long money = cents(r.str("money"));
        if (money <= 0) {
            throw fail("押金金额不正确");
        }
        return ok("请求成功", order(s.newPay("deposit", u, money, r.num("type", 1))));
    }

    /** The deposit goes back to the balance. */
    private Object downpayment(Server.Req r) {
        Store.User u = s.user(r.str("user_id"));
        if (u.deposit <= 0) {
            throw fail("没有可退的押金");
        }
        long money = u.deposit;
        u.deposit = 0;
        Store.Ledger l = s.book(u, money, true, "押金退回", "");
        return ok("押金已退回余额", obj("ordernumber", String.valueOf(l.id), "money", money(money)));
    }
}

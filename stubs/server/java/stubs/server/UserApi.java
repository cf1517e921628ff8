// Part of the stand-in replacement of the app's server (not part of the app): user/ account, profile, invite, team, follow, help and report endpoints.
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.client.j2se.MatrixToImageWriter;
import com.google.zxing.qrcode.QRCodeWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

final class UserApi extends Api {

    UserApi(Store s) {
        super(s);
    }

    @Override
    void register(Map<String, Server.Handler> routes) {
        routes.put("user/get_verify", this::getVerify);
        routes.put("user/login", this::login);
        routes.put("user/reg", this::reg);
        routes.put("user/forget_pwd", this::forgetPwd);
        routes.put("user/update_password", this::updatePassword);
        routes.put("user/update_mobile", this::updateMobile);
        routes.put("user/old_phone", r -> obj("code", 200, "msg", "请求成功", "result", obj("phone", s.user(r.str("user_id")).mobile)));
        routes.put("user/reg_agree", r -> obj("code", 200, "msg", "请求成功", "result", obj("content", s.text("reg_agree"))));
        routes.put("user/agreement", r -> ok(s.text("reg_agree")));
        routes.put("user/user_info", r -> ok(info(s.user(r.str("user_id")))));
        routes.put("user/update_info", this::updateInfo);
        routes.put("user/realname", this::realname);
        routes.put("user/judge_userinfo", this::judge);
        routes.put("user/binding_alipay", this::bindAccount);
        routes.put("user/wx_binding", this::wxBinding);
        routes.put("user/inviter", this::inviter);
        routes.put("user/grenade", this::grenade);
        routes.put("user/friends", this::friends);
        routes.put("user/ranking", this::ranking);
        routes.put("user/my_follow", this::myFollow);
        routes.put("user/follow", this::follow);
        routes.put("user/cancel_follow", this::cancelFollow);
        routes.put("user/feedback", r -> feedback(r, false));
        routes.put("user/complaint", r -> feedback(r, true));
        routes.put("user/user_report", this::myReports);
        routes.put("user/problem_cate", r -> ok(s.arr("help_categories")));
        routes.put("user/help", this::help);
    }

    // ---- SMS codes ----

    private static void checkMobile(String mobile) {
        if (!mobile.matches("1\\d{10}")) {
            throw fail("手机号格式不正确");
        }
    }

    /** type 1 register, 2 forgot password, 3 bind Alipay, 4 change phone (old phone), 5 change password, 6 real name. */
    private Object getVerify(Server.Req r) {
        String mobile = r.need("mobile", "请输入手机号");
        int type = r.num("type", 0);
        checkMobile(mobile);
        if (type < 1 || type > 6) {
            throw fail("验证码类型错误");
        }
        if (type == 1 && s.userByMobile(mobile) != null) {
            throw fail("该手机号已注册");
        }
        if (type != 1 && s.userByMobile(mobile) == null) {
            throw fail("该手机号未注册");
        }
        int len = 4 + s.random.nextInt(3);
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < len; i++) {
            code.append(s.random.nextInt(10));
        }
        s.codes.put(mobile + "#" + type, code.toString());
        System.out.println("stand-in SMS to " + mobile + " (type " + type + "): " + code);
        return ok("验证码发送成功", len);
    }

    /** Checks and uses up the code last sent to mobile for type. */
    private void useCode(String mobile, int type, String code) {
        if (code.isEmpty()) {
            throw fail("请输入验证码");
        }
        String key = mobile + "#" + type;
        if (!code.equals(s.codes.get(key))) {
            throw fail("验证码错误");
        }
        s.codes.remove(key);
    }

    // ---- account ----

    private Object login(Server.Req r) {
        String mobile = r.need("mobile", "请输入手机号");
        String password = r.need("password", "请输入密码");
        Store.User u = s.userByMobile(mobile);
        if (u == null) {
            throw fail("该手机号未注册");
        }
        if (!u.password.equals(password)) {
            throw fail("账号或密码错误");
        }
        return ok("登录成功", info(u));
    }

    private Object reg(Server.Req r) {
        String mobile = r.need("mobile", "请输入手机号");
        checkMobile(mobile);
        String password = r.need("password", "请输入密码");
        if (s.userByMobile(mobile) != null) {
            throw fail("该手机号已注册");
        }
        Store.User inviter = null;
        if (!r.str("inviter").isEmpty()) {
            inviter = s.userByCode(r.str("inviter"));
            if (inviter == null) {
                throw fail("邀请码不存在");
            }
        }
        useCode(mobile, 1, r.str("code"));
        Store.User u = new Store.User();
        u.id = s.next();
        u.mobile = mobile;
        u.password = password;
        u.username = "用户" + mobile.substring(mobile.length() - 4);
        u.headpic = s.text("headpic");
        u.regTime = System.currentTimeMillis();
        u.inviter = inviter == null ? 0 : inviter.id;
        do {
            u.code = String.valueOf(100000 + s.random.nextInt(900000));
        } while (s.userByCode(u.code) != null);
        s.users.put(u.id, u);
        return ok("注册成功,请登录", null);
    }

    private Object forgetPwd(Server.Req r) {
        String mobile = r.need("mobile", "请输入手机号");
        String password = r.need("pwdone", "请输入密码");
        Store.User u = s.userByMobile(mobile);
        if (u == null) {
            throw fail("该手机号未注册");
        }
        useCode(mobile, 2, r.str("code"));
        u.password = password;
        return ok("修改密码成功", null);
    }

    private Object updatePassword(Server.Req r) {
        Store.User u = s.user(r.str("user_id"));
        String mobile = r.need("mobile", "请输入手机号");
        String password = r.need("password", "请输入新密码");
        if (!mobile.equals(u.mobile)) {
            throw fail("手机号与注册手机号不一致");
        }
        if (!password.equals(r.str("firmpassword"))) {
            throw fail("两次输入的密码不一致");
        }
        useCode(mobile, 5, r.str("mobile_code"));
        u.password = password;
        return ok("修改成功", null);
    }

    /** OK caller toasts data and closes, so data is only sent on success. */
    private Object updateMobile(Server.Req r) {
        Store.User u = s.user(r.str("user_id"));
        String old = r.need("ord_mobile", "请输入原手机号");
        String mobile = r.need("mobile", "请输入新手机号");
        if (!old.equals(u.mobile)) {
            throw fail("原手机号输入有误");
        }
        checkMobile(mobile);
        if (s.userByMobile(mobile) != null) {
            throw fail("该手机号已注册");
        }
        useCode(old, 4, r.str("mobile_code"));
        u.mobile = mobile;
        return ok("修改成功", "修改成功");
    }

    /** UserBean. */
    Map<String, Object> info(Store.User u) {
        JsonObject grade = vipGrade(s, u);
        int star = s.seed.get("user_star").getAsInt();
        return obj("user_id", u.id, "username", u.username, "name", u.username, "mobile", u.mobile,
                "headpic", u.headpic, "money", money(u.money), "withdraw_money", money(u.withdrawn),
                "user_task_star", star, "user_reward_star", star,
                "user_vip", grade == null ? 0 : u.vip,
                "user_vipString", grade == null ? s.text("no_vip_name") : grade.get("grade_name").getAsString(),
                "vip_expire", grade == null ? "" : time(u.vipExpire), "user_code", u.code,
                "reg_time", time(u.regTime));
    }

    /** The user's current VIP grade, or null (none or expired). */
    static JsonObject vipGrade(Store s, Store.User u) {
        if (u.vip == 0 || u.vipExpire < System.currentTimeMillis()) {
            return null;
        }
        for (JsonElement e : s.arr("vip_grades")) {
            if (e.getAsJsonObject().get("grade_id").getAsInt() == u.vip) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private Object updateInfo(Server.Req r) {
        Store.User u = s.user(r.str("user_id"));
        if (r.has("headpic")) {
            u.headpic = r.need("headpic", "请选择头像");
        }
        if (r.has("username")) {
            u.username = r.need("username", "请输入用户名");
        }
        return ok("修改成功", null);
    }

    private Object realname(Server.Req r) {
        Store.User u = s.user(r.str("user_id"));
        String name = r.need("real_name", "请输入真实姓名");
        String card = r.need("real_cardid", "请输入身份证号");
        String mobile = r.need("mobile", "请输入用户手机号");
        if (!mobile.equals(u.mobile)) {
            throw fail("手机号与注册手机号不一致");
        }
        if (!card.matches("\\d{17}[\\dXx]|\\d{15}")) {
            throw fail("身份证号格式不正确");
        }
        useCode(mobile, 6, r.str("mobile_code"));
        u.realName = name;
        u.cardId = card;
        return ok("认证成功", null);
    }

    private Object judge(Server.Req r) {
        Store.User u = s.user(r.str("user_id"));
        int invited = 0;
        for (Store.User f : s.users.values()) {
            if (f.inviter == u.id) {
                invited++;
            }
        }
        int tasks = 0;
        for (Store.Task t : s.tasks.values()) {
            if (t.userId == u.id && t.state > 0) {
                tasks++;
            }
        }
        return ok(obj("check_real", u.realName.isEmpty() ? 0 : 1, "check_inviter", invited > 0 ? 1 : 0,
                "check_ali", u.aliAccount.isEmpty() ? 0 : 1, "check_wx", u.wxOpenid.isEmpty() ? 0 : 1,
                "is_vip", vipGrade(s, u) == null ? 0 : 1, "task_count", tasks));
    }

    /** type "1" Alipay account (SMS type 3), "2" WeChat openid (username). */
    private Object bindAccount(Server.Req r) {
        Store.User u = s.user(r.str("user_id"));
        if ("2".equals(r.str("type"))) {
            u.wxOpenid = r.need("username", "微信授权失败");
            return ok("绑定成功", "绑定成功");
        }
        String account = r.need("username", "请输入支付宝账号");
        String name = r.need("name", "请输入真实姓名");
        String mobile = r.need("mobile", "请先输入手机号");
        if (!mobile.equals(u.mobile)) {
            throw fail("手机号与注册手机号不一致");
        }
        useCode(mobile, 3, r.str("mobile_code"));
        u.aliAccount = account;
        u.aliName = name;
        return ok("绑定成功", "绑定成功");
    }

    private Object wxBinding(Server.Req r) {
        Store.User u = s.user(r.str("user_id"));
        u.wxOpenid = r.need("weixin_username", "请输入微信账号");
        return ok("绑定成功", "绑定成功");
    }

    // ---- invite and team ----

    /** One answer read three ways: url (QR code of the link), user_url (invite link), headpic (poster). */
    private Object inviter(Server.Req r) {
        Store.User u = s.user(r.str("user_id"));
        String qr = "/uploads/qr_" + u.code + ".png";
        String poster = "/uploads/poster_" + u.code + ".png";
        String link = r.base + "/invite?code=" + u.code;
        s.files.put(qr, qrCode(link));
        if (!s.files.containsKey(poster)) {
            s.files.put(poster, Store.placeholder(poster));
        }
        return ok(obj("url", qr, "user_url", link, "headpic", poster,
                "user_code", u.code, "user_id", u.id, "username", u.username));
    }

    private static byte[] qrCode(String text) {
        try {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            MatrixToImageWriter.writeToStream(new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 320, 320), "PNG", png);
            return png.toByteArray();
        } catch (WriterException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private Object grenade(Server.Req r) {
        Store.User u = s.user(r.str("user_id"));
        int invited = 0;
        for (Store.User f : s.users.values()) {
            if (f.inviter == u.id) {
                invited++;
            }
        }
        return ok(obj("member", obj("user_id", u.id, "user_code", u.code, "invite_count", String.valueOf(invited),
                "user_money", money(u.money)), "use_spread", s.text("use_spread"),
                "proportion", s.objSeed("proportion")));
    }

    /** Invite rewards user got (from one member when from != 0), cents. */
    private long commissions(int userId, int from) {
        long sum = 0;
        for (Store.Ledger l : s.ledger) {
            if (l.commission && l.userId == userId && (from == 0 || l.fromUser == from)) {
                sum += l.money;
            }
        }
        return sum;
    }

    /** Team of the viewed user up to 4 levels down, and their superior. */
    private Object friends(Server.Req r) {
        Store.User u = s.user(r.str("user_id"));
        List<Object> team = list();
        List<Store.User> level = Collections.singletonList(u);
        for (int depth = 1; depth <= 4; depth++) {
            List<Store.User> below = new ArrayList<Store.User>();
            for (Store.User f : s.users.values()) {
                for (Store.User p : level) {
                    if (f.inviter == p.id) {
                        below.add(f);
                        team.add(friend(f, depth, commissions(u.id, f.id)));
                    }
                }
            }
            level = below;
        }
        Map<String, Object> out = obj("users_count", team.size(), "users_money", money(commissions(u.id, 0)),
                "users_friends", team);
        Store.User sup = s.users.get(u.inviter);
        if (sup != null) {
            out.put("user_superior", friend(sup, 1, commissions(sup.id, u.id)));
        }
        return ok(out);
    }

    private static Map<String, Object> friend(Store.User f, int level, long money) {
        return obj("user_id", f.id, "username", f.username, "headpic", f.headpic, "level", level,
                "money", money(money), "reg_time", time(f.regTime));
    }

    /** Leaderboard by invited friends, then earnings. */
    private Object ranking(Server.Req r) {
        List<Store.User> all = new ArrayList<Store.User>(s.users.values());
        final Map<Integer, Integer> invited = new java.util.HashMap<Integer, Integer>();
        for (Store.User u : all) {
            if (u.inviter != 0) {
                Integer n = invited.get(u.inviter);
                invited.put(u.inviter, n == null ? 1 : n + 1);
            }
        }
        Collections.sort(all, (a, b) -> {
            int ia = invited.containsKey(a.id) ? invited.get(a.id) : 0;
            int ib = invited.containsKey(b.id) ? invited.get(b.id) : 0;
            return ia != ib ? ib - ia : Long.compare(b.earned, a.earned);
        });
        List<Object> rows = list();
        for (Store.User u : all.subList(0, Math.min(50, all.size()))) {
            rows.add(obj("user_id", u.id, "headpic", u.headpic, "username", u.username, "money", money(u.earned),
                    "inviter_count", invited.containsKey(u.id) ? invited.get(u.id) : 0));
        }
        return obj("code", 200, "msg", "请求成功", "result", obj("list", rows, "pictures", s.text("ranking_pictures"),
                "content", s.text("ranking_content")));
    }

    // ---- follow graph ----

    private Object myFollow(Server.Req r) {
        Store.User u = s.user(r.str("user_id"));
        List<Object> fans = list();
        for (Store.User f : s.users.values()) {
            if (f.follows.contains(u.id)) {
                fans.add(obj("user_id", f.id, "headpic", f.headpic, "username", f.username,
                        "is_follow", u.follows.contains(f.id) ? 1 : 0));
            }
        }
        List<Object> mine = list();
        for (int id : u.follows) {
            Store.User f = s.users.get(id);
            mine.add(obj("user_id", f.id, "headpic", f.headpic, "username", f.username));
        }
        return obj("code", 200, "msg", "请求成功", "result", obj(
                "user_info", obj("user_id", u.id, "headpic", u.headpic, "username", u.username,
                        "my_fans", u.follows.size(), "fans_count", fans.size()),
                "fans_list", fans, "my_fans_list", mine));
    }

    /** Follows fans_user_id, or the publisher of task_id. */
    private Object follow(Server.Req r) {
        Store.User u = s.user(r.str("user_id"));
        int target = r.has("task_id") ? s.task(r.str("task_id")).userId : Store.toInt(r.str("fans_user_id"));
        if (!s.users.containsKey(target)) {
            throw fail("用户不存在");
        }
        if (target == u.id) {
            throw fail("不能关注自己");
        }
        if (!u.follows.add(target)) {
            throw fail("已经关注过了");
        }
        return ok("关注成功", null);
    }

    private Object cancelFollow(Server.Req r) {
        Store.User u = s.user(r.str("user_id"));
        if (!u.follows.remove(Store.toInt(r.str("follow_id")))) {
            throw fail("还没有关注");
        }
        return ok("取消关注成功", null);
    }

    // ---- feedback, reports, help ----

    private Object feedback(Server.Req r, boolean complaint) {
        Store.User u = s.user(r.str("user_id"));
        String content = r.need("content", "请输入反馈的内容");
        Map<String, Object> f = obj("user_id", u.id, "content", content, "time", time(System.currentTimeMillis()));
        if (complaint) {
            f.put("task_id", s.task(r.str("task_id")).id);
        }
        s.feedback.add(f);
        return ok(complaint ? "反馈成功,请等待" : "反馈成功", null);
    }

    private Object myReports(Server.Req r) {
        Store.User u = s.user(r.str("user_id"));
        List<Object> out = list();
        for (Map<String, Object> rep : s.reports) {
            if (rep.get("user_id").equals(u.id)) {
                Store.Task t = s.tasks.get((Integer) rep.get("task_id"));
                JsonObject cate = s.category(t.cateId);
                out.add(0, obj("re_id", rep.get("re_id"), "re_title", rep.get("re_title"), "port_supply", rep.get("supply"),
                        "task_id", t.id, "task_title", t.title, "task_money", money(t.money), "task_cate_id", t.cateId,
                        "cate_pic", cate == null ? "" : cate.get("cate_pic").getAsString()));
            }
        }
        return ok(out);
    }

    /** Questions of one category, or the hot ones when pro_cate_id is absent. */
    private Object help(Server.Req r) {
        List<Object> out = list();
        for (JsonElement e : s.arr("help_questions")) {
            JsonObject q = e.getAsJsonObject();
            boolean take = r.has("pro_cate_id") ? q.get("pro_cate_id").getAsString().equals(r.str("pro_cate_id"))
                    : q.get("hot").getAsInt() == 1;
            if (take) {
                out.add(q);
            }
        }
        return ok(out);
    }
}

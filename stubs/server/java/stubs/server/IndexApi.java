// Part of the stand-in replacement of the app's server (not part of the app): index/ endpoints (banners, uploads, messages, about, upgrade, contacts).
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

final class IndexApi extends Api {

    IndexApi(Store s) {
        super(s);
    }

    @Override
    void register(Map<String, Server.Handler> routes) {
        routes.put("index/sowing", this::sowing);
        routes.put("index/do_uploads", this::uploads);
        routes.put("index/news", this::news);
        routes.put("index/news_detail", this::newsDetail);
        routes.put("index/about", r -> obj("anout", s.text("about")));
        routes.put("index/is_upgrades", this::upgrade);
        routes.put("invite", this::invitePage);
        routes.put("index/qq_phone", r -> ok(obj("sys_qq", s.text("sys_qq"), "service_phone", s.text("service_phone"))));
    }

    /** Banners of one place: cate_id 1 home, 4 splash, 7 invite. */
    private Object sowing(Server.Req r) {
        JsonObject banners = s.objSeed("banners");
        JsonElement list = banners.get(r.str("cate_id"));
        if (list == null) {
            throw fail(SILENT);
        }
        return ok(list);
    }

    /** Multipart upload: every file part in order; data = the comma-joined relative paths. */
    private Object uploads(Server.Req r) {
        StringBuilder paths = new StringBuilder();
        for (Server.Part p : r.files) {
            if (paths.length() > 0) {
                paths.append(',');
            }
            paths.append(s.saveUpload(p.filename, p.data));
        }
        return ok("上传成功", paths.toString());
    }

    private Object news(Server.Req r) {
        int uid = Store.toInt(r.str("user_id"));
        List<Object> out = list();
        for (Store.Message m : s.messages.values()) {
            out.add(0, message(m, uid));
        }
        return ok(out);
    }

    private Object newsDetail(Server.Req r) {
        Store.Message m = s.messages.get(Store.toInt(r.str("mes_id")));
        if (m == null) {
            throw fail("消息不存在");
        }
        int uid = Store.toInt(r.str("user_id"));
        if (s.users.containsKey(uid)) {
            m.readBy.add(uid);
        }
        return ok(message(m, uid));
    }

    private static Map<String, Object> message(Store.Message m, int uid) {
        return obj("mes_id", m.id, "mes_title", m.title, "mes_content", m.content, "mes_time", time(m.time),
                "mes_state", m.readBy.contains(uid) ? 1 : 0);
    }

    /**
     * The page behind user/inviter's user_url: a friend registers here under the inviter's code,
     * with the same user/get_verify and user/reg calls as the app's register screen.
     */
    private Object invitePage(Server.Req r) {
        String code = r.str("code").replaceAll("[^0-9A-Za-z]", "");
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>邀请注册</title></head><body>"
                + "<h2>小伙伴喊你一起赚钱了!</h2><p>在此注册即成为邀请码 <b>" + code + "</b> 的好友：先获取验证码，"
                + "再填写验证码和密码注册，然后在 App 中登录。</p>"
                + "<form method=\"post\" action=\"/user/get_verify\"><input type=\"hidden\" name=\"type\" value=\"1\">"
                + "<p>手机号 <input type=\"tel\" name=\"mobile\"> <button>获取验证码</button></p></form>"
                + "<form method=\"post\" action=\"/user/reg\"><input type=\"hidden\" name=\"inviter\" value=\"" + code + "\">"
                + "<p>手机号 <input type=\"tel\" name=\"mobile\"></p><p>验证码 <input name=\"code\"></p>"
                + "<p>密码 <input type=\"password\" name=\"password\"></p><p><button>注册</button></p></form></body></html>";
        return new Server.Bytes(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8), null);
    }

    /** code 201 = a newer version exists (the app compares sys_anzuoupgrade with its versionName). */
    private Object upgrade(Server.Req r) {
        Map<String, Object> m = ok("发现新版本", s.objSeed("upgrade"));
        m.put("code", 201);
        return m;
    }
}

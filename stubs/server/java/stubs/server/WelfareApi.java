// Part of the stand-in replacement of the app's server (not part of the app): welfare/ posts, comments and tips.
package stubs.server;

import java.util.List;
import java.util.Map;

final class WelfareApi extends Api {

    WelfareApi(Store s) {
        super(s);
    }

    @Override
    void register(Map<String, Server.Handler> routes) {
        routes.put("welfare/index", this::index);
        routes.put("welfare/welfare_detail", this::detail);
        routes.put("welfare/welfare_comment", this::comment);
        routes.put("welfare/welfare_reward", this::reward);
        routes.put("welfare/welfare_add", this::add);
    }

    private Store.Welfare post(String id) {
        Store.Welfare w = s.welfares.get(Store.toInt(id));
        if (w == null) {
            throw fail("福利不存在");
        }
        return w;
    }

    /** FriendCircleBean; addtime in seconds, images comma-joined relative paths. */
    private Map<String, Object> bean(Store.Welfare w) {
        Store.User author = s.users.get(w.userId);
        List<Object> tips = list();
        for (long[] t : w.tips) {
            Store.User u = s.users.get((int) t[0]);
            tips.add(0, obj("user_id", u.id, "headpic", u.headpic, "username", u.username, "money", money(t[1])));
        }
        List<Object> comments = list();
        for (Object[] c : w.comments) {
            Store.User u = s.users.get((Integer) c[0]);
            comments.add(0, obj("user_id", u.id, "headpic", u.headpic, "username", u.username, "content", c[1],
                    "addtime", c[2]));
        }
        return obj("welfareid", String.valueOf(w.id), "welfare_id", w.id, "user_id", w.userId, "title", w.title,
                "content", w.content, "images", w.images, "headpic", author.headpic, "username", author.username,
                "addtime", w.addtime / 1000, "end_time", time(w.endTime), "red", w.red, "reward_money", money(w.reward),
                "welfare_reward", tips, "welfare_comment", comments);
    }

    /** Posts still open, newest first. */
    private Object index(Server.Req r) {
        long now = System.currentTimeMillis();
        List<Object> out = list();
        for (Store.Welfare w : s.welfares.values()) {
            if (w.endTime > now) {
                out.add(0, bean(w));
            }
        }
        return ok(out);
    }

    /** Each read counts (red). */
    private Object detail(Server.Req r) {
        Store.Welfare w = post(r.str("welfare_id"));
        w.red++;
        return ok(bean(w));
    }

    private Object comment(Server.Req r) {
        Store.User u = s.user(r.str("user_id"));
        Store.Welfare w = post(r.str("welfare_id"));
        String content = r.need("content", "请输入评价内容");
        w.comments.add(new Object[]{u.id, content, System.currentTimeMillis() / 1000});
        return ok("评价成功", null);
    }

    /** A tip order; applied (author credited) when paid. */
    private Object reward(Server.Req r) {
        Store.User u = s.user(r.str("user_id"));
        Store.Welfare w = post(r.str("welfare_id"));
        long money = cents(r.str("money"));
        if (money <= 0) {
            throw fail("赞赏金额不正确");
        }
        if (w.userId == u.id) {
            throw fail("不能赞赏自己的福利");
        }
        return ok("请求成功", MoneyApi.order(s.newPay("tip", u, money, w.id)));
    }

    /** end_jietime: days the post stays open. */
    private Object add(Server.Req r) {
        Store.User u = s.user(r.str("user_id"));
        Store.Welfare w = new Store.Welfare();
        w.title = r.need("title", "请输入标题");
        w.content = r.need("content", "请输入内容");
        w.images = r.need("images", "请先选择图片");
        int days = r.num("end_jietime", 0);
        if (days <= 0) {
            throw fail("请选择结束时间");
        }
        w.id = s.next();
        w.userId = u.id;
        w.addtime = System.currentTimeMillis();
        w.endTime = w.addtime + days * 24L * 3600 * 1000;
        s.welfares.put(w.id, w);
        return ok("发布成功", obj("welfare_id", w.id));
    }
}

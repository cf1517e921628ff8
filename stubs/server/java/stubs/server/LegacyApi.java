// Part of the stand-in replacement of the app's server (not part of the app): the older endpoints only unreached screens call (legacy order shape, times in seconds).
package stubs.server;

import java.util.List;
import java.util.Map;

final class LegacyApi extends Api {

    /** Legacy order_state: 0 doing, 1 passed, 2 refused, 3 awaiting review (indexed by or_state 0..3). */
    private static final int[] LEGACY_STATE = {0, 3, 1, 2};

    private final TaskApi tasks;

    LegacyApi(Store s) {
        super(s);
        tasks = new TaskApi(s);
    }

    @Override
    void register(Map<String, Server.Handler> routes) {
        routes.put("user/users_task", this::usersTask);
        routes.put("user/users_taskdetail", r -> ok(orderDetail(s.order(r.str("order_id")))));
        routes.put("user/task_state", this::taskState);
        routes.put("user/user_zitask", this::ziTask);
        routes.put("user/task_detail", r -> ok(taskDetail(s.task(r.str("task_id")))));
        routes.put("index/tasklists", this::taskLists);
        routes.put("index/withdraw", r -> {
            r.form.put("or_type", "2");
            return tasks.suspend(r);
        });
    }

    private static long sec(long millis) {
        return millis / 1000;
    }

    private Map<String, Object> taskDetail(Store.Task t) {
        Store.User owner = s.users.get(t.userId);
        return obj("task_id", String.valueOf(t.id), "user_id", String.valueOf(t.userId), "task_title", t.title,
                "task_content", t.describe, "task_money", money(t.money), "task_images", t.stepImg,
                "task_keyword", t.keyword, "task_xqcon", t.condition, "cate_pic", tasks.catePic(t), "a_img", t.stepImg,
                "a_num", t.number, "order_peonumber", t.number - s.surplus(t), "jie_time", String.valueOf(t.endHours),
                "zhan_time", String.valueOf(t.showDays), "username", owner.username, "user_code", owner.code);
    }

    /** An order with its task; task_uid is the worker (the review screen shows it as 完成人). */
    private Map<String, Object> orderDetail(Store.Order o) {
        Store.Task t = s.tasks.get(o.taskId);
        Map<String, Object> m = taskDetail(t);
        Store.User w = s.users.get(o.userId);
        m.put("id", o.id);
        m.put("orderid", o.id);
        m.put("task_id", t.id);
        m.put("user_id", o.userId);
        m.put("baom_time", sec(o.signup));
        m.put("end_time", sec(o.deadline));
        m.put("order_state", LEGACY_STATE[o.state]);
        m.put("order_money", money(t.money));
        m.put("order_images", o.img);
        m.put("order_content", o.con);
        m.put("order_time", sec(o.submitted));
        m.put("refusal", o.refuse);
        m.put("username", w.username);
        m.put("user_code", w.code);
        m.put("task_uid", obj("user_id", w.id, "username", w.username, "user_code", Store.toInt(w.code)));
        return m;
    }

    /** The worker's orders of legacy state task_type. */
    private Object usersTask(Server.Req r) {
        Store.User u = s.user(r.str("user_id"));
        int type = r.num("task_type", 0);
        List<Object> out = list();
        for (Store.Order o : s.orders.values()) {
            if (o.userId == u.id && LEGACY_STATE[o.state] == type && !o.hiddenWorker) {
                Store.Task t = s.tasks.get(o.taskId);
                out.add(0, obj("orderid", String.valueOf(o.id), "task_id", String.valueOf(t.id), "cate_pic", tasks.catePic(t),
                        "task_title", t.title, "jie_time", String.valueOf(sec(o.signup)),
                        "order_time", String.valueOf(sec(o.submitted)), "order_money", money(t.money),
                        "task_money", money(t.money), "order_state", String.valueOf(LEGACY_STATE[o.state])));
            }
        }
        return ok(out);
    }

    /** The publisher reviews: order_type "1" pass, "2" refuse with task_content as the reason. */
    private Object taskState(Server.Req r) {
        Store.Order o = s.order(r.str("order_id"));
        if (o.state != 1) {
            throw fail("该任务已审核");
        }
        if ("1".equals(r.str("order_type"))) {
            s.passOrder(o);
            return ok("审核通过", "审核通过");
        }
        if ("2".equals(r.str("order_type"))) {
            o.state = 3;
            o.refuse = r.str("task_content");
            return ok("已拒绝", "已拒绝");
        }
        throw fail("审核状态错误");
    }

    /** The orders of one of the publisher's tasks, of legacy state type; pages of 10 when page is sent. */
    private Object ziTask(Server.Req r) {
        Store.User u = s.user(r.str("user_id"));
        Store.Task t = s.task(r.str("task_id"));
        if (t.userId != u.id) {
            throw fail("无权查看");
        }
        int type = r.num("type", 0);
        List<Object> out = list();
        for (Store.Order o : s.orders.values()) {
            if (o.taskId == t.id && LEGACY_STATE[o.state] == type) {
                Store.User w = s.users.get(o.userId);
                out.add(0, obj("orderid", o.id, "a_title", t.title, "addtime", sec(t.created), "a_cate", t.cateId,
                        "order_time", sec(o.submitted), "order_money", money(t.money), "user_id", w.id,
                        "username", w.username, "user_code", w.code, "cate_pic", tasks.catePic(t)));
            }
        }
        int page = r.num("page", 0);
        if (page > 0) {
            return ok(out.subList(Math.min(out.size(), (page - 1) * TaskApi.PAGE), Math.min(out.size(), page * TaskApi.PAGE)));
        }
        return ok(out);
    }

    /** All showing tasks of cate_id matching keyword, sorted by orderby (no paging). */
    private Object taskLists(Server.Req r) {
        List<Object> out = list();
        for (Store.Task t : tasks.showing(r.str("cate_id"), r.str("keyword"), r.str("orderby"))) {
            out.add(tasks.taskBean(t, 0));
        }
        return ok(out);
    }
}

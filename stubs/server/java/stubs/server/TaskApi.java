// Part of the stand-in replacement of the app's server (not part of the app): task/ endpoints (listing, worker orders, publishing, reward management, reports).
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class TaskApi extends Api {

    static final int PAGE = 10;

    TaskApi(Store s) {
        super(s);
    }

    @Override
    void register(Map<String, Server.Handler> routes) {
        routes.put("task/task_cates", r -> obj("code", 200, "msg", "请求成功", "data", s.arr("categories")));
        routes.put("task/type_list", r -> obj("code", 200, "msg", "请求成功", "data", s.arr("categories"),
                "result", obj("type_list", s.arr("categories"), "rule_content", s.text("rule_content"))));
        routes.put("task/hot_search", r -> ok(s.arr("hot_search")));
        routes.put("task/task_index", this::index);
        routes.put("task/task_detail", this::detail);
        routes.put("task/sign_up", this::signUp);
        routes.put("task/examine", this::examine);
        routes.put("task/user_task_detail", r -> ok(orderResult(s.order(r.str("or_id")))));
        routes.put("task/my_task", this::myTask);
        routes.put("task/my_task_delete", this::myTaskDelete);
        routes.put("task/task_insert", this::insert);
        routes.put("task/reward_save", this::save);
        routes.put("task/my_reward_state", this::rewardState);
        routes.put("task/my_reward", this::myReward);
        routes.put("task/my_reward_delete", this::rewardDelete);
        routes.put("task/reward_rule", this::rule);
        routes.put("task/add_task_time", this::addTime);
        routes.put("task/reward_suspend", this::suspend);
        routes.put("task/reward_sys_top", r -> ok(s.arr("top_packages")));
        routes.put("task/reward_stick", this::stick);
        routes.put("task/reward_detail", r -> ok(orderResult(s.order(r.str("or_id")))));
        routes.put("task/reward_examine", this::rewardExamine);
        routes.put("task/task_report", r -> ok(s.arr("report_reasons")));
        routes.put("task/report", this::report);
        routes.put("task/export_data", this::export);
    }

    // ---- beans ----

    String catePic(Store.Task t) {
        JsonObject c = s.category(t.cateId);
        return c == null ? "" : c.get("cate_pic").getAsString();
    }

    String cateName(Store.Task t) {
        JsonObject c = s.category(t.cateId);
        return c == null ? "" : c.get("cate_name").getAsString();
    }

    /** TaskBean of a task (for viewer 0 = nobody: is_receive "0"). */
    Map<String, Object> taskBean(Store.Task t, int viewer) {
        Store.User owner = s.users.get(t.userId);
        Store.Order mine = null;
        for (Store.Order o : s.orders.values()) {
            if (o.taskId == t.id && o.userId == viewer) {
                mine = o;
            }
        }
        long now = System.currentTimeMillis();
        Map<String, Object> m = obj("task_id", t.id, "task_title", t.title, "task_describe", t.describe,
                "task_condition", t.condition, "task_money", money(t.money), "raw_task_money", money(t.money),
                "task_number", t.number, "task_keyword", t.keyword, "task_info", t.info, "task_example", t.example,
                "task_url", t.url, "task_step_desc", t.stepDesc, "task_step_img", t.stepImg, "task_step_type", t.stepType,
                "task_state", t.state, "task_cate_id", t.cateId, "cate_name", cateName(t), "cate_pic", catePic(t),
                "task_start_time", day(t.start), "task_show_time", day(t.showUntil),
                "task_end_time", String.valueOf(t.endHours), "task_exam_time", t.examDays,
                "task_ok_time", time(t.okTime), "task_user_id", t.userId, "task_surplus", s.surplus(t),
                "task_profit", s.countOrders(t, 2), "task_top", t.topUntil > now ? 1 : 0,
                "reward_name", owner.username, "reward_star", s.seed.get("user_star").getAsInt(),
                "reward_code", Store.toInt(owner.code), "headpic", owner.headpic,
                "is_receive", mine == null ? "0" : "1");
        if (mine != null) {
            m.put("or_id", String.valueOf(mine.id));
            m.put("or_state", String.valueOf(mine.state));
        }
        return m;
    }

    /** A row of an order list: the task plus the order. */
    Map<String, Object> orderRow(Store.Order o) {
        Store.Task t = s.tasks.get(o.taskId);
        Map<String, Object> m = taskBean(t, 0);
        m.put("or_id", String.valueOf(o.id));
        m.put("or_task_id", t.id);
        m.put("or_user_id", o.userId);
        m.put("or_state", String.valueOf(o.state));
        m.put("or_signup_time", time(o.signup));
        m.put("or_time", time(o.submitted));
        m.put("username", s.users.get(o.userId).username);
        return m;
    }

    /** OrderResultBean / RewardDetailBean. */
    Map<String, Object> orderResult(Store.Order o) {
        Store.Task t = s.tasks.get(o.taskId);
        return obj("or_id", o.id, "or_user_id", o.userId, "or_task_id", t.id, "or_examine_img", o.img,
                "or_examine_con", o.con, "or_state", o.state, "or_refuse", o.refuse,
                "or_signup_time", time(o.signup), "or_time", time(o.submitted), "or_money", money(t.money),
                "task_title", t.title, "task_cate_id", t.cateId, "cate_pic", catePic(t), "task_info", t.info,
                "task_example", t.example, "username", s.users.get(o.userId).username,
                "usetime", o.submitted > 0 ? span(o.submitted - o.signup) : "");
    }

    // ---- discover ----

    /** Showing tasks with places left; topped first, then by task_orderby (3 newest, 1 pass rate, 2 commission); pages of 10. */
    private Object index(Server.Req r) {
        List<Store.Task> found = showing(r.str("task_cate_id"), r.str("keyword"), r.str("task_orderby"));
        int page = Math.max(1, r.num("page", 1));
        List<Object> out = list();
        for (int i = (page - 1) * PAGE; i < Math.min(found.size(), page * PAGE); i++) {
            out.add(taskBean(found.get(i), 0));
        }
        if (out.isEmpty()) {
            throw fail(SILENT);
        }
        return ok(out);
    }

    /** Showing tasks with places left of a category ("", "0", "null" = all) matching key, sorted. */
    List<Store.Task> showing(String cate, String key, final String sort) {
        boolean allCates = cate.isEmpty() || cate.equals("0") || cate.equals("null");
        final long now = System.currentTimeMillis();
        List<Store.Task> found = new ArrayList<Store.Task>();
        for (Store.Task t : s.tasks.values()) {
            if (t.state != 2 || s.surplus(t) == 0) {
                continue;
            }
            if (!allCates && !String.valueOf(t.cateId).equals(cate)) {
                continue;
            }
            if (!key.isEmpty() && !(t.title.contains(key) || t.keyword.contains(key) || t.describe.contains(key)
                    || cateName(t).contains(key))) {
                continue;
            }
            found.add(t);
        }
        Collections.sort(found, new Comparator<Store.Task>() {
            @Override
            public int compare(Store.Task a, Store.Task b) {
                boolean ta = a.topUntil > now;
                boolean tb = b.topUntil > now;
                if (ta != tb) {
                    return ta ? -1 : 1;
                }
                if (sort.equals("1")) {
                    int c = Double.compare(passRate(b), passRate(a));
                    if (c != 0) {
                        return c;
                    }
                } else if (sort.equals("2")) {
                    int c = Long.compare(b.money, a.money);
                    if (c != 0) {
                        return c;
                    }
                }
                return Long.compare(b.start, a.start);
            }
        });
        return found;
    }

    private double passRate(Store.Task t) {
        int passed = s.countOrders(t, 2);
        int refused = s.countOrders(t, 3);
        return passed + refused == 0 ? 0 : (double) passed / (passed + refused);
    }

    private Object detail(Server.Req r) {
        Store.Task t = s.task(r.need("task_id", "任务id不能为空"));
        return ok(taskBean(t, Store.toInt(r.str("user_id"))));
    }

    // ---- worker ----

    /** data {or_id, surplus_time} as strings without punctuation (the app re-parses Map.toString()). */
    private Object signUp(Server.Req r) {
        Store.Task t = s.task(r.str("task_id"));
        Store.User u = s.user(r.str("user_id"));
        long now = System.currentTimeMillis();
        if (t.userId == u.id) {
            throw fail("不能报名自己发布的任务");
        }
        if (t.state != 2) {
            throw fail("该任务不在展示中");
        }
        Store.Order o = null;
        for (Store.Order x : s.orders.values()) {
            if (x.taskId == t.id && x.userId == u.id) {
                o = x;
            }
        }
        if (o != null && Store.holdsPlace(o, now)) {
            throw fail("您已报名该任务");
        }
        if (s.surplus(t) == 0) {
            throw fail("名额已满");
        }
        if (o == null) {
            o = new Store.Order();
            o.id = s.next();
            o.taskId = t.id;
            o.userId = u.id;
            s.orders.put(o.id, o);
        }
        o.state = 0;
        o.signup = now;
        o.deadline = now + t.endHours * 3600L * 1000;
        o.hiddenWorker = false;
        return ok("报名成功", obj("or_id", String.valueOf(o.id), "surplus_time", span(o.deadline - now)));
    }

    /** Proof submitted: 0 (within the deadline) or 3 (resubmit) → 1. */
    private Object examine(Server.Req r) {
        Store.Order o = s.order(r.str("or_id"));
        Store.Task t = s.tasks.get(o.taskId);
        String con = r.str("or_examine_con");
        String img = r.str("or_examine_img");
        if (o.state != 0 && o.state != 3) {
            throw fail(o.state == 1 ? "已提交,请等待审核" : "该任务已审核通过");
        }
        if (o.state == 0 && o.deadline < System.currentTimeMillis()) {
            throw fail("已超过任务时效,不能提交");
        }
        if (!t.info.isEmpty() && con.isEmpty()) {
            throw fail("请输入任务收集的信息");
        }
        if (img.isEmpty()) {
            throw fail("请上传任务截图");
        }
        int need = 0;
        for (String type : t.stepType.split(",")) {
            if (type.trim().equals("1")) {
                need++;
            }
        }
        String[] pics = img.split(",");
        if (pics.length < need) {
            throw fail("还有未上传的任务截图");
        }
        for (String p : pics) {
            if (p.startsWith("@") || p.trim().isEmpty()) {
                throw fail("图片上传未完成,请稍后再提交");
            }
        }
        o.state = 1;
        o.con = con;
        o.img = img;
        o.submitted = System.currentTimeMillis();
        return ok("已成功提交审核,请等待", null);
    }

    /** Worker: own orders of state type; with or_task_id: the orders of that task (publisher). */
    private Object myTask(Server.Req r) {
        Store.User u = s.user(r.str("user_id"));
        int type = r.num("type", 0);
        List<Object> out = list();
        if (!r.str("or_task_id").isEmpty()) {
            Store.Task t = s.task(r.str("or_task_id"));
            if (t.userId != u.id) {
                throw fail("无权查看");
            }
            for (Store.Order o : s.orders.values()) {
                if (o.taskId == t.id && o.state == type && !o.hiddenPublisher) {
                    out.add(0, orderRow(o));
                }
            }
        } else {
            for (Store.Order o : s.orders.values()) {
                if (o.userId == u.id && o.state == type && !o.hiddenWorker) {
                    out.add(0, orderRow(o));
                }
            }
        }
        return ok(out);
    }

    /** type "1" publisher hides a finished order; else the worker (dropping a not-submitted order frees its place). */
    private Object myTaskDelete(Server.Req r) {
        Store.Order o = s.order(r.str("or_id"));
        if (o.state == 1) {
            throw fail("审核中的任务不能删除");
        }
        if ("1".equals(r.str("type"))) {
            if (o.state == 0) {
                throw fail("进行中的任务不能删除");
            }
            o.hiddenPublisher = true;
        } else if (o.state == 0) {
            s.orders.remove(o.id);
        } else {
            o.hiddenWorker = true;
        }
        return ok("删除成功", "");
    }

    // ---- publishing ----

    /** New task (state 0, unpaid) and its payment order: money × number. */
    private Object insert(Server.Req r) {
        Store.User u = s.user(r.str("task_user_id"));
        Store.Task t = new Store.Task();
        t.userId = u.id;
        fill(t, r);
        long money = cents(r.need("task_money", "请输入任务单额"));
        int number = r.num("task_number", 0);
        if (money <= 0) {
            throw fail("任务单额不正确");
        }
        if (number <= 0) {
            throw fail("任务数量不正确");
        }
        int days = r.num("task_show_time", 0);
        if (days <= 0) {
            throw fail("请选择展示任务时效");
        }
        t.money = money;
        t.number = number;
        t.showDays = days;
        t.id = s.next();
        t.created = System.currentTimeMillis();
        s.tasks.put(t.id, t);
        Store.Pay p = s.newPay("task", u, money * number, t.id);
        return ok("请支付金额", obj("ordernumber", p.number, "money", money(p.money)));
    }

    /** The fields task_insert and the edit share. */
    private void fill(Store.Task t, Server.Req r) {
        String title = r.need("task_title", "请输入标题");
        JsonObject cate = s.category(r.num("task_cate_id", 0));
        if (cate == null) {
            throw fail("请选择类别");
        }
        String describe = r.need("task_describe", "请输入任务描述");
        String condition = r.need("task_condition", "请输入报名条件");
        int hours = r.num("task_end_time", 0);
        if (hours <= 0) {
            throw fail("请选择接任务时效");
        }
        int exam = r.num("task_exam_time", 0);
        if (exam <= 0) {
            throw fail("请选择审核时间");
        }
        String desc = r.need("task_step_desc", "请输入步骤文字内容");
        String img = r.need("task_step_img", "请先选择步骤图片");
        String type = r.need("task_step_type", "请添加任务步骤");
        if (!("," + type + ",").contains(",1,")) {
            throw fail("任务步骤中至少添加一步收集截图");
        }
        t.title = title;
        t.cateId = cate.get("cate_id").getAsInt();
        t.describe = describe;
        t.condition = condition;
        t.keyword = r.str("task_keyword");
        t.endHours = hours;
        t.examDays = exam;
        t.stepDesc = desc;
        t.stepImg = img;
        t.stepType = type;
        t.url = r.str("task_url");
        t.info = r.str("task_info");
        t.example = r.str("task_example");
    }

    /**
     * With task_title: edit a task nobody has signed up for (a refused task, state 5, then needs paying again).
     * Without: add task_number places to a showing or paused task (an order to pay).
     */
    private Object save(Server.Req r) {
        Store.Task t = s.task(r.str("task_id"));
        Store.User u = s.user(r.str("task_user_id"));
        if (t.userId != u.id) {
            throw fail("无权修改该任务");
        }
        if (r.has("task_title")) {
            for (Store.Order o : s.orders.values()) {
                if (o.taskId == t.id) {
                    throw fail("已有人报名,不能修改");
                }
            }
            if (t.state == 0 || t.state == 3) {
                throw fail("该任务状态不能修改");
            }
            fill(t, r);
            if (t.state == 5) {
                Store.Pay p = s.newPay("task", u, t.money * t.number, t.id);
                return ok("请支付金额", obj("ordernumber", p.number, "money", money(p.money)));
            }
            return ok("修改成功", null);
        }
        int n = r.num("task_number", 0);
        if (n <= 0) {
            throw fail("请输入正确的数量");
        }
        if (t.state != 2 && t.state != 4) {
            throw fail("该任务状态不能增加名额");
        }
        Store.Pay p = s.newPay("places", u, t.money * n, t.id);
        p.count = n;
        return ok("请支付金额", obj("ordernumber", p.number, "money", money(p.money)));
    }

    // ---- reward management ----

    private List<Store.Task> published(Store.User u) {
        List<Store.Task> out = new ArrayList<Store.Task>();
        for (Store.Task t : s.tasks.values()) {
            if (t.userId == u.id && t.state > 0 && !t.hidden) {
                out.add(0, t);
            }
        }
        return out;
    }

    private Object rewardState(Server.Req r) {
        Store.User u = s.user(r.str("user_id"));
        int[] n = new int[6];
        for (Store.Task t : published(u)) {
            n[t.state]++;
            n[0]++;
        }
        return ok(obj("reward_whole", n[0], "reward_unaudited", n[1], "reward_intheair", n[2], "reward_completed", n[3],
                "reward_suspend", n[4], "reward_weipass", n[5], "reward_content", s.text("reward_content")));
    }

    /** The publisher's tasks of state type (0 or absent = all). Rows carry no or_id. */
    private Object myReward(Server.Req r) {
        Store.User u = s.user(r.str("user_id"));
        int type = r.num("type", 0);
        List<Object> out = list();
        for (Store.Task t : published(u)) {
            if (type == 0 || t.state == type) {
                Map<String, Object> m = taskBean(t, 0);
                m.remove("or_id");
                out.add(m);
            }
        }
        return ok(out);
    }

    private Object rewardDelete(Server.Req r) {
        Store.Task t = s.task(r.str("task_id"));
        if (t.state != 3 && t.state != 4 && t.state != 5) {
            throw fail("该状态的任务不能删除");
        }
        for (Store.Order o : s.orders.values()) {
            if (o.taskId == t.id && o.state == 1) {
                throw fail("还有待审核的提交,不能删除");
            }
        }
        t.hidden = true;
        return ok("删除成功", "");
    }

    /** TaskSummaryBean; task_show_time is the time left. */
    private Object rule(Server.Req r) {
        Store.Task t = s.task(r.str("task_id"));
        long left = t.state == 1 || t.state == 5 ? t.showDays * 24L * 3600 * 1000 : t.showUntil - System.currentTimeMillis();
        return ok(obj("task_id", t.id, "task_title", t.title, "task_state", t.state, "task_surplus", s.surplus(t),
                "task_show_time", span(left), "task_refuse", t.refuse,
                "taskorder_via", s.countOrders(t, 2), "taskorder_notvia", s.countOrders(t, 3),
                "taskorder_notexamine", s.countOrders(t, 1), "taskorder_sign", s.countOrders(t, 0)));
    }

    private Object addTime(Server.Req r) {
        Store.Task t = s.task(r.str("task_id"));
        int days = r.num("task_show_time", 0);
        if (days <= 0) {
            throw fail("请输入正确的天数");
        }
        if (t.state == 0 || t.state == 3) {
            throw fail("该任务状态不能增加时间");
        }
        t.showDays += days;
        if (t.showUntil > 0) {
            t.showUntil = Math.max(t.showUntil, System.currentTimeMillis()) + days * 24L * 3600 * 1000;
        }
        return ok("增加时间成功", null);
    }

    /** or_type "1": pause 2 → 4 / resume 4 → 2; "2": withdraw, unused places are refunded and the task ends (3). */
    Object suspend(Server.Req r) {
        Store.Task t = s.task(r.str("task_id"));
        if ("2".equals(r.str("or_type"))) {
            if (t.state != 2 && t.state != 4) {
                throw fail("该任务状态不能撤回");
            }
            int unused = s.surplus(t);
            long refund = t.money * unused;
            t.number -= unused;
            t.paid -= refund;
            t.state = 3;
            t.okTime = System.currentTimeMillis();
            if (refund > 0) {
                s.book(s.users.get(t.userId), refund, true, "撤回悬赏退款", t.title);
            }
            return ok("撤回成功,退回" + money(refund) + "元", null);
        }
        if (t.state == 2) {
            t.state = 4;
            return ok("暂停成功", null);
        }
        if (t.state == 4) {
            if (t.showUntil < System.currentTimeMillis()) {
                throw fail("任务已到期,请先增加时间");
            }
            t.state = 2;
            return ok("开启成功", null);
        }
        throw fail("该任务状态不能暂停");
    }

    /** Top a showing task for the package's hours (sysop_time): an order to pay. */
    private Object stick(Server.Req r) {
        Store.Task t = s.task(r.str("top_task_id"));
        JsonObject pack = null;
        for (JsonElement e : s.arr("top_packages")) {
            if (e.getAsJsonObject().get("sysop_id").getAsString().equals(r.str("sysop_id"))) {
                pack = e.getAsJsonObject();
            }
        }
        if (pack == null) {
            throw fail("请选择置顶时间");
        }
        if (t.state != 2) {
            throw fail("任务已完成或已撤回不能置顶");
        }
        Store.Pay p = s.newPay("top", s.users.get(t.userId), cents(pack.get("sysop_money").getAsString()), t.id);
        p.count = pack.get("sysop_time").getAsInt();
        return ok("请支付金额", obj("ordernumber", p.number, "money", money(p.money)));
    }

    /** or_state "2" pass (worker paid) / "3" refuse; data {or_id: next submitted order of the task or "0"}. */
    private Object rewardExamine(Server.Req r) {
        Store.Order o = s.order(r.str("or_id"));
        Store.Task t = s.tasks.get(o.taskId);
        if (t.userId != Store.toInt(r.str("task_user_id"))) {
            throw fail("无权审核");
        }
        if (o.state != 1) {
            throw fail("该任务已审核");
        }
        String msg;
        if ("2".equals(r.str("or_state"))) {
            s.passOrder(o);
            msg = "审核通过";
        } else if ("3".equals(r.str("or_state"))) {
            o.state = 3;
            o.refuse = r.str("or_refuse");
            msg = "已拒绝";
        } else {
            throw fail("审核状态错误");
        }
        String next = "0";
        for (Store.Order x : s.orders.values()) {
            if (x.taskId == t.id && x.state == 1) {
                next = String.valueOf(x.id);
                break;
            }
        }
        return ok(msg, obj("or_id", next));
    }

    private Object report(Server.Req r) {
        Store.User u = s.user(r.str("user_id"));
        Store.Task t = s.task(r.str("task_id"));
        JsonObject reason = null;
        for (JsonElement e : s.arr("report_reasons")) {
            if (e.getAsJsonObject().get("re_id").getAsString().equals(r.str("issue_id"))) {
                reason = e.getAsJsonObject();
            }
        }
        if (reason == null) {
            throw fail("请先选择条目");
        }
        String supply = r.need("supply", "请填写举报理由");
        s.reports.add(obj("user_id", u.id, "task_id", t.id, "re_id", reason.get("re_id").getAsInt(),
                "re_title", reason.get("re_title").getAsString(), "supply", supply));
        return ok("举报成功", null);
    }

    /** The task's orders as a tab-separated sheet (opens in Excel) named task_<id>.xls. */
    private Object export(Server.Req r) {
        Store.Task t = s.task(r.str("task_id"));
        StringBuilder sb = new StringBuilder("订单号\t用户\t状态\t报名时间\t提交时间\t收集信息\t截图\n");
        for (Store.Order o : s.orders.values()) {
            if (o.taskId == t.id) {
                sb.append(o.id).append('\t').append(s.users.get(o.userId).username).append('\t').append(o.state)
                        .append('\t').append(time(o.signup)).append('\t').append(time(o.submitted)).append('\t')
                        .append(o.con.replace('\t', ' ').replace('\n', ' ')).append('\t').append(o.img).append('\n');
            }
        }
        return new Server.Bytes(200, "application/vnd.ms-excel; charset=utf-8", sb.toString().getBytes(StandardCharsets.UTF_8),
                "task_" + t.id + ".xls");
    }
}

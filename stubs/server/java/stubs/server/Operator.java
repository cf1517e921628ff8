// Part of the stand-in replacement of the app's server (not part of the app): operator (admin / payment provider) actions the app never makes.
package stubs.server;

import java.util.Map;

final class Operator {

    private Operator() {
    }

    /** The same actions as form POSTs under /operator/. */
    static void register(final Server server, Map<String, Server.Handler> routes) {
        routes.put("pass_task", r -> {
            passTask(server.store, Store.toInt(r.str("task_id")));
            return Api.ok("已通过", null);
        });
        routes.put("refuse_task", r -> {
            refuseTask(server.store, Store.toInt(r.str("task_id")), r.str("reason"));
            return Api.ok("已拒绝", null);
        });
        routes.put("mark_paid", r -> {
            markPaid(server.store, r.str("ordernumber"));
            return Api.ok("已支付", null);
        });
        routes.put("approve_withdrawal", r -> {
            approveWithdrawal(server.store, Store.toInt(r.str("put_id")));
            return Api.ok("已通过", null);
        });
        routes.put("refuse_withdrawal", r -> {
            refuseWithdrawal(server.store, Store.toInt(r.str("put_id")), r.str("reason"));
            return Api.ok("已拒绝", null);
        });
        routes.put("add_message", r -> Api.ok("已添加", addMessage(server.store, r.str("title"), r.str("content"))));
        routes.put("verify_code", r -> Api.ok(server.store.codes.get(r.str("mobile") + "#" + r.str("type"))));
    }

    static void passTask(Store s, int taskId) {
        Store.Task t = s.task(String.valueOf(taskId));
        if (t.state != 1) {
            throw Api.fail("任务不在待审核状态");
        }
        long now = System.currentTimeMillis();
        t.state = 2;
        t.start = now;
        t.showUntil = now + t.showDays * 24L * 3600 * 1000;
        t.refuse = "";
    }

    static void refuseTask(Store s, int taskId, String reason) {
        Store.Task t = s.task(String.valueOf(taskId));
        if (t.state != 1) {
            throw Api.fail("任务不在待审核状态");
        }
        t.state = 5;
        t.refuse = reason == null ? "" : reason;
        if (t.paid > 0) {
            s.book(s.users.get(t.userId), t.paid, true, "悬赏审核失败退款", t.title);
            t.paid = 0;
        }
    }

    static void markPaid(Store s, String ordernumber) {
        Store.Pay p = s.pays.get(ordernumber);
        if (p == null) {
            throw Api.fail("订单不存在");
        }
        PayApi.apply(s, p);
    }

    static void approveWithdrawal(Store s, int putId) {
        Store.Withdrawal w = withdrawal(s, putId);
        w.state = 1;
        w.content = "提现成功";
        s.users.get(w.userId).withdrawn += w.money;
    }

    static void refuseWithdrawal(Store s, int putId, String reason) {
        Store.Withdrawal w = withdrawal(s, putId);
        w.state = 2;
        w.content = reason == null ? "" : reason;
        s.book(s.users.get(w.userId), w.money, true, "提现退回", w.content);
    }

    private static Store.Withdrawal withdrawal(Store s, int putId) {
        Store.Withdrawal w = s.withdrawals.get(putId);
        if (w == null || w.state != 0) {
            throw Api.fail("提现记录不存在或已处理");
        }
        return w;
    }

    static int addMessage(Store s, String title, String htmlContent) {
        Store.Message m = new Store.Message();
        m.id = s.next();
        m.title = title == null ? "" : title;
        m.content = htmlContent == null ? "" : htmlContent;
        m.time = System.currentTimeMillis();
        s.messages.put(m.id, m);
        return m.id;
    }
}

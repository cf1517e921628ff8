// Part of the stand-in replacement of the app's server (not part of the app): red packets (task/red_packet, packetlists, openpacket, packetdetail).
package stubs.server;

import java.util.List;
import java.util.Map;

final class PacketApi extends Api {

    PacketApi(Store s) {
        super(s);
    }

    @Override
    void register(Map<String, Server.Handler> routes) {
        routes.put("task/red_packet", this::create);
        routes.put("task/packetlists", this::lists);
        routes.put("task/openpacket", this::open);
        routes.put("task/packetdetail", this::detail);
    }

    /** pack_num packets of pack_money each, tied to one of the sender's showing tasks; active once paid. */
    private Object create(Server.Req r) {
        Store.User u = s.user(r.str("pack_user_id"));
        Store.Task t = s.task(r.need("pack_task_id", "请选择所属悬赏"));
        long per = cents(r.need("pack_money", "请输入金额"));
        int num = r.num("pack_num", 0);
        if (t.userId != u.id) {
            throw fail("只能为自己的悬赏发红包");
        }
        if (t.state != 2) {
            throw fail("任务已完成或已撤回不能设置红包");
        }
        if (per <= 0) {
            throw fail("红包金额不正确");
        }
        if (num <= 0) {
            throw fail("请输入红包个数");
        }
        Store.Packet k = new Store.Packet();
        k.id = s.next();
        k.userId = u.id;
        k.taskId = t.id;
        k.per = per;
        k.num = num;
        k.time = System.currentTimeMillis();
        s.packets.put(k.id, k);
        Store.Pay p = s.newPay("packet", u, per * num, k.id);
        k.number = p.number;
        return ok("请支付金额", MoneyApi.order(p));
    }

    private boolean opened(Store.Packet k, int userId) {
        for (long[] share : k.shares) {
            if (share[0] == userId) {
                return true;
            }
        }
        return false;
    }

    /** Paid packets, newest first; is_packet 1 when this user opened it. */
    private Object lists(Server.Req r) {
        int uid = Store.toInt(r.str("user_id"));
        List<Object> out = list();
        for (Store.Packet k : s.packets.values()) {
            if (!k.active) {
                continue;
            }
            Store.User owner = s.users.get(k.userId);
            out.add(0, obj("pack_id", k.id, "pack_user_id", k.userId, "pack_task_id", k.taskId,
                    "pack_money", money(k.per), "pack_time", time(k.time), "packet_type", k.shares.size() < k.num ? 1 : 2,
                    "headpic", owner.headpic, "username", owner.username, "task_title", s.tasks.get(k.taskId).title,
                    "is_packet", opened(k, uid) ? 1 : 0));
        }
        return ok(out);
    }

    /** 103 own packet, 102 already opened; else one share goes to the balance. */
    private Object open(Server.Req r) {
        Store.User u = s.user(r.str("up_user_id"));
        Store.Packet k = s.packets.get(Store.toInt(r.str("up_packet_id")));
        if (k == null || !k.active) {
            throw fail("红包不存在");
        }
        if (k.userId == u.id) {
            throw new Server.Fail(103, "不能领取自己的红包");
        }
        if (opened(k, u.id)) {
            throw new Server.Fail(102, "已经领过该红包");
        }
        if (k.shares.size() >= k.num) {
            throw fail("红包已被领完");
        }
        k.shares.add(new long[]{u.id, System.currentTimeMillis(), k.per});
        s.book(u, k.per, true, "领取红包", s.tasks.get(k.taskId).title);
        u.earned += k.per;
        return ok("领取成功", obj("ordernumber", k.number, "money", money(k.per)));
    }

    /** RedDetailBean: task_packet (packet_surplus = shares still open, packet_money = total) and packet_log. */
    private Object detail(Server.Req r) {
        Store.Packet k = s.packets.get(Store.toInt(r.str("packet_id")));
        if (k == null) {
            throw fail("红包不存在");
        }
        Store.User owner = s.users.get(k.userId);
        List<Object> log = list();
        for (long[] share : k.shares) {
            Store.User w = s.users.get((int) share[0]);
            log.add(0, obj("up_user_id", w.id, "up_packet_id", k.id, "headpic", w.headpic, "username", w.username,
                    "up_time", time(share[1]), "pack_money", money(share[2])));
        }
        return ok(obj("task_packet", obj("pack_id", k.id, "pack_user_id", k.userId, "pack_task_id", k.taskId,
                "pack_money", money(k.per), "pack_num", k.num, "pack_state", k.active ? 1 : 0, "pack_time", time(k.time),
                "pack_ordernumber", k.number, "headpic", owner.headpic, "username", owner.username,
                "task_title", s.tasks.get(k.taskId).title, "packet_surplus", k.num - k.shares.size(),
                "packet_money", money(k.per * k.num)), "packet_log", log));
    }
}

// Part of the stand-in replacement of the app's server (not part of the app): in-memory state, seed loading, stored files.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Store {

    static final class User {
        int id;
        String mobile;
        String password;
        String username;
        String headpic = "";
        long money;            // balance, cents
        long withdrawn;        // approved withdrawals, cents
        long earned;           // task rewards, invite rewards, red packets, tips received, cents
        String code;           // invite code (user_code)
        int inviter;           // superior's user id, 0 = none
        long regTime;
        int vip;               // grade_id, 0 = none
        long vipExpire;        // millis, 0 = none
        String realName = "";
        String cardId = "";
        String aliAccount = "";
        String aliName = "";
        String wxOpenid = "";
        long deposit;          // cents
        final Set<Integer> follows = new HashSet<Integer>();
    }

    static final class Task {
        int id;
        int userId;
        String title, describe, condition, keyword, stepDesc, stepImg, stepType, url, info, example;
        int cateId;
        long money;            // per place, cents
        int number;            // places
        int endHours;          // time to do the task after signing up
        int showDays;          // days shown after the admin passes it
        int examDays;          // days the publisher has to review
        int state;             // 0 unpaid, 1 awaiting admin, 2 showing, 3 done, 4 paused/expired/full, 5 refused
        String refuse = "";
        long created, start, showUntil, okTime, topUntil;
        long paid;             // cents paid for places (refund base)
        boolean hidden;        // deleted by the publisher
    }

    static final class Order {
        int id;
        int taskId;
        int userId;
        int state;             // 0 doing, 1 submitted, 2 passed, 3 refused
        long signup, deadline, submitted;
        String con = "", img = "", refuse = "";
        boolean hiddenWorker, hiddenPublisher;
    }

    /** A payment order (index/payment finds it by ordernumber). */
    static final class Pay {
        String number;
        String kind;           // task, places, packet, tip, vip, deposit, wallet, top, legacy
        int userId;
        long money;
        int ref;               // task / packet / welfare / grade / top package id
        int count;             // places to add
        boolean paid;
        String payType = "";
    }

    static final class Packet {
        int id;
        int userId;
        int taskId;
        long per;              // each share, cents
        int num;
        boolean active;
        long time;
        String number = "";
        final List<long[]> shares = new ArrayList<long[]>();   // {userId, time, cents}
    }

    static final class Welfare {
        int id;
        int userId;
        String title, content, images;
        long addtime, endTime;
        int red;
        long reward;           // tips received, cents
        final List<long[]> tips = new ArrayList<long[]>();        // {userId, cents}
        final List<Object[]> comments = new ArrayList<Object[]>(); // {userId, content, seconds}
    }

    static final class Withdrawal {
        int id;
        int userId;
        long money, fee, time;
        int state;             // 0 pending, 1 paid out, 2 refused
        String content = "";
    }

    static final class Ledger {
        int id;
        int userId;
        String remark;
        long money, time;
        int state;             // 0 income, 1 expense
        boolean commission;    // invite reward (user/account type 1)
        int fromUser;          // the team member an invite reward came from
        String content = "";
    }

    static final class Message {
        int id;
        String title, content;
        long time;
        final Set<Integer> readBy = new HashSet<Integer>();
    }

    final JsonObject seed;
    final Map<String, String> codes = new HashMap<String, String>();
    final Map<Integer, User> users = new LinkedHashMap<Integer, User>();
    final Map<Integer, Task> tasks = new LinkedHashMap<Integer, Task>();
    final Map<Integer, Order> orders = new LinkedHashMap<Integer, Order>();
    final Map<String, Pay> pays = new HashMap<String, Pay>();
    final Map<Integer, Packet> packets = new LinkedHashMap<Integer, Packet>();
    final Map<Integer, Welfare> welfares = new LinkedHashMap<Integer, Welfare>();
    final Map<Integer, Withdrawal> withdrawals = new LinkedHashMap<Integer, Withdrawal>();
    final List<Ledger> ledger = new ArrayList<Ledger>();
    final List<Map<String, Object>> reports = new ArrayList<Map<String, Object>>();
    final List<Map<String, Object>> feedback = new ArrayList<Map<String, Object>>();
    final Map<Integer, Message> messages = new LinkedHashMap<Integer, Message>();
    final Map<String, byte[]> files = new HashMap<String, byte[]>();
    final Set<String> seedImages = new HashSet<String>();
    final SecureRandom random = new SecureRandom();
    private int seq = 100;

    Store(JsonObject seed) {
        this.seed = seed;
        Matcher m = Pattern.compile("/uploads/[A-Za-z0-9_./-]+\\.(png|jpg|jpeg|gif)").matcher(seed.toString());
        while (m.find()) {
            seedImages.add(m.group());
        }
        for (JsonElement e : arr("messages")) {
            JsonObject o = e.getAsJsonObject();
            Message msg = new Message();
            msg.id = next();
            msg.title = o.get("mes_title").getAsString();
            msg.content = o.get("mes_content").getAsString();
            msg.time = System.currentTimeMillis();
            messages.put(msg.id, msg);
        }
    }

    /** The seed: resource "/server-seed.json" (test class path), else stubs/server/data/server-seed.json under the working directory. */
    static Store seeded() {
        try {
            InputStream in = Store.class.getResourceAsStream("/server-seed.json");
            if (in == null) {
                in = new FileInputStream(new File("stubs/server/data/server-seed.json"));
            }
            byte[] data = Server.readAll(in);
            in.close();
            return new Store(JsonParser.parseString(new String(data, StandardCharsets.UTF_8)).getAsJsonObject());
        } catch (IOException e) {
            throw new IllegalStateException("server seed not found", e);
        }
    }

    /** A fresh id (ids are unique across all kinds of record). */
    int next() {
        return ++seq;
    }

    // ---- seed access ----

    JsonArray arr(String key) {
        JsonElement e = seed.get(key);
        return e == null || !e.isJsonArray() ? new JsonArray() : e.getAsJsonArray();
    }

    JsonObject objSeed(String key) {
        JsonElement e = seed.get(key);
        return e == null || !e.isJsonObject() ? new JsonObject() : e.getAsJsonObject();
    }

    String text(String key) {
        JsonElement e = seed.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** The seed category with this id, or null. */
    JsonObject category(int cateId) {
        for (JsonElement e : arr("categories")) {
            if (e.getAsJsonObject().get("cate_id").getAsInt() == cateId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    // ---- lookups ----

    User user(String id) {
        User u = users.get(toInt(id));
        if (u == null) {
            throw Api.fail(id == null || id.trim().isEmpty() ? "请先登录" : "用户不存在");
        }
        return u;
    }

    User userByMobile(String mobile) {
        for (User u : users.values()) {
            if (u.mobile.equals(mobile)) {
                return u;
            }
        }
        return null;
    }

    User userByCode(String code) {
        for (User u : users.values()) {
            if (u.code.equals(code)) {
                return u;
            }
        }
        return null;
    }

    Task task(String id) {
        Task t = tasks.get(toInt(id));
        if (t == null) {
            throw Api.fail("任务不存在");
        }
        return t;
    }

    Order order(String id) {
        Order o = orders.get(toInt(id));
        if (o == null) {
            throw Api.fail("订单不存在");
        }
        return o;
    }

    static int toInt(String v) {
        try {
            return v == null ? 0 : (int) Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---- money ----

    /** Changes a balance and writes the ledger row (user/account). */
    Ledger book(User u, long cents, boolean income, String remark, String content) {
        u.money += income ? cents : -cents;
        Ledger l = new Ledger();
        l.id = next();
        l.userId = u.id;
        l.remark = remark;
        l.money = cents;
        l.state = income ? 0 : 1;
        l.time = System.currentTimeMillis();
        l.content = content == null ? "" : content;
        ledger.add(l);
        return l;
    }

    /** A new payment order number: 14 digits of time and a running number. */
    Pay newPay(String kind, User u, long money, int ref) {
        Pay p = new Pay();
        p.number = new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date()) + next();
        p.kind = kind;
        p.userId = u.id;
        p.money = money;
        p.ref = ref;
        pays.put(p.number, p);
        return p;
    }

    // ---- rules shared by several endpoints ----

    /** Runs before every request: show time ends (2 → 4), tops expire, reviews past task_exam_time pass on their own. */
    void tick() {
        long now = System.currentTimeMillis();
        for (Task t : tasks.values()) {
            if (t.state == 2 && t.showUntil > 0 && t.showUntil < now) {
                t.state = 4;
            }
        }
        for (Order o : new ArrayList<Order>(orders.values())) {
            Task t = tasks.get(o.taskId);
            if (o.state == 1 && o.submitted + t.examDays * 24L * 3600 * 1000 < now) {
                passOrder(o);
            }
        }
    }

    /** An order holds a place unless it is still "doing" past its deadline. */
    static boolean holdsPlace(Order o, long now) {
        return !(o.state == 0 && o.deadline < now);
    }

    int surplus(Task t) {
        long now = System.currentTimeMillis();
        int used = 0;
        for (Order o : orders.values()) {
            if (o.taskId == t.id && holdsPlace(o, now)) {
                used++;
            }
        }
        return Math.max(0, t.number - used);
    }

    int countOrders(Task t, int state) {
        long now = System.currentTimeMillis();
        int n = 0;
        for (Order o : orders.values()) {
            if (o.taskId == t.id && o.state == state && (state != 0 || holdsPlace(o, now))) {
                n++;
            }
        }
        return n;
    }

    /** Publisher (or the review window) passes an order: the worker gets the reward, superiors their share. */
    void passOrder(Order o) {
        Task t = tasks.get(o.taskId);
        User w = users.get(o.userId);
        o.state = 2;
        o.refuse = "";
        book(w, t.money, true, "任务奖励", t.title);
        w.earned += t.money;
        commission(w, t.money, "pro_task_first", "pro_task_two", "好友完成任务奖励");
        if (countOrders(t, 2) >= t.number) {
            t.state = 3;
            t.okTime = System.currentTimeMillis();
        }
    }

    /** Invite rewards of a member's income or purchase: percent keys of seed "proportion" for levels 1 and 2. */
    void commission(User member, long base, String firstKey, String secondKey, String remark) {
        JsonObject p = objSeed("proportion");
        User sup = users.get(member.inviter);
        for (String key : new String[]{firstKey, secondKey}) {
            if (sup == null) {
                return;
            }
            long cut = base * Store.toInt(p.get(key).getAsString()) / 100;
            if (cut > 0) {
                Ledger l = book(sup, cut, true, remark, member.username + " 带来的奖励");
                l.commission = true;
                l.fromUser = member.id;
                sup.earned += cut;
            }
            sup = users.get(sup.inviter);
        }
    }

    JsonObject grade(int gradeId) {
        for (JsonElement e : arr("vip_grades")) {
            if (e.getAsJsonObject().get("grade_id").getAsInt() == gradeId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Grade bought or taken free: the same grade extends its expiry, another grade starts now. */
    void activateVip(User u, int gradeId) {
        JsonObject g = grade(gradeId);
        long now = System.currentTimeMillis();
        long from = u.vip == gradeId && u.vipExpire > now ? u.vipExpire : now;
        u.vip = gradeId;
        u.vipExpire = from + g.get("grade_date").getAsLong() * 24 * 3600 * 1000;
    }

    // ---- files ----

    /** Stores an upload and returns its relative path "/uploads/…". */
    String saveUpload(String filename, byte[] data) {
        String ext = "jpg";
        int dot = filename == null ? -1 : filename.lastIndexOf('.');
        if (dot >= 0 && dot < filename.length() - 1) {
            ext = filename.substring(dot + 1).toLowerCase().replaceAll("[^a-z0-9]", "");
        }
        String path = "/uploads/u" + next() + "_" + Integer.toHexString(random.nextInt(0x1000000)) + "." + ext;
        files.put(path, data);
        return path;
    }

    /** GET /uploads/…: an upload, a generated solid PNG for a seed image path, else 404. */
    Server.Bytes file(String path) {
        byte[] data = files.get(path);
        if (data == null && seedImages.contains(path)) {
            data = placeholder(path);
            files.put(path, data);
        }
        if (data == null) {
            return new Server.Bytes(404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8), null);
        }
        String p = path.toLowerCase();
        String type = p.endsWith(".png") ? "image/png" : p.endsWith(".gif") ? "image/gif"
                : p.endsWith(".webp") ? "image/webp" : p.endsWith(".jpg") || p.endsWith(".jpeg") ? "image/jpeg"
                : "application/octet-stream";
        return new Server.Bytes(200, type, data, null);
    }

    /** A solid-colour PNG whose colour comes from the path, so different seed images look different. */
    static byte[] placeholder(String path) {
        BufferedImage img = new BufferedImage(320, 160, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.5f, 0.9f));
        g.fillRect(0, 0, 320, 160);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}

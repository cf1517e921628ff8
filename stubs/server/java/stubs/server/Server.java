// Part of the stand-in replacement of the app's server (not part of the app): HTTP frame, routing, form and multipart parsing, envelope, uploads.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's server, replaced: 127.0.0.1 only, state in memory, fixed data from server-seed.json.
 * Endpoints: the app's paths (user/, index/, task/, welfare/), uploads under GET /uploads/, the invite page GET /invite?code=.
 * Operator actions the app never makes, as Java calls below and as form POSTs:
 * /operator/pass_task {task_id}, /operator/refuse_task {task_id, reason}, /operator/mark_paid {ordernumber},
 * /operator/approve_withdrawal {put_id}, /operator/refuse_withdrawal {put_id, reason}, /operator/add_message {title, content},
 * /operator/verify_code {mobile, type} (the last SMS code, for tests in another process).
 */
public final class Server {

    /** One endpoint: returns the JSON body (a Map/List), a Bytes answer, or throws Fail. */
    interface Handler {
        Object handle(Req r);
    }

    /** A non-200 answer: {"code":code,"msg":msg}. */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** A non-JSON answer (files, HTML). */
    static final class Bytes {
        final int status;
        final String type;
        final byte[] data;
        final String filename;

        Bytes(int status, String type, byte[] data, String filename) {
            this.status = status;
            this.type = type;
            this.data = data;
            this.filename = filename;
        }
    }

    /** An uploaded file part. */
    static final class Part {
        final String field;
        final String filename;
        final byte[] data;

        Part(String field, String filename, byte[] data) {
            this.field = field;
            this.filename = filename;
            this.data = data;
        }
    }

    /** A parsed request: query + form fields (url-encoded or multipart) and file parts in order. */
    static final class Req {
        final String method;
        final String path;
        /** "http://host:port" as the client reached us (for absolute links). */
        String base = "";
        final Map<String, String> form = new HashMap<String, String>();
        final List<Part> files = new ArrayList<Part>();

        Req(String method, String path) {
            this.method = method;
            this.path = path;
        }

        boolean has(String name) {
            return form.containsKey(name);
        }

        /** The field, trimmed; "" when absent. */
        String str(String name) {
            String v = form.get(name);
            return v == null ? "" : v.trim();
        }

        /** The field as an int; def when absent, empty or not a number ("3.0" reads as 3). */
        int num(String name, int def) {
            String v = str(name);
            if (v.isEmpty()) {
                return def;
            }
            try {
                return (int) Double.parseDouble(v);
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** A required field; fails with msg when absent or empty. */
        String need(String name, String msg) {
            String v = str(name);
            if (v.isEmpty()) {
                throw new Fail(Api.FAIL, msg);
            }
            return v;
        }
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final ExecutorService pool;
    final Store store;
    private final Map<String, Handler> routes = new HashMap<String, Handler>();
    private final Map<String, Handler> operator = new HashMap<String, Handler>();
    private boolean verbose;
    private final List<String> requests = new java.util.concurrent.CopyOnWriteArrayList<String>();

    private Server(HttpServer http, Store store) {
        this.http = http;
        this.store = store;
        this.pool = Executors.newFixedThreadPool(4, run -> {
            Thread t = new Thread(run, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", new com.sun.net.httpserver.HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                serve(ex);
            }
        });
        new UserApi(store).register(routes);
        new IndexApi(store).register(routes);
        new TaskApi(store).register(routes);
        new WelfareApi(store).register(routes);
        new PacketApi(store).register(routes);
        new MoneyApi(store).register(routes);
        new PayApi(store).register(routes);
        new LegacyApi(store).register(routes);
        Operator.register(this, operator);
    }

    /** Every request so far, as "path field=value&field=value" with the fields in name order (for tests). */
    public List<String> requests() {
        return requests;
    }

    /** Starts a server on 127.0.0.1 (port 0 = a free port) with the seed data. */
    public static Server start(int port) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            Server s = new Server(http, Store.seeded());
            http.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the stand-in server on port " + port, e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Server s = start(port);
        s.verbose = true;
        System.out.println("stand-in server: " + s.url());
    }

    // ---- test and operator hooks (the operator calls are also served under /operator/) ----

    /** The last SMS code user/get_verify made for this mobile and type, or null. */
    public String lastVerifyCode(String mobile, int type) {
        synchronized (store) {
            return store.codes.get(mobile + "#" + type);
        }
    }

    /** Admin passes a paid task: task_state 1 → 2 (showing). */
    public void passTask(int taskId) {
        synchronized (store) {
            Operator.passTask(store, taskId);
        }
    }

    /** Admin refuses a paid task: task_state 1 → 5 with task_refuse; the paid money goes back to the balance. */
    public void refuseTask(int taskId, String reason) {
        synchronized (store) {
            Operator.refuseTask(store, taskId, reason);
        }
    }

    /** The payment provider's notify: applies the order as a balance payment would, without taking balance. */
    public void markPaid(String ordernumber) {
        synchronized (store) {
            Operator.markPaid(store, ordernumber);
        }
    }

    /** Admin approves a withdrawal: put_state 0 → 1. */
    public void approveWithdrawal(int putId) {
        synchronized (store) {
            Operator.approveWithdrawal(store, putId);
        }
    }

    /** Admin refuses a withdrawal: put_state 0 → 2 with the reason; the money goes back to the balance. */
    public void refuseWithdrawal(int putId, String reason) {
        synchronized (store) {
            Operator.refuseWithdrawal(store, putId, reason);
        }
    }

    /** Adds a system message, unread (mes_state 0) for every user until read. Returns its mes_id. */
    public int addMessage(String title, String htmlContent) {
        synchronized (store) {
            return Operator.addMessage(store, title, htmlContent);
        }
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            while (path.startsWith("/")) {
                path = path.substring(1);
            }
            while (path.endsWith("/")) {
                path = path.substring(0, path.length() - 1);
            }
            Req r = new Req(ex.getRequestMethod(), path);
            String host = ex.getRequestHeaders().getFirst("Host");
            r.base = "http://" + (host != null ? host : "127.0.0.1:" + port());
            parseForm(r, ex.getRequestURI().getRawQuery());
            parseBody(r, ex);
            if (verbose) {
                System.out.println(r.method + " /" + path + " " + r.form);
            }
            requests.add(path + " " + new java.util.TreeMap<String, String>(r.form).toString().replace(", ", "&").replaceAll("^\\{|\\}$", ""));
            Handler h = path.startsWith("operator/") ? operator.get(path.substring(9)) : routes.get(path);
            if (h == null && path.startsWith("uploads/")) {
                h = new Handler() {
                    @Override
                    public Object handle(Req q) {
                        return store.file("/" + q.path);
                    }
                };
            }
            if (h == null) {
                send(ex, 404, "application/json; charset=utf-8",
                        GSON.toJson(Api.obj("code", 404, "msg", "no such endpoint: /" + path)).getBytes(StandardCharsets.UTF_8), null);
                return;
            }
            Object out;
            try {
                synchronized (store) {
                    store.tick();
                    out = h.handle(r);
                }
            } catch (Fail f) {
                out = Api.obj("code", f.code, "msg", f.getMessage());
            }
            if (out instanceof Bytes) {
                Bytes b = (Bytes) out;
                send(ex, b.status, b.type, b.data, b.filename);
            } else {
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8), null);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8",
                    GSON.toJson(Api.obj("code", 500, "msg", "服务器错误")).getBytes(StandardCharsets.UTF_8), null);
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data, String filename) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if (filename != null) {
            ex.getResponseHeaders().set("Content-Disposition", "attachment; filename=\"" + filename + "\"");
        }
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        if (data.length > 0) {
            OutputStream os = ex.getResponseBody();
            os.write(data);
            os.close();
        }
    }

    private static void parseBody(Req r, HttpExchange ex) throws IOException {
        byte[] body = readAll(ex.getRequestBody());
        if (body.length == 0) {
            return;
        }
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type;
        if (type.toLowerCase().startsWith("multipart/")) {
            String boundary = param(type, "boundary");
            if (boundary != null) {
                parseMultipart(r, body, boundary);
            }
        } else {
            // url-encoded forms (also when the client sends no content type)
            parseForm(r, new String(body, StandardCharsets.UTF_8));
        }
    }

    private static void parseForm(Req r, String raw) throws UnsupportedEncodingException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            r.form.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    /** Splits a multipart body by its boundary; parts with a filename become files, others form fields. */
    private static void parseMultipart(Req r, byte[] body, String boundary) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start = skipLineEnd(body, start);
            int next = indexOf(body, delim, start);
            if (next < 0) {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int dataStart = headEnd + 4;
            int dataEnd = next;
            if (dataEnd >= 2 && body[dataEnd - 2] == '\r' && body[dataEnd - 1] == '\n') {
                dataEnd -= 2;
            }
            byte[] data = new byte[Math.max(0, dataEnd - dataStart)];
            System.arraycopy(body, dataStart, data, 0, data.length);
            String disposition = "";
            for (String line : head.split("\r\n")) {
                if (line.toLowerCase().startsWith("content-disposition:")) {
                    disposition = line.substring(20);
                }
            }
            String name = param(disposition, "name");
            String filename = param(disposition, "filename");
            if (filename != null) {
                r.files.add(new Part(name, filename, data));
            } else if (name != null) {
                r.form.put(name, new String(data, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static int skipLineEnd(byte[] b, int i) {
        if (i < b.length && b[i] == '\r') {
            i++;
        }
        if (i < b.length && b[i] == '\n') {
            i++;
        }
        return i;
    }

    /** A parameter of a header value such as {@code form-data; name="x"; filename="y.jpg"}. */
    private static String param(String header, String key) {
        for (String piece : header.split(";")) {
            String p = piece.trim();
            int eq = p.indexOf('=');
            if (eq > 0 && p.substring(0, eq).trim().equalsIgnoreCase(key)) {
                String v = p.substring(eq + 1).trim();
                if (v.length() >= 2 && v.startsWith("\"") && v.endsWith("\"")) {
                    v = v.substring(1, v.length() - 1);
                }
                return v;
            }
        }
        return null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}

// Stand-in for the app's REST server (the API that ApiService/RetrofitURL name), for tests only.
// Plain HTTP on 127.0.0.1; state lives in memory, starting from /seed.json on the class path.
// The public methods after the HTTP part stand in for back-office steps; only tests call them.
package stubserver;

import static stubserver.Db.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public final class StubServer {
    interface H { Object h(Req r) throws Exception; }
    interface V { void h(Req r) throws Exception; }

    /** A business error: HTTP 200 with a non-zero code. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;
        Fail(int code, String msg) { super(msg); this.code = code; }
    }

    static final class Raw {
        final int status; final String type; final byte[] body;
        Raw(int status, String type, byte[] body) { this.status = status; this.type = type; this.body = body; }
    }

    final Db db;
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, Long> seen = new HashMap<>();
    private final HttpServer http;
    private final List<String[]> pats = new ArrayList<>();
    private final List<H> hs = new ArrayList<>();

    static {
        // answers go out without waiting on the client's delayed ACK (else some 40 ms per call)
        System.setProperty("sun.net.httpserver.nodelay", "true");
    }

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        try (InputStream in = StubServer.class.getResourceAsStream("/seed.json")) {
            db = new Db(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject(),
                    "http://127.0.0.1:" + http.getAddress().getPort() + "/");
        }
        Accounts.routes(this);
        Catalog.routes(this);
        Trade.routes(this);
        on("POST api/file/upload", r -> {
            JsonArray a = new JsonArray();
            for (Object[] p : r.parts()) {
                String n = (String) p[0], path = "files/" + db.id() + n.replaceAll("^[^.]*|[^.\\w]", "");
                files.put(path, (byte[]) p[1]);
                db.add("uploads", o("filePath", path, "type", r.p("type"), "userId", r.uid(), "fileName", n));
                a.add(o("filePath", path, "fileUrl", path));
            }
            if (a.size() == 0) throw fail("没有上传文件");
            return a;
        });
        http.createContext("/", x -> {
            Raw res;
            try {
                synchronized (db) { res = dispatch(x); }
            } catch (Exception e) {
                e.printStackTrace();
                res = new Raw(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            }
            x.getResponseHeaders().set("Content-Type", res.type);
            x.sendResponseHeaders(res.status, res.body.length == 0 ? -1 : res.body.length);
            if (res.body.length > 0) x.getResponseBody().write(res.body);
            x.close();
        });
        http.start();
    }

    /** Starts the server on 127.0.0.1:port (0 = a free port). */
    public static StubServer start(int port) throws IOException { return new StubServer(port); }

    /** "http://127.0.0.1:PORT/", the app's base URL in tests. */
    public String baseUrl() { return db.base; }

    public void stop() { http.stop(0); }

    public static void main(String[] args) throws IOException {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 0).baseUrl());
    }

    void on(String pattern, H h) { pats.add(pattern.split("[ /]")); hs.add(h); }

    void act(String pattern, V v) { on(pattern, r -> { v.h(r); return null; }); }

    private Raw dispatch(HttpExchange x) throws Exception {
        Req r = new Req(x);
        String p = r.path;
        if (!p.matches("(api|authen|easemob)/.*")) return file(p);
        for (int i = 0; i < pats.size(); i++) {
            if (!r.match(pats.get(i))) continue;
            List<String> tokens = x.getRequestHeaders().get("Authorization");
            if (tokens != null) for (String v : tokens) for (String t : v.split(",")) {
                JsonObject se = db.find("sessions", "token", t.trim());
                if (se != null && l(se, "exp") > now()) r.me = db.find("users", "userId", s(se, "userId"));
            }
            if (r.me == null && !p.startsWith("authen/")) return new Raw(401, "text/plain", new byte[0]);
            if (r.me != null) seen.put(r.uid(), now());
            db.expire();
            try {
                Object o = hs.get(i).h(r);
                return o instanceof Raw ? (Raw) o : env(0, "success", o);
            } catch (Fail f) {
                return env(f.code, f.getMessage(), null);
            }
        }
        return new Raw(404, "text/plain", new byte[0]);
    }

    Raw env(int code, String msg, Object data) {
        JsonObject o = o("code", code, "message", msg);
        if (data != null) o.add("data", fix(G.toJsonTree(data)));
        return json(o);
    }

    static Raw json(JsonObject o) { return new Raw(200, "application/json;charset=UTF-8", G.toJson(o).getBytes(StandardCharsets.UTF_8)); }

    /** Relative paths in *Url / *Logo / coverImg fields become absolute URLs on this server. */
    private JsonElement fix(JsonElement e) {
        if (e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) fix(x);
        if (e.isJsonObject()) for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) {
            String k = m.getKey(), v = m.getValue().isJsonPrimitive() ? m.getValue().getAsString() : null;
            if (v != null && k.matches(".*(Url|Logo)|coverImg") && !v.isEmpty() && !v.startsWith("http"))
                m.setValue(new JsonPrimitive(db.base + v));
            else fix(m.getValue());
        }
        return e;
    }

    /** Uploads, order contract PDFs, and made-up images / videos / voices / PDFs / pages for any other path. */
    private Raw file(String p) throws IOException {
        byte[] b = files.get(p);
        String t = URLConnection.guessContentTypeFromName(p), ext = p.replaceAll(".*\\.", "");
        JsonObject o = p.matches("contract/.*\\.pdf") ? db.find("orders", "orderId", p.substring(9, p.length() - 4)) : null;
        if (b != null) return new Raw(200, t == null ? "application/octet-stream" : t, b);
        if (o != null) return new Raw(200, "application/pdf", Trade.pdf(db, o));
        if (ext.matches("png|jpe?g|webp|gif")) {
            BufferedImage im = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < 48; y++) for (int x = 0; x < 64; x++) im.setRGB(x, y, p.hashCode() ^ (y / 8 * 0x202020));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(im, "png", out);
            return new Raw(200, "image/png", out.toByteArray());
        }
        if (ext.equals("mp4")) {   // an empty but well-formed MP4: ftyp + moov/mvhd
            ByteBuffer m = ByteBuffer.allocate(140);
            m.putInt(24).put("ftypisom".getBytes()).putInt(512).put("isommp41".getBytes()).putInt(116).put("moov".getBytes())
                    .putInt(108).put("mvhd".getBytes()).putLong(0).putInt(0).putInt(1000).putInt(0).putInt(0x10000).putShort((short) 0x100);
            m.position(m.position() + 10);
            for (int v : new int[]{0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000}) m.putInt(v);
            m.position(m.position() + 24);
            return new Raw(200, "video/mp4", m.putInt(1).array());
        }
        if (ext.equals("pdf")) return new Raw(200, "application/pdf", Trade.pdf(p));
        if (ext.equals("amr")) return new Raw(200, "audio/amr", "#!AMR\n".getBytes(StandardCharsets.US_ASCII));
        if (ext.equals("html"))
            return new Raw(200, "text/html;charset=UTF-8", ("<html><body><p>" + p + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
        return new Raw(404, "text/plain", new byte[0]);
    }

    /** One request: path segments, query parameters (repeated keys kept), body, caller. */
    static final class Req {
        final HttpExchange x;
        final String method, path;
        final String[] seg;
        final Map<String, List<String>> q = new HashMap<>();
        final List<String> args = new ArrayList<>();
        final byte[] body;
        JsonObject me;

        Req(HttpExchange x) throws IOException {
            this.x = x;
            method = x.getRequestMethod();
            path = x.getRequestURI().getPath().replaceFirst("^/+", "");
            seg = path.split("/");
            String rq = x.getRequestURI().getRawQuery();
            if (rq != null) for (String kv : rq.split("&")) {
                int e = kv.indexOf('=');
                if (!kv.isEmpty()) q.computeIfAbsent(dec(e < 0 ? kv : kv.substring(0, e)), k -> new ArrayList<>()).add(e < 0 ? "" : dec(kv.substring(e + 1)));
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            InputStream in = x.getRequestBody();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            body = out.toByteArray();
        }

        private static String dec(String s) throws IOException { return URLDecoder.decode(s, "UTF-8"); }

        boolean match(String[] pat) {
            if (!pat[0].equals(method) || pat.length - 1 != seg.length) return false;
            args.clear();
            for (int i = 1; i < pat.length; i++) {
                if (pat[i].equals("*")) args.add(seg[i - 1]);
                else if (!pat[i].equals(seg[i - 1])) return false;
            }
            return true;
        }

        String p(String k) { List<String> l = q.get(k); return l == null || l.get(0).isEmpty() ? null : l.get(0); }
        String p(String k, String d) { String v = p(k); return v == null ? d : v; }
        boolean has(String k) { return p(k) != null; }
        String need(String k) { if (p(k) == null) throw fail("缺少参数 " + k); return p(k); }
        int n(String k, int d) { try { return Integer.parseInt(p(k)); } catch (RuntimeException e) { return d; } }
        List<String> all(String k) { return q.containsKey(k) ? q.get(k) : new ArrayList<>(); }
        /** The parameter is absent, or one of its comma-separated values is v. */
        boolean in(String k, String v) { return p(k) == null || Arrays.asList(p(k).split(",")).contains(v); }
        String a(int i) { return args.get(i); }
        String uid() { return s(me, "userId"); }

        JsonObject json() {
            JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        }

        /** Multipart parts that carry a file name: {name, bytes}. */
        List<Object[]> parts() {
            List<Object[]> r = new ArrayList<>();
            Matcher bm = Pattern.compile("boundary=\"?([^\";]+)").matcher(String.valueOf(x.getRequestHeaders().getFirst("Content-Type")));
            if (!bm.find()) return r;
            byte[] d = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
            for (int i = find(body, d, 0); i >= 0; ) {
                int he = find(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), i), nx = he < 0 ? -1 : find(body, d, he);
                if (nx < 0) break;
                Matcher m = Pattern.compile("filename=\"([^\"]*)\"").matcher(new String(body, i, he - i, StandardCharsets.UTF_8));
                if (m.find()) r.add(new Object[]{m.group(1), Arrays.copyOfRange(body, he + 4, nx - 2)});
                i = nx;
            }
            return r;
        }

        private static int find(byte[] b, byte[] d, int from) {
            outer:
            for (int i = from; i <= b.length - d.length; i++) {
                for (int j = 0; j < d.length; j++) if (b[i + j] != d[j]) continue outer;
                return i;
            }
            return -1;
        }
    }

    // ---- back-office steps and test reads (tests only) ----

    /** The last SMS code issued for a phone (any type), or null. */
    public String lastSmsCode(String phone) { synchronized (db) { return s(db.find("sms", "phone", phone), "code"); } }

    /** Approves a bank transfer under review: order or find-car request 6 -> 2, or a membership purchase (buyer becomes a member). */
    public boolean approvePayment(String id) { synchronized (db) { return Trade.approve(db, id); } }

    /** The car for a paid find-car request was found: 2 -> 7 (to send). */
    public boolean seekFound(String seekId) {
        synchronized (db) {
            JsonObject k = db.find("seeks", "seekId", seekId);
            boolean ok = k != null && "2".equals(s(k, "seekStatus"));
            if (ok) k.addProperty("seekStatus", "7");
            return ok;
        }
    }

    /** Adds a back-office reply to a find-car request and sets its success rate (fraction, 0 = none). */
    public void replySeek(String seekId, String content, double successRate) {
        synchronized (db) {
            JsonObject k = db.find("seeks", "seekId", seekId);
            k.getAsJsonArray("replyList").add(o("seekReplyId", db.id(), "seekId", seekId, "seekReplyContent", content, "seekReplyType", 1, "regTime", time(now())));
            put(k, "seekSuccessRate", successRate);
        }
    }

    /** Reviews a user's enterprise certification: status 2 approved / 3 rejected. */
    public boolean reviewCert(String userId, boolean approve) {
        synchronized (db) {
            JsonObject c = db.find("certs", "userId", userId);
            if (c == null) return false;
            put(c, "status", approve ? 2 : 3, "approveTime", time(now()));
            put(db.find("users", "userId", userId), "userCertFlg", approve);
            return true;
        }
    }

    /** Makes a user a member (type 6) with a paid membership purchase record. */
    public void makeMember(String userId) {
        synchronized (db) {
            String n = time(now()), price = s(db.cfg, "memberPrice");
            db.add("recharges", o("rechargeId", db.id(), "userId", userId, "rechargeAmount", price, "regTime", n, "status", 1,
                    "payRecord", o("payRecordId", db.id(), "payTypeName", "后台开通", "payType", "3", "payRecordStatus", 1, "totalFee", price, "regTime", n)));
            db.member(db.find("users", "userId", userId));
        }
    }

    /** Puts a sales user's open commissions into a new unpaid reconciliation; returns its id, or null if none were open. */
    public String reconcile(String saleUserId) { synchronized (db) { return Trade.reconcile(db, saleUserId); } }

    /** Publishes a new app version: what api/version/current answers from now on. */
    public void publishVersion(int versionCode, boolean forceUpdate, String memo) {
        synchronized (db) { put(db.cfg.getAsJsonObject("version"), "versionCode", versionCode, "forceUpdate", forceUpdate, "memo", memo); }
    }

    /** Expires every access token (and every refresh token too if asked), as if time had passed. */
    public void expireTokens(boolean refreshToo) {
        synchronized (db) {
            for (JsonObject se : db.t("sessions")) put(se, "exp", 0, "rexp", refreshToo ? 0 : null);
        }
    }

    /** JSON text of one in-memory table, e.g. "orders", "feedback", "pushes", "friends", "uploads". */
    public String dump(String table) { synchronized (db) { return G.toJson(db.t(table)); } }
}

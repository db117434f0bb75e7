package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/** The stand-in server's in-memory tables (JSON objects named like the app's beans) and their views. */
final class Db {
    static final Gson G = new GsonBuilder().disableHtmlEscaping().create();
    final Map<String, List<JsonObject>> t = new HashMap<>();
    final JsonObject cfg;
    final String base;
    private int seq = 100000;

    Db(JsonObject seed, String base) {
        this.base = base;
        cfg = seed.getAsJsonObject("config");
        for (Map.Entry<String, JsonElement> e : seed.entrySet())
            if (e.getValue().isJsonArray())
                for (JsonElement x : e.getValue().getAsJsonArray()) t(e.getKey()).add(x.getAsJsonObject());
    }

    List<JsonObject> t(String name) { return t.computeIfAbsent(name, k -> new ArrayList<>()); }

    JsonObject find(String table, String key, String v) {
        if (v != null) for (JsonObject o : t(table)) if (v.equals(s(o, key))) return o;
        return null;
    }

    JsonObject need(String table, String key, String v, String msg) {
        JsonObject o = find(table, key, v);
        if (o == null) throw fail(msg);
        return o;
    }

    List<JsonObject> q(String table, Predicate<JsonObject> p) { return q(t(table), p); }

    static List<JsonObject> q(List<JsonObject> l, Predicate<JsonObject> p) { return l.stream().filter(p).collect(Collectors.toList()); }

    static List<JsonObject> map(List<JsonObject> l, Function<JsonObject, JsonObject> f) { return l.stream().map(f).collect(Collectors.toList()); }

    static StubServer.Fail fail(String msg) { return new StubServer.Fail(1, msg); }

    JsonObject add(String table, JsonObject o) { t(table).add(o); return o; }

    String id() { return String.valueOf(++seq); }

    static JsonObject o(Object... kv) { return put(new JsonObject(), kv); }

    /** Sets key/value pairs on o (values as JSON; null values are left out). */
    static JsonObject put(JsonObject o, Object... kv) {
        for (int i = 0; i < kv.length; i += 2) if (kv[i + 1] != null) o.add((String) kv[i], G.toJsonTree(kv[i + 1]));
        return o;
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int i(JsonObject o, String k) { return (int) d(o, k); }
    static long l(JsonObject o, String k) { String v = s(o, k); return v == null ? 0 : Long.parseLong(v); }
    static double d(JsonObject o, String k) {
        try { return Double.parseDouble(s(o, k)); } catch (RuntimeException e) { return 0; }
    }
    static boolean b(JsonObject o, String k) { return "true".equals(s(o, k)); }
    static long now() { return System.currentTimeMillis(); }
    static String time(long ms) { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms)); }
    static String money(double v) { return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).toPlainString(); }
    static <T> List<T> rev(List<T> l) { List<T> r = new ArrayList<>(l); Collections.reverse(r); return r; }

    /** PageBean: the requested window, the next offset and the total; everything when no limit is given. */
    static JsonObject page(List<JsonObject> all, StubServer.Req r) {
        int n = all.size(), off = Math.min(Math.max(r.n("offset", 0), 0), n), lim = r.has("limit") ? r.n("limit", 10) : n;
        List<JsonObject> sub = all.subList(off, Math.min(n, off + lim));
        return o("dataList", sub, "offset", off + sub.size(), "totalSize", n);
    }

    /** Whether a model (or series) passes the request's brand / series / model / hot / keyword filters. */
    boolean match(StubServer.Req r, String infoId, String vehicleId) {
        JsonObject inf = find("carInfos", "carInfoId", infoId);
        JsonObject v = find("vehicles", "vehicleId", vehicleId != null ? vehicleId : s(inf, "vehicleId"));
        String kw = r.p("keyword");
        return r.in("brandId", s(v, "brandId")) && r.in("brandVehicleId", s(v, "vehicleId"))
                && (infoId == null || r.in("carInfoId", infoId)) && r.in("brandVehicleTypeCode", s(v, "typeCode"))
                && (kw == null || (s(brand(s(v, "brandId")), "brandName") + s(v, "vehicleName") + s(inf, "carModel") + s(inf, "carYear")).contains(kw));
    }

    String brandOf(String infoId) { return s(find("vehicles", "vehicleId", s(find("carInfos", "carInfoId", infoId), "vehicleId")), "brandId"); }

    // ---- views: stored rows plus the nested objects the app reads ----

    JsonObject user(String id) { return user(find("users", "userId", id)); }

    JsonObject user(JsonObject u) {
        if (u == null) return null;
        JsonObject v = u.deepCopy();
        v.remove("password");
        v.remove("openId");
        String id = s(u, "userId");
        List<JsonObject> cs = new ArrayList<>();
        if (u.has("csBrands")) for (JsonElement e : u.getAsJsonArray("csBrands")) cs.add(brand(e.getAsString()));
        return put(v, "buyCount", q("orders", o -> id.equals(s(o, "userId")) && "23".contains(s(o, "orderStatus"))).size(),
                "seekCount", q("seeks", o -> id.equals(s(o, "userId"))).size(), "customerServiceBrandList", u.has("csBrands") ? cs : null);
    }

    JsonObject brand(String id) { return find("brands", "brandId", id); }

    JsonObject vehicle(String id) {
        JsonObject v = find("vehicles", "vehicleId", id);
        if (v == null) return null;
        JsonObject b = brand(s(v, "brandId"));
        return put(v.deepCopy(), "brandName", s(b, "brandName"), "brandMemo", s(b, "memo"));
    }

    JsonObject info(String id) {
        JsonObject v = find("carInfos", "carInfoId", id);
        return v == null ? null : put(v.deepCopy(), "brandVehicle", vehicle(s(v, "vehicleId")));
    }

    String color(String id) { return s(find("colors", "carColorId", id), "carColor"); }

    JsonObject collect(JsonObject me, String carId) {
        for (JsonObject c : t("collects"))
            if (s(c, "collectUserId").equals(s(me, "userId")) && s(c, "collectSrcId").equals(carId)) return c;
        return null;
    }

    JsonObject car(String id, JsonObject me) { return car(find("cars", "carId", id), me); }

    JsonObject car(JsonObject c, JsonObject me) {
        if (c == null) return null;
        String id = s(c, "carId");
        JsonObject v = put(c.deepCopy(), "carInfo", info(s(c, "carInfoId")), "carRegion", find("regions", "regionId", s(c, "regionId")),
                "carColorOutsideName", color(s(c, "carColorOutsideId")), "carColorInsideName", color(s(c, "carColorInsideId")),
                "collectFlg", me != null && collect(me, id) != null);
        if (!c.has("flashSaleStartTime")) return v;
        String a = day(s(c, "flashSaleStartTime")), e = day(s(c, "flashSaleEndTime")), n = time(now());
        return put(v, "flashSaleStartTime", a, "flashSaleEndTime", e, "timeType", n.compareTo(a) < 0 ? 0 : n.compareTo(e) <= 0 ? 1 : 2,
                "flashSaleFlg", me != null && !q("orders", o -> id.equals(s(o, "carId")) && s(me, "userId").equals(s(o, "userId"))
                        && i(o, "type") == 2 && !"4".equals(s(o, "orderStatus"))).isEmpty());
    }

    /** Flash-sale times seeded as "HH:mm:ss" mean today. */
    static String day(String t) { return t.length() == 8 ? time(now()).substring(0, 11) + t : t; }

    JsonObject order(JsonObject o) {
        JsonObject u = find("users", "userId", s(o, "userId"));
        return put(o.deepCopy(), "orderUser", user(u), "orderCar", car(s(o, "carId"), u), "customerServiceUser", user(s(o, "csUserId")));
    }

    JsonObject seek(JsonObject k) {
        return put(k.deepCopy(), "seekUser", user(s(k, "userId")), "seekCarInfo", info(s(k, "carInfoId")), "customerServiceUser", user(s(k, "sendUserId")),
                "seekColorInsideName", color(s(k, "seekColorInsideId")), "seekColorOutsideName", color(s(k, "seekColorOutsideId")));
    }

    /** Unpaid orders and find-car requests past payExpireTime are cancelled (stock goes back). */
    void expire() {
        String n = time(now());
        for (JsonObject o : q("orders", o -> "1".equals(s(o, "orderStatus")) && n.compareTo(s(o, "payExpireTime")) > 0))
            restock(put(o, "orderStatus", "4", "orderCancelTime", n, "orderCancelReason", "超时未支付"));
        for (JsonObject k : q("seeks", k -> "1".equals(s(k, "seekStatus")) && n.compareTo(s(k, "payExpireTime")) > 0))
            put(k, "seekStatus", "4", "cancelTime", n, "cancelReason", "超时未支付");
    }

    void restock(JsonObject o) {
        JsonObject c = find("cars", "carId", s(o, "carId"));
        String q = i(o, "type") == 2 ? "flashSaleRemainingQty" : "remainingQuantity";
        if (c != null) c.addProperty(q, i(c, q) + 1);
    }

    void member(JsonObject u) {
        put(u, "userType", 6, "remainingCount", i(u, "remainingCount") + i(cfg, "memberCount"), "lastRechargeTime", time(now()));
    }

    /** A paid order / request / membership earns the buyer's inviter a commission (amount per type from config). */
    void commission(JsonObject u, int type, String num, String amount) {
        JsonObject sale = find("users", "userId", s(u, "inviterId"));
        if (sale != null) add("commissions", o("commissionId", id(), "saleId", s(sale, "userId"), "saleName", s(sale, "userNickName"),
                "customerId", s(u, "userId"), "customerName", s(u, "userNickName"), "customerPhone", s(u, "phone"),
                "commissionType", type, "orderNum", num, "payAmount", Double.parseDouble(amount),
                "commission", i(cfg.getAsJsonObject("commission"), String.valueOf(type)), "payTime", time(now()), "status", 1));
    }
}

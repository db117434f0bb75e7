package stubserver;

import static stubserver.Db.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.*;

/** Car catalogue, listings, collections and published content (banners, ads, messages, market quotes). */
final class Catalog {
    private Catalog() {}

    static void routes(StubServer s) {
        Db db = s.db;

        s.on("GET api/brand/list", r -> page(brands(db, r), r));
        s.on("GET api/brand/groupList", r -> {
            Map<Integer, JsonArray> g = new TreeMap<>();
            brands(db, r).forEach(b -> g.computeIfAbsent(i(b, "serviceType"), k -> new JsonArray()).add(b));
            JsonArray a = new JsonArray();
            g.forEach((k, v) -> a.add(o("serviceType", k, "brandList", v)));
            return a;
        });
        s.on("GET api/brandVehicle/list", r -> page(vehicles(db, r, null), r));
        s.on("GET api/brandVehicle/groupList", r -> {
            JsonArray a = new JsonArray();
            for (String c : new String[]{"hot", "other"})
                if (r.in("typeCode", c)) a.add(o("typeCode", c, "brandVehicleList", vehicles(db, r, c)));
            return a;
        });
        s.on("GET api/carInfo/list", r -> page(map(db.q("carInfos", x -> db.match(r, s(x, "carInfoId"), null)), x -> db.info(s(x, "carInfoId"))), r));
        s.on("GET api/carColor/list", r -> {
            String bid = r.has("carInfoId") ? db.brandOf(r.p("carInfoId"))
                    : r.has("brandVehicleId") ? s(db.find("vehicles", "vehicleId", r.p("brandVehicleId")), "brandId") : r.p("brandId");
            return page(map(db.q("colors", c -> (bid == null || bid.equals(s(c, "brandId"))) && r.in("type", s(c, "carColorType"))),
                    c -> put(c.deepCopy(), "brandInfo", db.brand(s(c, "brandId")), "carColorCount",
                            db.q("images", m -> s(c, "carColorId").equals(s(m, "carImgColorId")) && db.match(r, s(m, "imgSrcId"), null)).size())), r);
        });
        s.on("GET api/carImg/list", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject x : db.t("carInfos")) {
                JsonObject v = imgs(db, s(x, "carInfoId"), r.p("colorOutside"), r.p("colorInside"));
                if (db.match(r, s(x, "carInfoId"), null) && i(v, "totalCarImgSize") > 0
                        && (!r.has("colorOutside") || v.getAsJsonArray("outsideImgList").size() > 0)
                        && (!r.has("colorInside") || v.getAsJsonArray("insideImgList").size() > 0)) l.add(v);
            }
            return page(l, r);
        });
        s.on("GET api/carImg/carList/*", r -> imgs(db, s(db.need("cars", "carId", r.a(0), "车源不存在"), "carInfoId"), null, null));
        s.on("GET api/img/list", r -> page(db.q("images", m -> r.in("srcId", s(m, "imgSrcId")) && r.in("srcType", s(m, "imgSrcType"))
                && r.in("srcSubType", s(m, "imgSrcSubType")) && r.in("colorId", s(m, "carImgColorId"))), r));
        s.on("GET api/media/list", r -> db.q("media", m -> r.in("srcId", s(m, "mediaSrcId")) && r.in("srcType", s(m, "mediaSrcType"))
                && r.in("srcSubType", s(m, "mediaSrcSubType")) && r.in("fileType", s(m, "mediaFileType")) && r.in("colorId", s(m, "carMediaColorId"))));
        s.on("GET api/region/list", r -> map(db.q("regions", x -> r.in("level", s(x, "regionLevel"))), x -> tree(db, x)));

        // ---- listings ----
        s.on("GET api/car/list", r -> page(cars(db, r), r));
        s.on("GET api/global/car/list", r -> page(cars(db, r), r));
        s.on("GET api/car/list/top", r -> page(map(db.q("cars", c -> i(c, "onTop") == 1 && i(c, "carStatus") == 1), c -> db.car(c, r.me)), r));
        s.on("GET api/car/list/detail/*", r -> db.car(db.need("cars", "carId", r.a(0), "车源不存在"), r.me));
        s.on("GET api/collect/mine/list", r -> page(map(rev(Accounts.mine(db, "collects", "collectUserId", r)),
                c -> put(c.deepCopy(), "collectSrc", db.car(s(c, "collectSrcId"), r.me))), r));
        s.act("PUT api/collect/mine/list", r -> {
            String id = s(db.need("cars", "carId", r.need("srcId"), "车源不存在"), "carId");
            if (db.collect(r.me, id) == null) db.add("collects", o("collectId", db.id(), "collectUserId", r.uid(), "collectSrcId", id,
                    "collectSrcType", r.n("srcType", 1), "regTime", time(now())));
        });
        s.act("DELETE api/collect/mine/list", r -> db.t("collects").remove(db.collect(r.me, r.need("srcId"))));

        // ---- content ----
        s.on("GET api/banner/list", r -> page(db.q("banners", b -> r.in("type", s(b, "type")) && r.in("status", s(b, "status"))), r));
        s.on("GET api/ad/list", r -> page(db.q("ads", b -> r.in("status", s(b, "status"))), r));
        s.on("GET api/sysMsg/list", r -> page(q(rev(db.t("sysMsgs")), m -> r.in("pubStatus", s(m, "pubStatus"))), r));
        s.on("GET api/sysMsg/list/*", r -> db.need("sysMsgs", "sysMsgId", r.a(0), "消息不存在"));
        s.on("GET api/marketInfo/list", r -> {
            String kw = r.p("titleKeyword");
            return page(map(q(rev(db.t("marketInfos")), m -> r.in("pubStatus", s(m, "pubStatus")) && db.match(r, null, s(m, "vehicleId"))
                    && (kw == null || s(m, "marketInfoTitle").contains(kw))), m -> market(db, m)), r);
        });
        s.on("GET api/marketInfo/list/*", r -> market(db, db.need("marketInfos", "marketInfoId", r.a(0), "行情不存在")));
        s.on("GET api/version/current", r -> db.cfg.get("version"));
    }

    private static List<JsonObject> brands(Db db, StubServer.Req r) {
        List<JsonObject> l = db.q("brands", b -> r.in("status", s(b, "brandStatus")));
        l.sort(Comparator.comparingInt(b -> i(b, "orderIndex")));
        return l;
    }

    private static List<JsonObject> vehicles(Db db, StubServer.Req r, String code) {
        return map(db.q("vehicles", v -> r.in("brandId", s(v, "brandId")) && (code == null || code.equals(v.has("typeCode") ? s(v, "typeCode") : "other"))),
                v -> db.vehicle(s(v, "vehicleId")));
    }

    /** CarImageBean of one model: images by side (optionally of one colour each) and a video per side. */
    private static JsonObject imgs(Db db, String infoId, String out, String in) {
        List<JsonObject> os = side(db, infoId, 1, out), is = side(db, infoId, 2, in);
        JsonObject v = o("carInfo", db.info(infoId), "totalCarImgSize", os.size() + is.size(), "outsideImgList", os, "insideImgList", is);
        for (JsonObject m : db.t("media"))
            if (infoId.equals(s(m, "mediaSrcId"))) v.add(i(m, "mediaSrcSubType") == 1 ? "outsideVideo" : "insideVideo", m);
        return v;
    }

    private static List<JsonObject> side(Db db, String infoId, int sub, String color) {
        return db.q("images", m -> infoId.equals(s(m, "imgSrcId")) && i(m, "imgSrcSubType") == sub && (color == null || color.equals(s(m, "carImgColorId"))));
    }

    private static JsonObject tree(Db db, JsonObject x) {
        List<JsonObject> ch = map(db.q("regions", c -> s(x, "regionId").equals(s(c, "parentRegionId"))), c -> tree(db, c));
        return put(x.deepCopy(), "childrenRegions", ch, "endNodeFlg", ch.isEmpty() ? 1 : 2);
    }

    /** Public listings (not the ones customer service made for a chat) matching the filters; flash-sale window overlap. */
    private static List<JsonObject> cars(Db db, StubServer.Req r) {
        String a = r.p("startFlashSaleTime"), e = r.p("endFlashSaleTime");
        return map(db.q("cars", c -> i(c, "carStatus") == 1 && !c.has("csUserId") && db.match(r, s(c, "carInfoId"), null)
                && r.in("platformType", s(c, "platformType")) && r.in("colorInsideId", s(c, "carColorInsideId"))
                && r.in("colorOutsideId", s(c, "carColorOutsideId")) && r.in("regionId", s(c, "regionId"))
                && (a == null || e == null || c.has("flashSaleStartTime") && day(s(c, "flashSaleStartTime")).compareTo(e) < 0
                && day(s(c, "flashSaleEndTime")).compareTo(a) > 0)), c -> db.car(c, r.me));
    }

    private static JsonObject market(Db db, JsonObject m) {
        JsonObject v = m.deepCopy();
        v.add("brandVehicleModel", db.vehicle(s(m, "vehicleId")));
        return v;
    }
}

/*
 * Registers handlers on the stub server that keep orders, find-car requests, membership purchases,
 * commissions and reconciliations as JSON rows in the shared in-memory Db. Each handler reads the
 * caller and parameters from a Req. It changes rows through move, which checks ownership and the
 * allowed current states, and through pay, which attaches a pending pay record. The server then
 * wraps the result in its code/message envelope. The server runs these handlers, and the
 * back-office steps approve and reconcile, while it holds the Db lock. approve settles a reviewed
 * payment and adds a commission. reconcile groups a seller's open commissions. pdf builds the
 * contract files that the server hands out for contract/ paths.
 */
package stubserver;

import static stubserver.Db.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.*;

/**
 * Orders, find-car requests, payments, membership purchases, commissions, reconciliations.
 * States: 1 to pay, 6 under review, 2 paid (finding), 7 to send, 3 done, 4 cancelled, 5 refunded.
 * WeChat Pay / Alipay never complete here; a bank-transfer voucher puts the item under review.
 */
final class Trade {
    private Trade() {}

    static void routes(StubServer s) {
        Db db = s.db;

        s.on("GET api/contract/order/html", r -> {
            JsonObject c = db.need("cars", "carId", r.need("carId"), "车源不存在");
            return html(db.car(c, r.me), r.me, price(c, r.me, r.n("type", 1)));
        });
        s.on("PUT api/order/mine/list", r -> {
            JsonObject c = db.need("cars", "carId", r.need("carId"), "车源不存在"), v = db.car(c, r.me);
            int type = r.n("type", 1);
            String q = type == 2 ? "flashSaleRemainingQty" : "remainingQuantity", sign = r.need("signImgUrl");
            if (i(c, "carStatus") != 1 || i(c, q) <= 0) throw fail("车源已售罄");
            if (type == 2 && (i(v, "timeType") != 1 || b(v, "flashSaleFlg"))) throw fail("当前不可参与秒杀");
            c.addProperty(q, i(c, q) - 1);
            String id = db.id(), dep = s(c, "subscriptPrice") != null ? s(c, "subscriptPrice") : price(c, r.me, type);
            long n = now();
            return db.order(db.add("orders", o("orderId", id, "orderNum", "DD" + time(n).replaceAll("\\D", "") + id, "userId", r.uid(),
                    "carId", s(c, "carId"), "csUserId", s(c, "csUserId"), "type", type, "orderStatus", "1", "orderPrice", price(c, r.me, type),
                    "orderSubscriptPrice", dep, "orderPayPrice", dep, "regTime", time(n), "payExpireTime", time(n + i(db.cfg, "payExpireMinutes") * 60000L),
                    "signImgUrl", sign, "buyerPhone", r.p("buyerPhone", s(r.me, "phone")), "buyerIdImgFrontUrl", r.p("buyerIdImgFrontUrl"),
                    "buyerIdImgBackUrl", r.p("buyerIdImgBackUrl"), "orderMemo", r.p("memo"), "orderApplyNum", r.p("orderApplyNum"),
                    "orderContractFileUrl", "contract/" + id + ".pdf")));
        });
        s.on("GET api/order/mine/list", r -> {   // orderTimeType 1/2/3 = last 30/90/365 days, 0 = all, -1 = the given range
            String t = r.p("orderTimeType", "0");
            int days = "1".equals(t) ? 30 : "2".equals(t) ? 90 : "3".equals(t) ? 365 : 0;
            String a = r.p("startRegTime", days > 0 ? time(now() - days * 86400000L) : ""), e = r.p("endRegTime", "9") + "~";
            return page(map(q(rev(db.t("orders")), o -> !b(o, "deleted") && (r.uid().equals(s(o, "userId")) || r.uid().equals(s(o, "csUserId")))
                    && r.in("status", s(o, "orderStatus")) && s(o, "regTime").compareTo(a) >= 0 && s(o, "regTime").compareTo(e) <= 0), db::order), r);
        });
        s.on("GET api/order/list/detail/*", r -> db.order(db.need("orders", "orderId", r.a(0), "订单不存在")));
        s.on("GET api/order/list/realTime", r -> page(map(q(rev(db.t("orders")), o -> !"4".equals(s(o, "orderStatus"))), db::order), r));
        s.on("GET api/order/user/list/*", r -> page(map(q(rev(db.t("orders")), o -> r.a(0).equals(s(o, "userId")) && "23".contains(s(o, "orderStatus"))), db::order), r));
        s.act("POST api/order/editOrder/*", r -> {
            JsonObject o = move(db, r, "orders", "126", null, null);
            for (String k : new String[]{"buyerIdImgBackUrl", "buyerIdImgFrontUrl", "buyerPhone"}) if (r.has(k)) o.addProperty(k, r.p(k));
        });
        s.on("POST api/order/payOrder/*", r -> pay(db, r, move(db, r, "orders", "1", null, null), "orderStatus", "orderPayPrice"));
        s.act("POST api/order/cancelOrder/*", r -> {
            JsonObject o = move(db, r, "orders", "1", "4", "orderCancelTime");
            o.addProperty("orderCancelReason", r.p("cancelReason", ""));
            db.restock(o);
        });
        s.act("POST api/order/completeOrder/*", r -> move(db, r, "orders", "2", "3", "orderCompleteTime"));
        s.act("POST api/order/refundOrder/*", r -> {   // an application for a refund is processed at once
            JsonObject o = move(db, r, "orders", "26", "5", "orderRefundTime"), pr = o.getAsJsonObject("payRecord");
            String n = s(o, "orderRefundTime");
            put(o, "orderRefundApplyTime", n, "orderRefundReason", r.p("refundReason", ""), "orderRefundPrice", s(pr, "totalFee"),
                    "refundRecord", o("payRecordId", db.id(), "payRecordType", 2, "payRecordStatus", 1, "totalFee", i(pr, "totalFee"),
                            "payTypeId", s(pr, "payTypeId"), "payTypeName", s(pr, "payTypeName"), "regTime", n));
        });
        s.act("DELETE api/order/list/*", r -> move(db, r, "orders", "345", null, null).addProperty("deleted", true));
        s.on("GET api/pay/type", r -> db.q("payTypes", p -> !r.has("type") || p.getAsJsonArray("uses").toString().contains("\"" + r.p("type") + "\"")));

        // ---- find-car requests ----
        s.on("PUT api/seek/mine/list", r -> {
            JsonObject inf = db.need("carInfos", "carInfoId", r.need("carInfoId"), "车型不存在");
            String dep = s(db.brand(db.brandOf(s(inf, "carInfoId"))), "brandSeekSubscriptPrice"), id = db.id();
            long n = now();
            return db.seek(db.add("seeks", o("seekId", id, "seekNum", "XC" + time(n).replaceAll("\\D", "") + id, "userId", r.uid(),
                    "carInfoId", s(inf, "carInfoId"), "seekStatus", "1",
                    "seekSubscriptPrice", dep != null && !dep.isEmpty() ? dep : money(d(inf, "carGuidePrice") * 0.005),
                    "seekBuyPrice", r.p("buyPrice"), "seekBuyPriceType", r.n("buyPriceType", 1), "seekColorInsideId", r.p("colorInsideId"),
                    "seekColorOutsideId", r.p("colorOutsideId"), "seekDeadlineTime", r.p("deadLine"), "seekLicenseRegion", r.p("licenseRegion"),
                    "memo", r.p("memo"), "regTime", time(n), "payExpireTime", time(n + i(db.cfg, "payExpireMinutes") * 60000L),
                    "seekSuccessRate", 0, "replyList", new JsonArray())));
        });
        s.on("GET api/seek/mine/list", r -> page(map(q(rev(db.t("seeks")), k -> !b(k, "deleted") && r.in("status", s(k, "seekStatus"))
                && (i(r.me, "userType") == 3 ? Accounts.serves(r.me, db.brandOf(s(k, "carInfoId"))) : r.uid().equals(s(k, "userId")))), db::seek), r));
        s.on("GET api/seek/list/*", r -> db.seek(db.need("seeks", "seekId", r.a(0), "寻车单不存在")));
        s.on("POST api/seek/paySeek/*", r -> pay(db, r, move(db, r, "seeks", "1", null, null), "seekStatus", "seekSubscriptPrice"));
        s.act("POST api/seek/cancelSeek/*", r -> move(db, r, "seeks", "1", "4", "cancelTime").addProperty("cancelReason", "用户取消"));
        s.act("POST api/seek/refundSeek/*", r -> {
            JsonObject k = move(db, r, "seeks", "267", "5", "refundTime");
            put(k, "refundPrice", s(k.getAsJsonObject("payRecord"), "totalFee"), "refundReason", r.p("refundReason", ""));
        });
        s.act("POST api/seek/completeSeek/*", r -> move(db, r, "seeks", "27", "3", "completeTime"));
        s.act("DELETE api/seek/list/*", r -> move(db, r, "seeks", "345", null, null).addProperty("deleted", true));

        // ---- a listing customer service makes for one customer (sent in chat), optionally answering a request ----
        s.on("PUT api/car/addCustomerServiceCar", r -> {
            if (i(r.me, "userType") != 3) throw fail("仅客服可操作");
            JsonObject from = db.find("cars", "carId", r.p("carListId"));
            JsonObject c = from != null ? from.deepCopy() : o("platformType", 1, "platformName", s(db.cfg, "platformName"), "regionId", s(db.cfg, "defaultRegionId"));
            JsonObject inf = db.need("carInfos", "carInfoId", r.p("carInfoId", s(c, "carInfoId")), "车型不存在");
            double guide = d(inf, "carGuidePrice"), dv = Double.parseDouble(r.p("discountValue", "0"));
            for (String k : new String[]{"flashSaleStartTime", "flashSaleEndTime", "flashSalePrice", "flashSaleQty", "flashSaleRemainingQty"}) c.remove(k);
            JsonObject set = o("carId", db.id(), "carInfoId", s(inf, "carInfoId"), "csUserId", r.uid(), "carType", 4, "carStatus", 1, "quantity", 1,
                    "remainingQuantity", 1, "inStock", 1, "onTop", 2, "discountType", r.n("discountType", 1), "discountValue", r.p("discountValue", "0"),
                    "sellPrice", money(r.n("discountType", 1) == 1 ? guide - dv : guide * (1 - dv)), "subscriptPrice", r.p("subscriptPrice"),
                    "memberPrice", r.p("memberPrice"), "carColorInsideId", r.p("colorInsideId"), "carColorOutsideId", r.p("colorOutsideId"),
                    "deliveryLocation", r.p("deliveryLocation"), "deliveryTime", r.has("deliveryTime") ? r.n("deliveryTime", 0) : null,
                    "carLicenseRegion", r.p("licenseRegion"), "carMemo", r.p("memo"), "regionId", r.p("regionId"), "seekId", r.p("seekId"),
                    "regTime", time(now()), "carConfigImgList", r.has("carConfigImgUrl") ? Collections.singletonList(o("imgUrl", r.p("carConfigImgUrl"))) : null);
            for (Map.Entry<String, JsonElement> e : set.entrySet()) c.add(e.getKey(), e.getValue());
            if (r.has("seekId"))
                put(db.need("seeks", "seekId", r.p("seekId"), "寻车单不存在"), "sendUserId", r.uid(), "sendUserName", s(r.me, "userNickName"), "sendTime", time(now()));
            return db.car(db.add("cars", c), null);
        });

        // ---- membership purchases (paid only once approved), commissions, reconciliations ----
        s.on("GET api/recharge/list", r -> page(q(rev(db.t("recharges")), c -> r.p("userId", r.uid()).equals(s(c, "userId"))), r));
        s.on("PUT api/recharge/list", r -> pay(db, r, db.add("recharges", o("rechargeId", db.id(), "userId", r.uid(), "rechargeAmount",
                s(db.cfg, "memberPrice"), "regTime", time(now()), "status", 0)), null, "rechargeAmount"));
        s.on("GET api/commission/list", r -> page(q(rev(db.t("commissions")), c -> r.uid().equals(s(c, "saleId"))
                && r.in("reconciliationId", s(c, "reconciliationId")) && r.in("recId", s(c, "reconciliationId"))), r));
        s.on("GET api/reconciliation/mine/list", r -> page(rev(Accounts.mine(db, "reconciliations", "userId", r)), r));
    }

    /** The caller's row named by the path id, moved from one of the allowed states (chars of from) to "to" (null = stays), stamped. */
    private static JsonObject move(Db db, StubServer.Req r, String table, String from, String to, String timeKey) {
        JsonObject x = Accounts.own(db, table, table.equals("orders") ? "orderId" : "seekId", r);
        String key = table.equals("orders") ? "orderStatus" : "seekStatus";
        if (!from.contains(s(x, key))) throw fail("当前状态不可操作");
        if (to != null) x.addProperty(key, to);
        if (timeKey != null) x.addProperty(timeKey, time(now()));
        return x;
    }

    /** Records a payment attempt; only a bank transfer with a voucher moves the item on (to 6, review). */
    private static Object pay(Db db, StubServer.Req r, JsonObject x, String key, String amountKey) {
        JsonObject pt = db.need("payTypes", "payTypeId", r.need("payTypeId"), "支付方式不存在");
        boolean bank = i(pt, "payType") == 3;
        JsonObject rec = o("payRecordId", db.id(), "outTradeNo", "PR" + db.id(), "payTypeId", s(pt, "payTypeId"), "payTypeName", s(pt, "payTypeName"),
                "payType", s(pt, "payType"), "payRecordType", 1, "payRecordStatus", 0, "totalFee", s(x, amountKey), "regTime", time(now()),
                "payImgUrl", bank ? r.need("payImgUrl") : null);
        if (bank && key != null) x.addProperty(key, "6");
        x.add("payRecord", rec);
        if (i(pt, "payType") == 2) return "out_trade_no=" + s(rec, "outTradeNo") + "&total_amount=" + s(rec, "totalFee");   // Alipay: the order string for its SDK
        return bank ? null : rec;
    }

    static boolean approve(Db db, String id) {
        String n = time(now());
        JsonObject o = db.find("orders", "orderId", id), k = db.find("seeks", "seekId", id), c = db.find("recharges", "rechargeId", id);
        JsonObject x = o != null ? o : k != null ? k : c, pr = x == null ? null : x.getAsJsonObject("payRecord");
        if (pr == null || i(pr, "payRecordStatus") != 0 || !pr.has("payImgUrl") || c == null && !"6".equals(s(x, o != null ? "orderStatus" : "seekStatus")))
            return false;
        JsonObject u = db.find("users", "userId", s(x, "userId"));
        put(pr, "payRecordStatus", 1, "completeTime", n);
        if (o != null) {
            put(o, "orderStatus", "2", "orderPayTime", n, "orderPayApproveTime", n);
            if (i(u, "userType") == 6)   // a paid order uses one of a member's purchases; none left = no longer a member
                put(u, "remainingCount", Math.max(i(u, "remainingCount") - 1, 0), "userType", i(u, "remainingCount") > 1 ? 6 : 1);
            db.commission(u, 2, s(o, "orderNum"), s(o, "orderPayPrice"));
        } else if (k != null) {
            put(k, "seekStatus", "2", "payTime", n);
            db.commission(u, 3, s(k, "seekNum"), s(k, "seekSubscriptPrice"));
        } else {
            put(c, "status", 1);
            db.member(u);
            db.commission(u, 1, s(pr, "outTradeNo"), s(c, "rechargeAmount"));
        }
        return true;
    }

    static String reconcile(Db db, String saleId) {
        List<JsonObject> l = db.q("commissions", c -> saleId.equals(s(c, "saleId")) && !c.has("reconciliationId"));
        if (l.isEmpty()) return null;
        String id = db.id(), n = time(now());
        int sum = 0;
        for (JsonObject c : l) sum += i(put(c, "reconciliationId", id, "reconciliationTime", n), "commission");
        db.add("reconciliations", o("reconciliationId", id, "reconciliationNum", "DZ" + n.replaceAll("\\D", "") + id, "userId", saleId,
                "opeUserName", "财务", "regTime", n, "status", 1, "totalAmount", String.valueOf(sum)));
        return id;
    }

    /** Order price: the flash-sale price, the member price for members, else the selling price. */
    private static String price(JsonObject c, JsonObject me, int type) {
        if (type == 2 && c.has("flashSalePrice")) return s(c, "flashSalePrice");
        return i(me, "userType") == 6 && c.has("memberPrice") ? s(c, "memberPrice") : s(c, "sellPrice");
    }

    private static String html(JsonObject c, JsonObject u, String price) {
        JsonObject inf = c.getAsJsonObject("carInfo"), v = inf.getAsJsonObject("brandVehicle");
        return "<html><head><meta charset=\"utf-8\"></head><body><h3>购车合同</h3><p>卖方：" + s(c, "platformName") + "</p><p>买方："
                + s(u, "userNickName") + "（" + s(u, "phone") + "）</p><p>车辆：" + s(v, "brandName") + " " + s(v, "vehicleName") + " "
                + s(inf, "carYear") + " " + s(inf, "carModel") + "</p><p>外观/内饰：" + s(c, "carColorOutsideName") + " / " + s(c, "carColorInsideName")
                + "</p><p>成交价：" + price + " 元，定金：" + s(c, "subscriptPrice") + " 元</p><p>上牌地区：" + s(c, "carLicenseRegion")
                + "</p><p>日期：" + time(now()).substring(0, 10) + "</p></body></html>";
    }

    /** The signed contract of an order as a one-page PDF (ASCII text in Helvetica). */
    static byte[] pdf(Db db, JsonObject o) {
        JsonObject c = db.order(o).getAsJsonObject("orderCar");
        String[] lines = {"Vehicle Purchase Contract", "Order No: " + s(o, "orderNum"), "Date: " + s(o, "regTime"),
                "Buyer phone: " + s(o, "buyerPhone"), "Car listing: " + s(c, "carId") + "  model " + s(c, "carInfoId"),
                "Guide price: " + s(c.getAsJsonObject("carInfo"), "carGuidePrice"), "Order price: " + s(o, "orderPrice"),
                "Deposit: " + s(o, "orderSubscriptPrice"), "Status: " + s(o, "orderStatus")};
        return pdf(lines);
    }

    /** A one-page PDF of the given ASCII lines in Helvetica. */
    static byte[] pdf(String... lines) {
        StringBuilder t = new StringBuilder("BT /F1 14 Tf 20 TL 60 780 Td\n");
        for (String l : lines) t.append('(').append(l.replaceAll("[^ -~]", "?").replaceAll("([()\\\\])", "\\\\$1")).append(") Tj T*\n");
        String[] obj = {"<</Type/Catalog/Pages 2 0 R>>", "<</Type/Pages/Kids[3 0 R]/Count 1>>",
                "<</Type/Page/Parent 2 0 R/MediaBox[0 0 595 842]/Resources<</Font<</F1 4 0 R>>>>/Contents 5 0 R>>",
                "<</Type/Font/Subtype/Type1/BaseFont/Helvetica>>", "<</Length " + (t.length() + 2) + ">>\nstream\n" + t + "ET\nendstream"};
        StringBuilder p = new StringBuilder("%PDF-1.4\n"), x = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int i = 0; i < obj.length; i++) {
            x.append(String.format("%010d 00000 n \n", p.length()));
            p.append(i + 1).append(" 0 obj\n").append(obj[i]).append("\nendobj\n");
        }
        return (p + "" + x + "trailer\n<</Size 6/Root 1 0 R>>\nstartxref\n" + p.length() + "\n%%EOF\n").getBytes(StandardCharsets.ISO_8859_1);
    }
}

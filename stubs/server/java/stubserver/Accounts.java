package stubserver;

import static stubserver.Db.*;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.*;

/** Sign-in, tokens, users and per-user records (addresses, certification, feedback, remarks, calls). */
final class Accounts {
    private Accounts() {}

    static void routes(StubServer s) {
        Db db = s.db;
        Random rnd = new Random();

        s.act("POST authen/vcode/send", r -> {
            db.t("sms").remove(db.find("sms", "phone", r.need("phone")));
            db.add("sms", o("phone", r.p("phone"), "type", r.p("type", "1"), "code", String.format("%06d", rnd.nextInt(1000000)), "exp", now() + 300000));
        });
        s.on("POST authen/userLogin", r -> {
            JsonObject j = r.json(), u = db.find("users", "phone", s(j, "phone"));
            code(db, s(j, "phone"), "1", s(j, "verificationCode"));
            return login(db, r, u != null ? u : newUser(db, s(j, "phone")));
        });
        s.on("POST authen/userPwdLogin", r -> {
            JsonObject j = r.json(), u = db.find("users", "phone", s(j, "phone"));
            if (u == null || !String.valueOf(s(j, "password")).equals(s(u, "password"))) throw fail("手机号或密码错误");
            return login(db, r, u);
        });
        s.on("POST authen/wechatLogin", r -> {
            JsonObject u = db.find("users", "openId", s(r.json(), "openId"));
            if (u == null) throw new StubServer.Fail(100004, "该微信尚未绑定手机号");
            return login(db, r, u);
        });
        s.act("POST authen/bind/thirdParty", r -> {
            String ph = r.need("phone");
            code(db, ph, "3", r.p("verificationCode"));
            JsonObject u = db.find("users", "phone", ph);
            if (u == null) u = newUser(db, ph);
            if (!u.has("openId") && r.has("nickName")) u.addProperty("userNickName", r.p("nickName"));
            if (!u.has("userImgUrl") && r.has("imgUrl")) u.addProperty("userImgUrl", r.p("imgUrl"));
            u.addProperty("openId", r.need("openId"));
        });
        s.on("GET authen/token/refresh", r -> {
            JsonObject se = db.find("sessions", "refresh", r.p("refreshToken"));
            if (se == null || l(se, "rexp") < now()) throw new StubServer.Fail(401001, "登录已过期，请重新登录");
            // a session of its own with the same refresh token: the access tokens of parallel refreshes all stay valid
            return rotate(db, r, db.add("sessions", o("userId", s(se, "userId"), "refresh", s(se, "refresh"), "rexp", l(se, "rexp"))));
        });
        s.act("POST authen/password/change", r -> {
            String c = r.p("verificationCode");
            JsonObject u = r.me;
            for (JsonObject x : db.t("sms"))
                if (u == null && "2".equals(s(x, "type")) && s(x, "code").equals(c)) u = db.find("users", "phone", s(x, "phone"));
            if (u == null) throw fail("验证码错误");
            code(db, s(u, "phone"), "2", c);
            u.addProperty("password", r.need("newPassword"));
        });
        s.act("POST authen/bind/reBind", r -> {
            if (r.me == null) throw fail("请先登录");
            code(db, r.need("newPhone"), "4", r.p("verificationCode"));
            if (db.find("users", "phone", r.p("newPhone")) != null) throw fail("该手机号已被使用");
            r.me.addProperty("phone", r.p("newPhone"));
        });

        // ---- users ----
        s.on("GET api/user/info", r -> db.user(r.me));
        s.on("GET api/user/info/*", r -> db.user(db.need("users", "userId", r.a(0), "用户不存在")));
        s.on("POST api/user/info", r -> {
            String[] m = {"province", "locProvince", "city", "locCity", "county", "locCounty", "imgUrl", "userImgUrl",
                    "nickName", "userNickName", "gender", "gender", "memo", "memo"};
            for (int i = 0; i < m.length; i += 2) if (r.has(m[i])) r.me.addProperty(m[i + 1], r.p(m[i]));
            if (r.has("latitude")) r.me.addProperty("locLatitude", Double.parseDouble(r.p("latitude")));
            if (r.has("longitude")) r.me.addProperty("locLongitude", Double.parseDouble(r.p("longitude")));
            return db.user(r.me);
        });
        s.on("POST api/user/set/invitationCode", r -> {
            if (b(r.me, "inviteFlg")) return s.env(400006, "已填写过邀请码", db.user(r.me));
            JsonObject inv = db.find("users", "invitationCode", r.need("invitationCode"));
            if (inv == null || inv == r.me) throw fail("邀请码无效");
            return db.user(put(r.me, "inviterId", s(inv, "userId"), "inviteFlg", true));
        });
        s.on("GET api/user/list", r -> {
            String kw = r.p("nickNameKeyword");
            return page(map(db.q("users", u -> u != r.me && r.in("type", s(u, "userType")) && r.in("status", s(u, "userStatus"))
                    && (kw == null || (s(u, "userNickName") + s(u, "phone")).contains(kw))), db::user), r);
        });
        s.on("GET api/user/list/userCount", r -> {
            List<JsonObject> c = db.q("users", u -> r.uid().equals(s(u, "inviterId"))), m = q(c, u -> i(u, "userType") == 6);
            String today = time(now()).substring(0, 10);
            return o("totalUserCount", c.size(), "totalMemberCount", m.size(),
                    "todayUserCount", q(c, u -> String.valueOf(s(u, "regTime")).startsWith(today)).size(),
                    "todayMemberCount", q(m, u -> String.valueOf(s(u, "lastRechargeTime")).startsWith(today)).size());
        });
        s.on("GET api/user/customer/list", r -> page(map(db.q("users", u -> r.uid().equals(s(u, "inviterId"))), db::user), r));
        s.on("GET api/user/info/*/status", r -> {
            Long t = s.seen.get(s(db.find("users", "easemobUsername", r.a(0)), "userId"));
            return t != null && now() - t < 300000 ? "online" : "offline";
        });
        s.act("POST api/sysMsg/push", r -> db.add("pushes", o("userId", r.p("userId"), "msgType", r.p("msgType"), "fromUserId", r.uid(), "regTime", time(now()))));
        s.on("POST easemob/createFriend", r -> {
            db.add("friends", o("ownerUserId", r.need("ownerUserId"), "friendUserId", r.need("friendUserId")));
            return new StubServer.Raw(200, "text/plain", "true".getBytes(StandardCharsets.UTF_8));
        });
        s.on("GET api/customerService/list", r -> map(db.q("users", u -> i(u, "userType") == 3 && i(u, "userStatus") == 1
                && ("0".equals(r.p("brandId")) || serves(u, r.p("brandId")))), db::user));
        s.on("GET api/customerService/customer/remarks", r -> mine(db, "remarks", "customerServiceUserId", r));
        s.act("POST api/customerService/customer/remark", r -> {
            List<JsonObject> l = q(mine(db, "remarks", "customerServiceUserId", r), x -> r.need("customerUserId").equals(s(x, "customerUserId")));
            JsonObject x = l.isEmpty() ? db.add("remarks", o("id", db.id(), "customerServiceUserId", r.uid(), "customerUserId", r.p("customerUserId"))) : l.get(0);
            x.addProperty("remarkNickname", r.p("remarkNickname", ""));
        });

        // ---- phone privacy: a virtual number per call, logged as a call record ----
        s.on("GET api/phoneNumberProtection/getXPhoneNumber", r -> {
            JsonObject peer = db.need("users", "userId", r.need("targetUserId"), "用户不存在");
            String no = "170" + String.format("%08d", rnd.nextInt(100000000)), n = time(now());
            db.add("calls", o("callRecordId", db.id(), "callId", db.id(), "callType", 1, "callStatus", 0, "secretNo", no,
                    "phoneNoUserId", r.uid(), "phoneNoUserName", s(r.me, "userNickName"), "peerNoUserId", s(peer, "userId"),
                    "peerNoUserName", s(peer, "userNickName"), "startTime", n, "releaseTime", n, "talkTimeSeconds", 0));
            return no;
        });
        s.on("GET api/phoneNumberProtection/callRecord/list", r -> page(q(rev(db.t("calls")),
                c -> r.uid().equals(s(c, "phoneNoUserId")) || r.uid().equals(s(c, "peerNoUserId"))), r));

        // ---- addresses ----
        s.on("GET api/userAddress/mine/list", r -> page(mine(db, "addresses", "userId", r), r));
        s.on("PUT api/userAddress/mine/list", r -> {
            address(db, r, db.add("addresses", o("userAddressId", db.id(), "userId", r.uid(), "defaultFlg", 0)));
            return page(mine(db, "addresses", "userId", r), r);
        });
        s.on("POST api/userAddress/mine/list/*", r -> address(db, r, own(db, "addresses", "userAddressId", r)));
        s.act("DELETE api/userAddress/mine/list/*", r -> db.t("addresses").remove(own(db, "addresses", "userAddressId", r)));

        // ---- enterprise certification (the review is a back-office step) ----
        s.on("GET api/eCert/info", r -> db.find("certs", "userId", r.uid()));
        s.act("PUT api/eCert/list", r -> {
            JsonObject c = db.find("certs", "userId", r.uid());
            if (c != null && i(c, "status") != 3) throw fail("认证信息已提交");
            db.t("certs").remove(c);
            cert(r, db.add("certs", o("enterpriseCertId", db.id(), "userId", r.uid(), "status", 1, "regTime", time(now()))));
        });
        s.act("POST api/eCert/list", r -> {
            JsonObject c = db.find("certs", "userId", r.uid());
            if (c == null || i(c, "status") != 1) throw fail("当前状态不可修改");
            cert(r, c);
        });
        s.act("PUT api/feedback/list", r -> db.add("feedback", o("feedbackId", db.id(), "userId", r.uid(), "contactInfo", r.p("contactInfo"),
                "content", r.need("content"), "imgUrlList", r.all("imgUrlList"), "videoUrlList", r.all("videoUrlList"), "regTime", time(now()))));
    }

    private static void code(Db db, String phone, String type, String code) {
        JsonObject c = db.find("sms", "phone", phone);
        if (c == null || !type.equals(s(c, "type")) || !s(c, "code").equals(code) || l(c, "exp") < now()) throw fail("验证码错误或已过期");
        db.t("sms").remove(c);
    }

    private static JsonObject newUser(Db db, String phone) {
        String id = db.id();
        return db.add("users", o("userId", id, "phone", phone, "userNickName", "用户" + phone.substring(Math.max(0, phone.length() - 4)),
                "userType", 1, "userStatus", 1, "easemobUsername", "car" + id, "inviteFlg", false, "remainingCount", 0, "regTime", time(now())));
    }

    private static StubServer.Raw login(Db db, StubServer.Req r, JsonObject u) {
        return StubServer.json(put(rotate(db, r, db.add("sessions", o("userId", s(u, "userId")))), "code", 0, "message", "登录成功"));
    }

    /** A new access token for a session, and at sign-in its refresh token, which stays valid after use (parallel 401s
     *  each refresh with it); the access token goes out in the Authorization header. */
    private static JsonObject rotate(Db db, StubServer.Req r, JsonObject se) {
        long n = now();
        boolean keep = se.has("refresh");
        put(se, "token", UUID.randomUUID().toString(), "refresh", keep ? null : UUID.randomUUID().toString(),
                "exp", n + i(db.cfg, "tokenMinutes") * 60000L, "rexp", keep ? null : n + i(db.cfg, "refreshDays") * 86400000L);
        r.x.getResponseHeaders().set("Authorization", s(se, "token"));
        return o("refreshToken", s(se, "refresh"), "refreshTokenExpireTime", l(se, "rexp"), "tokenExpireTime", l(se, "exp"));
    }

    /** Whether a customer-service user serves a brand (no brand list, or no brand asked = all). */
    static boolean serves(JsonObject u, String brandId) {
        return brandId == null || !u.has("csBrands") || u.getAsJsonArray("csBrands").toString().contains("\"" + brandId + "\"");
    }

    static List<JsonObject> mine(Db db, String table, String key, StubServer.Req r) { return db.q(table, x -> r.uid().equals(s(x, key))); }

    /** The row named by the path id, if it belongs to the caller. */
    static JsonObject own(Db db, String table, String key, StubServer.Req r) {
        JsonObject x = db.need(table, key, r.a(0), "记录不存在");
        if (!r.uid().equals(s(x, "userId"))) throw fail("无权操作");
        return x;
    }

    private static JsonObject address(Db db, StubServer.Req r, JsonObject a) {
        String[] m = {"name", "userName", "phone", "userPhone", "address", "userAddress", "houseNo", "houseNo", "sex", "sex"};
        for (int i = 0; i < m.length; i += 2) if (r.has(m[i])) a.addProperty(m[i + 1], r.p(m[i]));
        if (r.n("defaultFlg", 0) == 1) for (JsonObject x : mine(db, "addresses", "userId", r)) x.addProperty("defaultFlg", 0);
        if (r.has("defaultFlg")) a.addProperty("defaultFlg", r.n("defaultFlg", 0));
        return a;
    }

    private static void cert(StubServer.Req r, JsonObject c) {
        for (String k : new String[]{"legalPersonName", "idNumber", "idImgFrontUrl", "idImgBackUrl", "companyName", "licenseImgUrl", "storeImgUrl", "licenseExpiryTime"})
            if (r.has(k)) c.addProperty(k, r.p(k));
    }
}

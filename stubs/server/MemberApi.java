// Part of the stand-in server (see StandInServer): the older host's member, register and pay paths
// (password forgotten/changed, QQ/WeChat login, profile, feedback, charge orders), on the store's "users", "chargeOrders" and
// "opinions". Registered by OldApi, whose auth(f) gives the signed-in user. Orders stay unpaid.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import stubs.server.StandInServer.Fail;

import static stubs.server.StandInServer.need;
import static stubs.server.StandInServer.s;

class MemberApi {
    private static final String USER = "/csda-web/member/user/";
    private final StandInServer s;
    private final OldApi old;

    MemberApi(StandInServer server, OldApi oldApi) {
        s = server;
        old = oldApi;
        if (!s.db.has("chargeOrders")) s.db.add("chargeOrders", new JsonArray());
        if (!s.db.has("opinions")) s.db.add("opinions", new JsonArray());
        Map<String, StandInServer.Handler> o = s.old;
        o.put(USER + "checkUserName.spv", f -> {
            if (s.find("users", "mobile", need(f, "userName")) != null) throw new Fail(103, "手机号已注册");
            return "";
        });
        // QQ/WeChat login: the openid bound to a user (by the app's bind_auth, or here with a phone number).
        o.put(USER + "openIdBingdingCheck.spv", f -> s.obj("ifBingding", openUser(need(f, "openid")) != null ? "1" : "0"));
        o.put(USER + "openUserBingdingTelNoCheck.spv", f -> {
            JsonObject u = s.find("users", "mobile", need(f, "telNo"));
            return u == null ? 0 : u.has("qq_openid") || u.has("wx_openid") || u.has("wb_openid") ? 2 : 1;
        });
        o.put(USER + "openIdLogin.spv", f -> {
            String openId = need(f, "openId");
            JsonObject u = openUser(openId);
            if (u == null) {
                String mobile = f.getOrDefault("telNo", "");
                if (!mobile.matches("1\\d{10}")) throw new Fail(107, "请先绑定手机号");
                u = s.find("users", "mobile", mobile);
                if (u == null) {
                    int uid = 0;
                    for (JsonElement e : s.arr("users")) uid = Math.max(uid, e.getAsJsonObject().get("uid").getAsInt());
                    u = s.obj("uid", uid + 1, "mobile", mobile, "password", need(f, "password"), "nick", f.get("nickName"),
                            "gender", "0", "headface", f.getOrDefault("icon", ""));
                    s.arr("users").add(u);
                }
                String key = "qq".equals(f.get("source")) ? "qq" : "sina".equals(f.get("source")) ? "wb" : "wx";
                u.addProperty(key + "_openid", openId);
                u.addProperty(key + "_nick", f.getOrDefault("nickName", ""));
            }
            return old.login(u);
        });
        o.put(USER + "mPwsdForget.spv", f -> {
            JsonObject u = s.find("users", "mobile", need(f, "telNo"));
            if (u == null) throw new Fail(105, "用户不存在");
            u.addProperty("password", need(f, "password"));
            return "";
        });
        o.put(USER + "ma/mPwsdChange.spv", f -> {
            JsonObject u = s.user(String.valueOf(old.auth(f)));
            if (!s(u, "password").equals(f.get("password"))) throw new Fail(106, "原密码错误");
            u.addProperty("password", need(f, "newPassword"));
            return "";
        });
        o.put(USER + "ma/completeUserInfo.spv", f -> {
            JsonObject u = s.user(String.valueOf(old.auth(f)));
            if (!u.has("old")) u.add("old", new JsonObject());
            JsonObject old = u.getAsJsonObject("old");
            for (String k : "qq job address realName idCard orgId".split(" ")) if (f.containsKey(k)) old.addProperty(k, f.get(k));
            if (f.containsKey("competencyType")) old.addProperty("identityType", f.get("competencyType"));
            if (f.containsKey("nickName")) u.addProperty("nick", f.get("nickName"));
            if (f.containsKey("email")) u.addProperty("email", f.get("email"));
            if (f.containsKey("sex")) u.addProperty("gender", f.get("sex"));
            if (f.containsKey("icon")) u.addProperty("headface", f.get("icon"));
            return "";
        });
        o.put("/csda-web/base/usercomments/ma/addComments.spv", f -> {
            s.arr("opinions").add(s.obj("uid", old.auth(f), "contents", need(f, "contents"), "contactWay", f.getOrDefault("contactWay", "")));
            return "";
        });
        // Orders are created unpaid; nothing here marks one paid (the payment SDK stand-in cancels).
        o.put("/csda-web/business/chargeOrder/ma/initPayOrder.spv", f -> {
            int uid = old.auth(f);
            String amount = f.containsKey("amount") ? f.get("amount") : s(s.arr("fees").get(0).getAsJsonObject(), need(f, "typeLevel2"));
            JsonObject order = s.obj("id", "O" + (s.arr("chargeOrders").size() + 1), "uid", uid, "amount", amount,
                    "typeLevel2", need(f, "typeLevel2"), "paid", false);
            s.arr("chargeOrders").add(order);
            return s.obj("id", s(order, "id"), "amount", amount);
        });
        o.put("/csda-web/business/chargeOrder/ma/createCharge.spv", f -> {
            int uid = old.auth(f);
            JsonObject order = s.find("chargeOrders", "id", need(f, "order_no"));
            if (order == null || order.get("uid").getAsInt() != uid) throw new Fail(107, "订单不存在");
            return s.obj("object", "charge", "order_no", s(order, "id"), "amount", s(order, "amount"),
                    "channel", need(f, "channel"), "subject", f.getOrDefault("subject", ""), "paid", false);
        });
        o.put("/csda-web/business/chargeOrder/ma/getMyChargeOrder.spv", f -> {
            int uid = old.auth(f);
            JsonArray r = new JsonArray();
            for (JsonElement e : s.arr("chargeOrders")) {
                JsonObject order = e.getAsJsonObject();
                if (order.get("uid").getAsInt() == uid && order.get("paid").getAsBoolean()) {
                    r.add(s.obj("id", s(order, "id"), "userName", s(s.user(String.valueOf(uid)), "nick"), "amount", s(order, "amount"),
                            "comments", s(order, "typeLevel2"), "chargeDate", s(order, "chargeDate")));
                }
            }
            return r;
        });
        o.put("/csda-web/base/dictionary/getDictionary.spv", f -> dictionary(need(f, "moduleName") + "/" + need(f, "keyGroup")));
        o.put("/csda-web/base/dictionary/getCompetencyDancyType.spv", f -> dictionary("DANCETYPE"));
        o.put("/csda-web/base/dictionary/getCompetencyDancyLevel.spv", f -> dictionary("LEVEL/" + need(f, "competencyType")));
        o.put("/csda-web/member/org/search/searchOrganizationGroup.spv", f -> {
            JsonObject r = new JsonObject();
            for (JsonElement e : s.arr("orgs")) {
                JsonObject org = e.getAsJsonObject();
                if (!r.has(s(org, "operatingArea"))) r.add(s(org, "operatingArea"), new JsonArray());
                r.getAsJsonArray(s(org, "operatingArea")).add(s.obj("orgName", s(org, "orgName"), "id", s(org, "id")));
            }
            return r;
        });
        o.put("/csda-web/base/citys/getCitys.spv", f -> s.db.get("cities"));
        o.put("/csda-web/base/notice/ma/messageCenter.spv", f -> {
            int uid = old.auth(f);
            int unread = 0;
            for (JsonElement e : messages(uid)) if ("0".equals(s(e.getAsJsonObject(), "ifRead"))) unread++;
            return s.obj("notReadMessage", unread, "notReadNotic", 0);
        });
        o.put("/csda-web/base/notice/ma/getMessagePage.spv", f -> {
            int uid = old.auth(f);
            JsonObject r = new JsonObject();
            r.add("result", StandInServer.page(messages(uid), paging(f)));
            return r;
        });
        o.put("/csda-web/base/notice/ma/readMessage.spv", f -> {
            int uid = old.auth(f);
            for (JsonElement e : messages(uid)) {
                if (s(e.getAsJsonObject(), "id").equals(need(f, "messageId"))) e.getAsJsonObject().addProperty("ifRead", "1");
            }
            return "";
        });
        // The personal home page: shared user fields, the "main" block it edits, the "pics" it shows.
        o.put(USER + "getUserMainInfo.spv", f -> {
            JsonObject u = s.user(need(f, "userId"));
            if (u == null) throw new Fail(105, "用户不存在");
            JsonObject r = new JsonObject();
            for (String k : "realName birthdayDay danceYear cityName cityPathName height weight measurements strongPoint authenHoner personalSign userCompetency userCompetencyText mainPhoto idCard age".split(" ")) {
                r.addProperty(k, "");
            }
            JsonObject old = u.has("old") ? u.getAsJsonObject("old") : new JsonObject();
            r.addProperty("realName", s(old, "realName"));
            r.addProperty("orgName", s(old, "organizationName"));
            if (u.has("main")) for (Map.Entry<String, JsonElement> e : u.getAsJsonObject("main").entrySet()) r.add(e.getKey(), e.getValue());
            r.addProperty("id", s(u, "uid"));
            r.addProperty("nickName", s(u, "nick"));
            r.addProperty("sex", s(u, "gender"));
            r.addProperty("icon", s(u, "headface"));
            r.addProperty("fansCount", "0");
            r.addProperty("fouceCount", "0");
            r.add("userAtths", u.has("pics") ? u.get("pics") : new JsonArray());
            r.add("userVedio", new JsonArray());
            r.add("masters", new JsonArray());
            r.add("orgs", new JsonArray());
            r.add("compentncys", new JsonArray());
            return r;
        });
        o.put(USER + "ma/saveUserMainInfo.spv", f -> {
            JsonObject u = s.user(String.valueOf(old.auth(f)));
            if (!u.has("main")) u.add("main", new JsonObject());
            for (String k : "age danceYear cityId orgId height weight strongPoint personalSign mainPhoto".split(" ")) {
                if (f.containsKey(k)) u.getAsJsonObject("main").addProperty(k, f.get(k));
            }
            if (f.containsKey("nickName")) u.addProperty("nick", f.get("nickName"));
            if (f.containsKey("sex")) u.addProperty("gender", f.get("sex"));
            if (f.containsKey("icon")) u.addProperty("headface", f.get("icon"));
            return "";
        });
        o.put(USER + "ma/saveUserPics.spv", f -> {
            JsonObject u = s.user(String.valueOf(old.auth(f)));
            if (!u.has("pics")) u.add("pics", new JsonArray());
            for (JsonElement e : com.google.gson.JsonParser.parseString(need(f, "body")).getAsJsonArray()) {
                u.getAsJsonArray("pics").add(s.obj("attachId", java.util.UUID.randomUUID().toString(),
                        "attachAddress", s(e.getAsJsonObject(), "attachAddress"), "attachType", "PIC", "attachTypeText", "图片"));
            }
            return "";
        });
        o.put(USER + "ma/deleteUserPic.spv", f -> {
            JsonObject u = s.user(String.valueOf(old.auth(f)));
            JsonArray pics = u.has("pics") ? u.getAsJsonArray("pics") : new JsonArray();
            for (int i = pics.size() - 1; i >= 0; i--) {
                if (s(pics.get(i).getAsJsonObject(), "attachId").equals(need(f, "picId"))) pics.remove(i);
            }
            return "";
        });
        // Identity authentication: the types, the user's own request (stays under review here).
        o.put("/csda-web/base/userAuthenType/getAllAuthenType.spv", f -> s.db.get("authenTypes"));
        o.put("/csda-web/base/userAuthenApply/ma/saveUserAuthenApply.spv", f -> {
            JsonObject u = s.user(String.valueOf(old.auth(f)));
            JsonObject type = s.find("authenTypes", "id", need(f, "authenType"));
            if (type == null) throw new Fail(108, "认证类型不存在");
            u.add("authen", s.obj("realName", need(f, "realName"), "cardType", need(f, "cardType"), "cardNo", need(f, "cardNo"),
                    "applyReason", need(f, "applyReason"), "contactWay", f.getOrDefault("contactWay", ""), "status", "APPROVING",
                    "userAuthenType", type));
            return "";
        });
        o.put("/csda-web/base/userAuthenApply/ma/viewMyAuthenApply.spv", f -> {
            JsonObject u = s.user(String.valueOf(old.auth(f)));
            return u.has("authen") ? u.get("authen") : "";
        });
    }

    private JsonObject openUser(String openId) {
        for (String key : new String[]{"qq_openid", "wx_openid", "wb_openid"}) {
            JsonObject u = s.find("users", key, openId);
            if (u != null) return u;
        }
        return null;
    }

    private JsonArray dictionary(String key) {
        JsonObject d = s.db.getAsJsonObject("dictionary");
        return d.has(key) ? d.getAsJsonArray(key) : new JsonArray();
    }

    private java.util.List<JsonElement> messages(int uid) {
        java.util.List<JsonElement> r = new java.util.ArrayList<>();
        for (JsonElement e : s.arr("old_messages")) if (e.getAsJsonObject().get("uid").getAsInt() == uid) r.add(e);
        return r;
    }

    /** pageNo / pageSize of the older list bodies as the start / limit of StandInServer.page. */
    private static Map<String, String> paging(Map<String, String> f) {
        Map<String, String> p = new java.util.HashMap<>();
        int size = StandInServer.num(f, "pageSize", 20);
        p.put("start", String.valueOf((StandInServer.num(f, "pageNo", 1) - 1) * size));
        p.put("limit", String.valueOf(size));
        return p;
    }
}

// Part of the stand-in server (see StandInServer): the older host's member, register and pay paths
// (password forgotten/changed, profile, feedback, charge orders), on the store's "users", "orders" and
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
        if (!s.db.has("orders")) s.db.add("orders", new JsonArray());
        if (!s.db.has("opinions")) s.db.add("opinions", new JsonArray());
        Map<String, StandInServer.Handler> o = s.old;
        o.put(USER + "checkUserName.spv", f -> {
            if (s.find("users", "mobile", need(f, "userName")) != null) throw new Fail(103, "手机号已注册");
            return "";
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
            JsonObject order = s.obj("id", "O" + (s.arr("orders").size() + 1), "uid", uid, "amount", amount,
                    "typeLevel2", need(f, "typeLevel2"), "paid", false);
            s.arr("orders").add(order);
            return s.obj("id", s(order, "id"), "amount", amount);
        });
        o.put("/csda-web/business/chargeOrder/ma/createCharge.spv", f -> {
            int uid = old.auth(f);
            JsonObject order = s.find("orders", "id", need(f, "order_no"));
            if (order == null || order.get("uid").getAsInt() != uid) throw new Fail(107, "订单不存在");
            return s.obj("object", "charge", "order_no", s(order, "id"), "amount", s(order, "amount"),
                    "channel", need(f, "channel"), "subject", f.getOrDefault("subject", ""), "paid", false);
        });
        o.put("/csda-web/business/chargeOrder/ma/getMyChargeOrder.spv", f -> {
            int uid = old.auth(f);
            JsonArray r = new JsonArray();
            for (JsonElement e : s.arr("orders")) {
                JsonObject order = e.getAsJsonObject();
                if (order.get("uid").getAsInt() == uid && order.get("paid").getAsBoolean()) {
                    r.add(s.obj("id", s(order, "id"), "userName", s(s.user(String.valueOf(uid)), "nick"), "amount", s(order, "amount"),
                            "comments", s(order, "typeLevel2"), "chargeDate", s(order, "chargeDate")));
                }
            }
            return r;
        });
    }
}

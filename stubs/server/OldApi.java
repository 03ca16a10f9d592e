// Part of the stand-in server (see StandInServer): the older modules' host, /csda-web/* (JSON bodies,
// replies {"resultCode":"0","resultMessage":...}, login headers X-User-ID and X-Long-Token). Same
// users as AppApi. Add a path with old.put(path, handler); auth(f) gives the signed-in user's id.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import stubs.server.StandInServer.Fail;
import stubs.server.StandInServer.Handler;

import static stubs.server.StandInServer.need;
import static stubs.server.StandInServer.s;

class OldApi {
    private static final String USER = "/csda-web/member/user/";
    /** Every key the older code reads from a user with getString, empty unless known. */
    private static final String[] USER_KEYS = ("orgId identityType mainPhoto id telNo nickName name source userType realName sex "
            + "idCard job age icon origin birthdayDay authenHoner qq fansCount fouceCount email address ifAuthen "
            + "merberFeeDueTime userCompetencysMap areaName organizationName userCompetencyText userCompetency "
            + "userAuthenCardType userAuthenTypeId userAuthenType").split(" ");
    private final StandInServer s;
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Set<String> uploadTokens = new HashSet<>();

    OldApi(StandInServer server) {
        s = server;
        Map<String, Handler> o = s.old;
        // The app package that a version's appUrl names ($BASE/apk/csda.apk), fetched by UpdateService.
        s.uploads.put("/apk/csda.apk", new byte[64 * 1024]);
        o.put(USER + "mobileLogin.spv", f -> {
            JsonObject u = s.find("users", "mobile", need(f, "name"));
            if (u == null || !s(u, "password").equals(f.get("password"))) throw new Fail(101, "用户名或密码错误");
            return login(u);
        });
        o.put(USER + "checkNickName.spv", f -> {
            if (s.find("users", "nick", need(f, "nickName")) != null) throw new Fail(103, "昵称已存在");
            return "";
        });
        o.put(USER + "registerUser.spv", f -> {
            String mobile = need(f, "name");
            if (s.find("users", "mobile", mobile) != null) throw new Fail(102, "该手机号已注册");
            if (s.find("users", "nick", need(f, "nickName")) != null) throw new Fail(103, "昵称已存在");
            int uid = 0;
            for (JsonElement e : s.arr("users")) uid = Math.max(uid, e.getAsJsonObject().get("uid").getAsInt());
            s.arr("users").add(s.obj("uid", uid + 1, "mobile", mobile, "password", need(f, "password"), "nick", f.get("nickName"),
                    "gender", "0", "headface", s.url() + "/img/user" + mobile + ".png"));
            return "";
        });
        o.put(USER + "ma/getUserInfo.spv", f -> {
            auth(f);
            JsonObject u = s.user(need(f, "userId"));
            if (u == null) throw new Fail(105, "用户不存在");
            return user(u);
        });
        o.put(USER + "ma/mobileLogout.spv", f -> {
            auth(f);
            tokens.remove(f.get("X-Long-Token"));
            return "";
        });
        o.put("/csda-web/upload/loadUploadTokenPhone.spv", f -> {
            int uid = auth(f);
            // Qiniu's token shape (ak:sign:base64url of the policy), which its SDK checks before sending.
            String policy = s.obj("scope", "stand-in", "deadline", System.currentTimeMillis() / 1000 + 3600).toString();
            String token = "standin:" + UUID.randomUUID() + ":"
                    + java.util.Base64.getUrlEncoder().encodeToString(policy.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            String key = "u" + uid + "/" + UUID.randomUUID();
            s.uploadTokens.add(token);
            return new StandInServer.Extra(token, "values", s.obj("bucketname", "stand-in", "key", key, "domain", s.url() + "/"));
        });
        new CircleApi(s, this);
        new OldVideoApi(s, this);
        new MemberApi(s, this);
        new MusicShopApi(s, this);
        new OaApi(s, this);
    }

    /** A new login of the user: its token and the user, as the login replies carry them. */
    JsonObject login(JsonObject u) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, u.get("uid").getAsInt());
        return s.obj("token", s.obj("longToken", token, "createDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()),
                "tokenUsedDays", "30"), "user", user(u));
    }

    /** The ids that follow what target names ("user:<id>" or "org:<id>"), from the store's old_follows ("<target>:<follower>"). */
    List<String> followers(String target) {
        List<String> r = new ArrayList<>();
        for (JsonElement e : s.arr("old_follows")) {
            String k = s(e.getAsJsonObject(), "key");
            if (k.startsWith(target + ":")) r.add(k.substring(target.length() + 1));
        }
        return r;
    }

    /** The ids of the users (kind "user") or organisations ("org") that the user follows. */
    List<String> follows(String kind, String uid) {
        List<String> r = new ArrayList<>();
        for (JsonElement e : s.arr("old_follows")) {
            String[] k = s(e.getAsJsonObject(), "key").split(":");
            if (k.length == 3 && k[0].equals(kind) && k[2].equals(uid)) r.add(k[1]);
        }
        return r;
    }

    /** The user's certificates on file (coach_certs), by dance type, in the shape of userCompetencysMap. */
    JsonObject competencies(String uid) {
        JsonObject r = new JsonObject();
        JsonObject certs = s.db.getAsJsonObject("coach_certs");
        if (!certs.has(uid)) return r;
        for (JsonElement e : certs.getAsJsonArray(uid)) {
            JsonObject c = e.getAsJsonObject();
            String type = "";
            for (JsonElement d : s.db.getAsJsonObject("dictionary").getAsJsonArray("MEMBER/COMPETENCY")) {
                if (s(d.getAsJsonObject(), "value").equals(s(c, "competencyType"))) type = s(d.getAsJsonObject(), "text");
            }
            if (!r.has(s(c, "danceType"))) r.add(s(c, "danceType"), new JsonArray());
            r.getAsJsonArray(s(c, "danceType")).add(s.obj("danceTypeText", s(c, "danceType"), "dancyLevelText", s(c, "dancyLevel"),
                    "cardNo", s(c, "cardNo"), "cardTime", s(c, "cardTime"), "dueTime", s(c, "dueTime"), "competencyTypeText", type));
        }
        return r;
    }

    /** The user of the X-User-ID/X-Long-Token headers, or 109 (the client then clears its login). */
    int auth(Map<String, String> f) throws Fail {
        Integer uid = tokens.get(String.valueOf(f.get("X-Long-Token")));
        if (uid == null || !uid.toString().equals(f.get("X-User-ID"))) throw new Fail(109, "登录已失效，请重新登录");
        return uid;
    }

    /** The store keeps the app's gender coding ("0" none, "1" male, "2" female); the older paths say "M"/"F" or 男/女. */
    static String sex(JsonObject u, String male, String female) {
        return "1".equals(s(u, "gender")) ? male : "2".equals(s(u, "gender")) ? female : "";
    }

    static String gender(String sex) {
        return "M".equals(sex) || "男".equals(sex) ? "1" : "F".equals(sex) || "女".equals(sex) ? "2" : "0";
    }

    /** A user as the circle and ranking lists show them (their UserInfoBean), the fields taken from user(u). */
    JsonObject brief(JsonObject u) {
        JsonObject r = user(u), b = new JsonObject();
        for (String k : "id name nickName realName icon authenHoner ifAuthen fansCount".split(" ")) b.add(k, r.get(k));
        b.addProperty("mainPhoto", s(u, "headface"));
        return b;
    }

    /** A user in the older shape: every key present, the shared fields mapped, then its "old" block. */
    JsonObject user(JsonObject u) {
        JsonObject r = new JsonObject();
        for (String k : USER_KEYS) r.addProperty(k, "");
        r.addProperty("id", s(u, "uid"));
        r.addProperty("telNo", s(u, "mobile"));
        r.addProperty("name", s(u, "mobile"));
        r.addProperty("nickName", s(u, "nick"));
        r.addProperty("icon", s(u, "headface"));
        r.addProperty("sex", sex(u, "M", "F"));
        r.addProperty("email", s(u, "email"));
        r.addProperty("fansCount", String.valueOf(followers("user:" + s(u, "uid")).size()));
        r.addProperty("fouceCount", String.valueOf(follows("user", s(u, "uid")).size() + follows("org", s(u, "uid")).size()));
        JsonObject authen = u.getAsJsonObject("authen");
        boolean approved = authen != null && "APPROVED".equals(s(authen, "status"));
        r.addProperty("ifAuthen", approved ? "1" : "0");
        if (approved) {
            JsonObject type = authen.getAsJsonObject("userAuthenType");
            r.addProperty("userAuthenType", s(type, "typeName"));
            r.addProperty("userAuthenTypeId", s(type, "id"));
            r.addProperty("userAuthenCardType", s(authen, "cardType"));
            r.addProperty("authenHoner", s(type, "typeName"));
        }
        r.addProperty("merberFeePayed", false);
        r.addProperty("userCompetencysMap", competencies(s(u, "uid")).toString());
        if (u.has("old")) {
            for (Map.Entry<String, JsonElement> e : u.getAsJsonObject("old").entrySet()) r.add(e.getKey(), e.getValue());
        }
        return r;
    }
}

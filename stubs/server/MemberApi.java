// Part of the stand-in server (see StandInServer): the older host's member, register and pay paths
// (password forgotten/changed, QQ/WeChat login, profile and certificates, feedback, charge orders), on the store's "users", "coach_certs", "chargeOrders" and
// "opinions". Registered by OldApi, whose auth(f) gives the signed-in user. Orders stay unpaid.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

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
            if (f.containsKey("sex")) u.addProperty("gender", OldApi.gender(f.get("sex")));
            if (f.containsKey("icon")) u.addProperty("headface", f.get("icon"));
            if (f.containsKey("userCompetencys")) {
                // The certificates the app checked replace those on file; what it doesn't send stays empty.
                JsonArray certs = new JsonArray();
                for (JsonElement e : com.google.gson.JsonParser.parseString(f.get("userCompetencys")).getAsJsonArray()) {
                    JsonObject c = e.getAsJsonObject();
                    certs.add(s.obj("competencyType", "", "cardNo", s(c, "cardNo"), "cardTime", "", "danceType", text(s(c, "danceType")),
                            "dancyLevel", text(s(c, "dancyLevel")), "dueTime", ""));
                }
                s.db.getAsJsonObject("coach_certs").add(s(u, "uid"), certs);
            }
            place(u);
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
        o.put("/csda-web/business/chargeOrder/getCashPointsRate.spv", f -> s.db.get("cashPointsRate"));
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
            int notices = 0;
            for (JsonElement e : s.arr("old_notices")) if (!read("notice_reads", s(e.getAsJsonObject(), "id"), uid)) notices++;
            return s.obj("notReadMessage", unread, "notReadNotic", notices);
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
            r.addProperty("sex", OldApi.sex(u, "男", "女"));
            r.addProperty("icon", s(u, "headface"));
            r.addProperty("fansCount", String.valueOf(this.old.followers("user:" + s(u, "uid")).size()));
            r.addProperty("fouceCount", String.valueOf(this.old.follows("user", s(u, "uid")).size() + this.old.follows("org", s(u, "uid")).size()));
            String[] city = city(s(r, "cityId"));
            if (city != null) {
                r.addProperty("cityName", city[2]);
                r.addProperty("cityPathName", "/" + String.join("/", city));
            }
            r.add("userAtths", u.has("pics") ? u.get("pics") : new JsonArray());
            r.add("userVedio", u.has("videos") ? u.get("videos") : new JsonArray());
            // Its organisations (as coach or student, or the one it chose), the coaches of those it learns at, its certificates.
            JsonArray orgs = new JsonArray(), masters = new JsonArray();
            for (JsonElement e : s.arr("orgs")) {
                JsonObject org = e.getAsJsonObject();
                boolean student = org.getAsJsonArray("students").contains(u.get("uid"));
                if (!student && !org.getAsJsonArray("coachs").contains(u.get("uid")) && !s(org, "id").equals(s(old, "orgId"))) continue;
                JsonObject row = new JsonObject();
                for (String k : "id orgName orgNo shopTel postalAddr foundedDate mainProject orgLevel orgIntro thumbnail".split(" ")) row.add(k, org.get(k));
                orgs.add(row);
                for (JsonElement c : student ? org.getAsJsonArray("coachs") : new JsonArray()) masters.add(person(s.user(c.getAsString())));
            }
            r.add("masters", masters);
            r.add("orgs", orgs);
            JsonObject certs = s.db.getAsJsonObject("coach_certs");
            r.add("compentncys", certs.has(s(u, "uid")) ? certs.get(s(u, "uid")) : new JsonArray());
            return r;
        });
        o.put(USER + "ma/saveUserMainInfo.spv", f -> {
            JsonObject u = s.user(String.valueOf(old.auth(f)));
            if (!u.has("main")) u.add("main", new JsonObject());
            for (String k : "age danceYear cityId orgId height weight strongPoint personalSign mainPhoto".split(" ")) {
                if (f.containsKey(k)) u.getAsJsonObject("main").addProperty(k, f.get(k));
            }
            if (f.containsKey("nickName")) u.addProperty("nick", f.get("nickName"));
            if (f.containsKey("sex")) u.addProperty("gender", OldApi.gender(f.get("sex")));
            if (f.containsKey("icon")) u.addProperty("headface", f.get("icon"));
            if (!u.has("old")) u.add("old", new JsonObject());
            if (f.containsKey("orgId")) u.getAsJsonObject("old").addProperty("orgId", f.get("orgId"));
            place(u);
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
        // The person page's videos: saved after the upload (vedioAddrdss is the key in the upload bucket), listed as userVedio.
        o.put(USER + "ma/saveUserVedio.spv", f -> {
            JsonObject u = s.user(String.valueOf(old.auth(f)));
            if (!u.has("videos")) u.add("videos", new JsonArray());
            String address = need(f, "vedioAddrdss");
            if (!address.startsWith("http")) address = s.url() + "/" + address;
            u.getAsJsonArray("videos").add(s.obj("vedioType", "PERSON", "vedioTypeText", "个人视频", "vedioInfo", s.obj("id", UUID.randomUUID().toString(),
                    "vedioName", need(f, "vedioName"), "intro", f.getOrDefault("intro", ""), "vedioAddrdss", address,
                    "thumbnail1", s.url() + "/img/" + address.hashCode() + ".png")));
            return "";
        });
        o.put(USER + "ma/deleteUserVedio.spv", f -> {
            JsonObject u = s.user(String.valueOf(old.auth(f)));
            JsonArray videos = u.has("videos") ? u.getAsJsonArray("videos") : new JsonArray();
            for (int i = videos.size() - 1; i >= 0; i--) {
                if (s(videos.get(i).getAsJsonObject().getAsJsonObject("vedioInfo"), "id").equals(need(f, "vedioId"))) {
                    videos.remove(i);
                    return "";
                }
            }
            throw new Fail(105, "视频不存在");
        });
        // Follows between users, kept beside the organisations' in old_follows as "user:<followed>:<follower>".
        o.put(USER + "ma/judgeUserFource.spv", f -> s.obj("ifFouced",
                String.valueOf(old.followers("user:" + need(f, "fouceUserId")).contains(String.valueOf(old.auth(f))))));
        o.put(USER + "ma/addFouceUser.spv", f -> followUser(f, true));
        o.put(USER + "ma/removeFouceUser.spv", f -> followUser(f, false));
        o.put(USER + "ma/myFansList.spv", f -> {
            String uid = String.valueOf(old.auth(f));
            List<JsonElement> fans = new ArrayList<>();
            for (String id : old.followers("user:" + uid)) {
                JsonObject r = person(s.user(id));
                r.addProperty("ifFansed", old.follows("user", uid).contains(id) ? "1" : "0");
                fans.add(r);
            }
            return s.obj("result", StandInServer.page(fans, paging(f)));
        });
        o.put(USER + "userFouceList.spv", f -> {
            List<JsonElement> people = new ArrayList<>();
            for (String id : old.follows("user", s(MusicShopApi.conditions(f), "userId"))) people.add(person(s.user(id)));
            return s.obj("result", StandInServer.page(people, paging(f)));
        });
        o.put("/csda-web/member/org/userFouceList.spv", f -> {
            List<JsonElement> orgs = new ArrayList<>();
            for (String id : old.follows("org", s(MusicShopApi.conditions(f), "userId"))) {
                JsonObject org = s.find("orgs", "id", id);
                orgs.add(s.obj("id", id, "orgName", s(org, "orgName"), "postalAddr", s(org, "postalAddr"), "thumbnail", s(org, "thumbnail")));
            }
            return s.obj("result", StandInServer.page(orgs, paging(f)));
        });
        // Notices to all members (old_notices), each read or not by the signed-in user (notice_reads "<id>:<uid>").
        o.put("/csda-web/base/notice/ma/getNoticePage.spv", f -> {
            int uid = old.auth(f);
            List<JsonElement> r = new ArrayList<>();
            for (JsonElement e : s.arr("old_notices")) {
                JsonObject n = e.getAsJsonObject().deepCopy();
                n.addProperty("ifRead", read("notice_reads", s(n, "id"), uid) ? "1" : "0");
                r.add(0, n);
            }
            return s.obj("result", StandInServer.page(r, paging(f)));
        });
        o.put("/csda-web/base/notice/ma/readNotice.spv", f -> {
            int uid = old.auth(f);
            if (s.find("old_notices", "id", need(f, "noticeId")) == null) throw new Fail(105, "公告不存在");
            if (!read("notice_reads", f.get("noticeId"), uid)) s.arr("notice_reads").add(f.get("noticeId") + ":" + uid);
            return "";
        });
        // Comment messages: others' comments on the user's circle posts, read once listed (trend_reads "<id>:<uid>").
        o.put("/csda-web/base/notice/ma/getTrendMessagePage.spv", f -> {
            int uid = old.auth(f);
            String status = s(MusicShopApi.conditions(f), "status");
            List<JsonElement> r = new ArrayList<>();
            for (JsonObject m : trends(uid)) {
                if (status.isEmpty() || status.equals("READ") == "1".equals(s(m, "ifRead"))) r.add(m);
            }
            return s.obj("result", StandInServer.page(r, paging(f)));
        });
        o.put("/csda-web/base/notice/ma/readMessages.spv", f -> {
            int uid = old.auth(f);
            for (JsonElement e : com.google.gson.JsonParser.parseString(need(f, "body")).getAsJsonArray()) {
                String id = s(e.getAsJsonObject(), "id");
                if (!read("trend_reads", id, uid)) s.arr("trend_reads").add(id + ":" + uid);
            }
            return "";
        });
        // The newest version in the store's app_versions; its appUrl is the package the server holds.
        o.put("/csda-web/base/appVersion/getNewestAppVersion.spv", f -> newestVersion());
        // The pages the member screens show in a WebView, by id (a WebView sends no login headers).
        o.put("/csda-web/base/notice/mobile/msgcon.spv", f -> {
            JsonObject m = s.find("old_messages", "id", need(f, "messageId"));
            if (m == null) throw new Fail(105, "消息不存在");
            return new StandInServer.Html("系统消息", s(m, "content"), s(m, "messageDate"));
        });
        o.put("/csda-web/base/notice/mobile/noticecon.spv", f -> {
            JsonObject n = s.find("old_notices", "id", need(f, "noticeId"));
            if (n == null) throw new Fail(105, "公告不存在");
            return new StandInServer.Html(s(n, "title"), s(n, "content"), s(n, "noticeDate"));
        });
        for (String page : new String[]{"base/csdasystem/pointsComments.spv", "base/csdasystem/abourtUs.spv", "mobile-web/news/demand_con.jsp", "mobile-web/download.html"}) {
            o.put("/csda-web/" + page, f -> {
                JsonObject text = s.db.getAsJsonObject("pages").getAsJsonObject(page);
                List<String> lines = new ArrayList<>();
                for (JsonElement e : text.getAsJsonArray("lines")) lines.add(e.getAsString());
                if (page.endsWith("download.html")) lines.add(s(newestVersion(), "appUrl"));
                return new StandInServer.Html(s(text, "title"), lines.toArray(new String[0]));
            });
        }
        // My registrations: the store's "exam_applies" (grading enrolments and examiner applications, see
        // createApplyInfo) of the signed-in user, newest first; one with a fee stays to be paid.
        o.put("/csda-web/exam/apply/ma/listMyExamApplys.spv", f -> {
            int uid = old.auth(f);
            JsonArray r = new JsonArray();
            for (JsonElement e : s.arr("exam_applies")) {
                if (e.getAsJsonObject().get("uid").getAsInt() == uid) r.add(apply(e.getAsJsonObject()));
            }
            JsonArray newest = new JsonArray();
            for (int i = r.size() - 1; i >= 0; i--) newest.add(r.get(i));
            return newest;
        });
        o.put("/csda-web/exam/apply/ma/examApplyInfo.spv", f -> apply(myApply(old.auth(f), need(f, "applyId"))));
        o.put("/csda-web/exam/apply/ma/deleteApplyInfo.spv", f -> {
            int uid = old.auth(f);
            JsonArray ids = com.google.gson.JsonParser.parseString(need(f, "ids")).getAsJsonArray();
            if (ids.size() == 0) throw new Fail(4001, "请选择报名记录");
            java.util.List<JsonObject> gone = new java.util.ArrayList<>();
            for (JsonElement id : ids) gone.add(myApply(uid, id.getAsString()));
            for (JsonObject a : gone) s.arr("exam_applies").remove(a);
            return "删除成功";
        });
    }

    /** Follows (on) or unfollows the user of fouceUserId for the signed-in user. */
    private String followUser(Map<String, String> f, boolean on) throws Fail {
        String uid = String.valueOf(old.auth(f)), to = need(f, "fouceUserId");
        if (s.user(to) == null) throw new Fail(105, "用户不存在");
        if (to.equals(uid)) throw new Fail(111, "不能关注自己");
        JsonObject has = s.find("old_follows", "key", "user:" + to + ":" + uid);
        if (on && has == null) s.arr("old_follows").add(s.obj("key", "user:" + to + ":" + uid));
        if (!on && has != null) s.arr("old_follows").remove(has);
        return "";
    }

    /** A user as the fan and follow lists show one. */
    private JsonObject person(JsonObject u) {
        JsonObject o = old.user(u);
        return s.obj("id", s(u, "uid"), "nickName", s(u, "nick"), "icon", s(u, "headface"), "telNo", s(u, "mobile"), "name", s(u, "mobile"),
                "realName", s(o, "realName"), "mainPhoto", s(o, "mainPhoto"), "ifAuthen", s(o, "ifAuthen"),
                "fansCount", old.followers("user:" + s(u, "uid")).size());
    }

    /** Whether the user has read the notice or message of the id (a "<id>:<uid>" entry in the store's list). */
    private boolean read(String list, String id, int uid) {
        if (!s.db.has(list)) s.db.add(list, new JsonArray());
        return s.arr(list).contains(new com.google.gson.JsonPrimitive(id + ":" + uid));
    }

    /** Comments by others on the user's circle posts and replies to the user, newest first, as trend messages. */
    private List<JsonObject> trends(int uid) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonElement e : s.arr("tendencies")) {
            JsonObject t = e.getAsJsonObject();
            for (JsonElement c : t.getAsJsonArray("comments")) {
                JsonObject m = c.getAsJsonObject();
                if (s(m, "uid").equals(String.valueOf(uid)) || (!s(t, "uid").equals(String.valueOf(uid)) && !s(m, "replyTo").equals(String.valueOf(uid)))) continue;
                String id = s(t, "id") + "_" + s(m, "id");
                r.add(s.obj("id", id, "content", s(s.user(s(m, "uid")), "nick") + "：" + s(m, "content"),
                        "messageDate", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(m.get("createDate").getAsLong())),
                        "ifRead", read("trend_reads", id, uid) ? "1" : "0", "messageType", "COMMENT", "objId", s(t, "id"),
                        "objType", t.getAsJsonArray("videos").size() > 0 ? "VEDIO" : "PIC", "time", m.get("createDate").getAsLong()));
            }
        }
        r.sort((a, b) -> Long.compare(b.get("time").getAsLong(), a.get("time").getAsLong()));
        return r;
    }

    private JsonObject newestVersion() {
        JsonObject newest = null;
        for (JsonElement e : s.arr("app_versions")) {
            JsonObject v = e.getAsJsonObject();
            if (newest == null || v.get("versionCode").getAsInt() > newest.get("versionCode").getAsInt()) newest = v;
        }
        return s.obj("id", s(newest, "id"), "appVersion", s(newest, "appVersion"), "appUrl", s(newest, "appUrl"), "pubContent", s(newest, "pubContent"));
    }

    /** Province, city and district of a district id in the store's cities, or null. */
    private String[] city(String id) {
        for (Map.Entry<String, JsonElement> p : s.db.getAsJsonObject("cities").entrySet()) {
            for (Map.Entry<String, JsonElement> c : p.getValue().getAsJsonObject().entrySet()) {
                for (JsonElement d : c.getValue().getAsJsonArray()) {
                    if (s(d.getAsJsonObject(), "id").equals(id)) return new String[]{p.getKey(), c.getKey(), s(d.getAsJsonObject(), "cityName")};
                }
            }
        }
        return null;
    }

    /** Keeps the user's organisation name and area in step with the saved organisation and city. */
    private void place(JsonObject u) {
        JsonObject o = u.getAsJsonObject("old");
        JsonObject org = s.find("orgs", "id", s(o, "orgId"));
        o.addProperty("organizationName", s(org, "orgName"));
        o.addProperty("areaName", s(org, "operatingArea"));
        String[] city = city(s(u.getAsJsonObject("main"), "cityId"));
        if (city != null) o.addProperty("areaName", city[0]);
    }

    private JsonObject myApply(int uid, String id) throws Fail {
        JsonObject a = s.find("exam_applies", "id", id);
        if (a == null || a.get("uid").getAsInt() != uid) throw new Fail(105, "报名记录不存在");
        return a;
    }

    /** A registration as the app reads it: its notice's station and picture (none for an examiner's), the type's text; a fee stays to pay. */
    private JsonObject apply(JsonObject a) {
        JsonObject r = a.deepCopy();
        JsonObject notice = s.find("exam_notices", "id", s(a, "noticeId"));
        r.addProperty("examStationName", notice == null ? "考官申请" : s(notice, "examStationName") + " " + s(notice, "title"));
        if (notice != null) r.addProperty("imgUrl", s(notice, "imgUrl"));
        for (JsonElement e : dictionary("MEMBER/COMPETENCY")) {
            if (s(e.getAsJsonObject(), "value").equals(s(a, "singupType"))) r.addProperty("singupTypeValue", s(e.getAsJsonObject(), "text"));
        }
        boolean fee = !s(a, "amount").isEmpty() && Double.parseDouble(s(a, "amount")) > 0;
        if (fee) r.addProperty("payOrderType", "TO_PAY");
        return r;
    }

    private JsonObject openUser(String openId) {
        for (String key : new String[]{"qq_openid", "wx_openid", "wb_openid"}) {
            JsonObject u = s.find("users", key, openId);
            if (u != null) return u;
        }
        return null;
    }

    /** The text of a dance type or level value, where one text in those dictionaries has it; else the value. */
    private String text(String value) {
        java.util.Set<String> texts = new java.util.HashSet<>();
        for (Map.Entry<String, JsonElement> d : s.db.getAsJsonObject("dictionary").entrySet()) {
            if (!d.getKey().equals("DANCETYPE") && !d.getKey().startsWith("LEVEL/")) continue;
            for (JsonElement e : d.getValue().getAsJsonArray()) {
                if (s(e.getAsJsonObject(), "value").equals(value)) texts.add(s(e.getAsJsonObject(), "text"));
            }
        }
        return texts.size() == 1 ? texts.iterator().next() : value;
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

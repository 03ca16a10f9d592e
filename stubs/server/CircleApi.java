// Part of the stand-in server (see StandInServer): the older host's circle posts (/csda-web/tendency/*)
// and topics (/csda-web/topic/*), on the store's "tendencies", "topics" and "collections", and the find
// tab's articles, banners and recommendations ("news", "recommends"). Registered by OldApi, whose
// auth(f) gives the signed-in user.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import stubs.server.StandInServer.Fail;

import static stubs.server.StandInServer.need;
import static stubs.server.StandInServer.s;

class CircleApi {
    private static final String T = "/csda-web/tendency/";
    private static final String TOPIC = "/csda-web/topic/";
    private final StandInServer s;
    private final OldApi old;

    CircleApi(StandInServer server, OldApi oldApi) {
        s = server;
        old = oldApi;
        if (!s.db.has("collections")) s.db.add("collections", new JsonArray());
        if (!s.db.has("tipOffs")) s.db.add("tipOffs", new JsonArray());
        Map<String, StandInServer.Handler> o = s.old;
        o.put(T + "queryTendencyListByUserName.spv", f -> {
            JsonObject c = conditions(f);
            JsonObject author = s(c, "userName").isEmpty() ? null : s.find("users", "mobile", s(c, "userName"));
            List<JsonElement> found = new ArrayList<>();
            for (JsonElement e : s.arr("tendencies")) {
                JsonObject t = e.getAsJsonObject();
                if ((author == null && !s(c, "userName").isEmpty()) || (author != null && !s(t, "uid").equals(s(author, "uid")))) continue;
                if (!s(c, "tendencyScope").isEmpty() && !s(c, "tendencyScope").equals(s(t, "tendencyScope"))) continue;
                found.add(e);
            }
            return posts(found, f);
        });
        o.put(T + "getTendencyInfo.spv", f -> post(tendency(need(f, "id")), viewer(f)));
        o.put(T + "queryTendencyPraises.spv", f -> {
            JsonArray users = new JsonArray();
            for (JsonElement uid : tendency(s(conditions(f), "tendencyId")).getAsJsonArray("praisers")) {
                users.add(s.obj("userInfo", author(uid.getAsString())));
            }
            return s.obj("result", page(users, f));
        });
        o.put(T + "queryCommentReplys.spv", f -> {
            JsonArray comments = new JsonArray();
            for (JsonElement e : tendency(s(conditions(f), "tendencyId")).getAsJsonArray("comments")) {
                JsonObject c = e.getAsJsonObject();
                comments.add(s.obj("id", s(c, "id"), "content", s(c, "content"), "createDate", c.get("createDate").getAsLong(),
                        "commentUserInfo", author(s(c, "uid")), "replyToUserInfo", s(c, "replyTo").isEmpty() ? null : author(s(c, "replyTo"))));
            }
            return s.obj("result", page(comments, f));
        });
        o.put(T + "ma/addReply.spv", f -> {
            int uid = old.auth(f);
            JsonObject t = tendency(need(f, "tendencyId"));
            JsonObject to = f.get("replyToUserName") == null ? null : s.find("users", "mobile", f.get("replyToUserName"));
            t.getAsJsonArray("comments").add(s.obj("id", UUID.randomUUID().toString(), "uid", uid, "content", need(f, "content"),
                    "createDate", System.currentTimeMillis(), "replyTo", to == null ? "" : s(to, "uid")));
            return "";
        });
        o.put(T + "ma/addPraiseCount.spv", f -> {
            int uid = old.auth(f);
            JsonObject c = conditions(f);
            JsonArray praisers = tendency(s(c, "tendencyId")).getAsJsonArray("praisers");
            for (int i = praisers.size() - 1; i >= 0; i--) if (praisers.get(i).getAsInt() == uid) praisers.remove(i);
            if ("add".equals(s(c, "option"))) praisers.add(uid);
            return "";
        });
        o.put(T + "ma/delTendency.spv", f -> {
            JsonObject t = own(tendency(need(f, "id")), old.auth(f));
            s.arr("tendencies").remove(t);
            return "";
        });
        o.put(T + "ma/delReply.spv", f -> {
            int uid = old.auth(f);
            for (JsonElement e : s.arr("tendencies")) {
                JsonArray comments = e.getAsJsonObject().getAsJsonArray("comments");
                for (JsonElement c : comments) {
                    if (s(c.getAsJsonObject(), "id").equals(need(f, "id"))) {
                        comments.remove(own(c.getAsJsonObject(), uid));
                        return "";
                    }
                }
            }
            throw new Fail(105, "评论不存在");
        });
        o.put(T + "ma/addTendency.spv", f -> {
            int uid = old.auth(f);
            JsonArray attachs = new JsonArray();
            for (JsonElement a : json(f, "tendencyAttachs")) attachs.add(s(a.getAsJsonObject(), "attachAddress"));
            JsonArray videos = new JsonArray();
            for (JsonElement v : json(f, "vedioInfos")) {
                String address = s(v.getAsJsonObject(), "vedioAddrdss");
                videos.add(s.obj("vedioAddrdss", address, "thumbnail1", s.url() + "/img/" + address.hashCode() + ".png"));
            }
            if (attachs.size() == 0 && videos.size() == 0) need(f, "content");
            JsonObject t = s.obj("id", UUID.randomUUID().toString(), "uid", uid, "content", f.get("content") == null ? "" : f.get("content"),
                    "createDate", System.currentTimeMillis(), "tendencyScope", need(f, "tendencyScope"),
                    "topicId", f.get("topicId") == null ? "" : f.get("topicId"), "attachs", attachs, "videos", videos,
                    "praisers", new JsonArray(), "comments", new JsonArray());
            s.arr("tendencies").add(t);
            return "";
        });
        o.put(T + "ma/addTipOff.spv", f -> {
            tendency(need(f, "tendencyId"));
            s.arr("tipOffs").add(s.obj("uid", old.auth(f), "tendencyId", f.get("tendencyId"), "content", need(f, "content")));
            return "";
        });
        o.put(TOPIC + "queryTopicPage.spv", f -> {
            String title = s(conditions(f), "topicTitle");
            JsonArray topics = new JsonArray();
            for (JsonElement e : s.arr("topics")) {
                if (s(e.getAsJsonObject(), "topicTitle").contains(title)) topics.add(topic(e.getAsJsonObject()));
            }
            return s.obj("result", page(topics, f));
        });
        o.put(TOPIC + "getTopicsByType.spv", f -> {
            JsonArray topics = new JsonArray();
            for (JsonElement e : s.arr("topics")) {
                if (s(e.getAsJsonObject(), "type").equals(need(f, "type"))) topics.add(topic(e.getAsJsonObject()));
            }
            return topics;
        });
        o.put(TOPIC + "getTopicInfo.spv", f -> {
            JsonObject t = topic(need(f, "id"));
            return s.obj("thumbnail", s(t, "thumbnail"), "topicDesc", s(t, "topicDesc"), "showUserCount", joined(s(t, "id")),
                    "beginDate", s(t, "beginDate"));
        });
        o.put(TOPIC + "queryTopicTendencys.spv", f -> {
            String topicId = s(conditions(f), "topicId");
            List<JsonElement> found = new ArrayList<>();
            for (JsonElement e : s.arr("tendencies")) if (s(e.getAsJsonObject(), "topicId").equals(topicId)) found.add(e);
            return posts(found, f);
        });
        o.put(TOPIC + "ma/addCollection.spv", f -> {
            int uid = old.auth(f);
            String id = s(topic(need(f, "id")), "id");
            if (collection(uid, id) == null) s.arr("collections").add(s.obj("uid", uid, "topicId", id));
            return "";
        });
        o.put(TOPIC + "ma/listMyCollection.spv", f -> {
            int uid = old.auth(f);
            JsonArray topics = new JsonArray();
            for (JsonElement e : s.arr("collections")) {
                if (e.getAsJsonObject().get("uid").getAsInt() == uid) topics.add(topic(topic(s(e.getAsJsonObject(), "topicId"))));
            }
            return s.obj("result", page(topics, f));
        });
        o.put(TOPIC + "ma/deleteCollection.spv", f -> {
            JsonObject c = collection(old.auth(f), need(f, "id"));
            if (c == null) throw new Fail(105, "未收藏该话题");
            s.arr("collections").remove(c);
            return "";
        });
        o.put("/csda-web/base/news/getNewsPage.spv", f -> {
            String title = s(conditions(f), "title");
            JsonArray news = new JsonArray();
            for (JsonElement e : s.arr("news")) if (s(e.getAsJsonObject(), "title").contains(title)) news.add(e);
            return s.obj("result", page(news, f));
        });
        o.put("/csda-web/base/news/addNewsView.spv", f -> {
            JsonObject n = s.find("news", "id", need(f, "newsId"));
            if (n == null) throw new Fail(105, "文章不存在");
            n.addProperty("viewCount", n.get("viewCount").getAsInt() + 1);
            return "";
        });
        // A picture banner's type (the shield mall's) answers its banner as one object; a news type the list of its news.
        o.put("/csda-web/base/bannerInfo/getBannerByType.spv", f -> {
            JsonObject picture = s.find("banners", "bannerType", need(f, "bannerType"));
            if (picture != null) return picture;
            JsonArray banners = new JsonArray();
            for (JsonElement e : s.arr("news")) {
                JsonObject n = e.getAsJsonObject();
                if (s(n, "bannerType").equals(need(f, "bannerType"))) banners.add(s.obj("id", s(n, "id"), "title", s(n, "title"), "thumbnail", s(n, "thumbnail")));
            }
            return banners;
        });
        // A news item's page, as an article and as a banner of the home page open it.
        o.put("/csda-web/base/news/mobile/con.spv", f -> newsPage(need(f, "id")));
        o.put("/csda-web/base/trunNews/showTurnNewsPage.spv", f -> newsPage(need(f, "newsId")));
        // The launch ad: the image of the newest online entry of "app_index", or "" when none is online.
        o.put("/csda-web/base/appIndex/getAppIndex.spv", f -> {
            JsonObject newest = null;
            for (JsonElement e : s.arr("app_index")) {
                JsonObject a = e.getAsJsonObject();
                if (a.get("online").getAsBoolean() && (newest == null || a.get("id").getAsInt() > newest.get("id").getAsInt())) newest = a;
            }
            return newest == null ? "" : s(newest, "img");
        });
        o.put("/csda-web/base/recommend/queryRecommendPage.spv", f -> {
            String type = s(conditions(f), "recommendType");
            JsonArray found = new JsonArray();
            for (JsonElement e : s.arr("recommends")) {
                JsonObject r = e.getAsJsonObject().deepCopy();
                if (!s(r, "objType").equals(type)) continue;
                if (r.has("newsId")) r.add("newsVo", s.find("news", "id", s(r, "newsId")));
                if (r.has("recordId")) r.add("musicRecord", s.find("music_records", "id", s(r, "recordId")));
                if (r.has("vedioId")) r.add("vedioInfoVo", s.find("old_videos", "id", s(r, "vedioId")));
                found.add(r);
            }
            return s.obj("result", page(found, f));
        });
    }

    private StandInServer.Html newsPage(String id) throws Fail {
        JsonObject n = s.find("news", "id", id);
        if (n == null) throw new Fail(105, "文章不存在");
        return new StandInServer.Html(s(n, "title"), s(n, "organizationName") + " " + s(n, "newTime"), "阅读 " + s(n, "viewCount"));
    }

    /** The posts newest first, one page of them, each as the viewer sees it. */
    private JsonObject posts(List<JsonElement> found, Map<String, String> f) {
        found.sort((a, b) -> Long.compare(b.getAsJsonObject().get("createDate").getAsLong(), a.getAsJsonObject().get("createDate").getAsLong()));
        Integer viewer = viewer(f);
        JsonArray list = new JsonArray();
        for (JsonElement e : found) list.add(post(e.getAsJsonObject(), viewer));
        return s.obj("result", page(list, f));
    }

    private JsonObject post(JsonObject t, Integer viewer) {
        Set<String> praisers = new HashSet<>();
        for (JsonElement p : t.getAsJsonArray("praisers")) praisers.add(p.getAsString());
        JsonArray attachs = new JsonArray();
        for (JsonElement a : t.getAsJsonArray("attachs")) attachs.add(s.obj("attachAddress", a.getAsString()));
        return s.obj("id", s(t, "id"), "content", s(t, "content"), "createDate", t.get("createDate").getAsLong(),
                "tendencyScope", s(t, "tendencyScope"), "topicId", s(t, "topicId"),
                "ifPraise", viewer != null && praisers.contains(viewer.toString()) ? "1" : "0", "praiseCount", praisers.size(),
                "commentsCount", t.getAsJsonArray("comments").size(), "shearCount", t.has("shearCount") ? t.get("shearCount").getAsInt() : 0, "userInfo", author(s(t, "uid")),
                "tendencyAttachs", attachs, "vedioInfos", t.getAsJsonArray("videos"));
    }

    private JsonObject author(String uid) {
        return old.brief(s.user(uid));
    }

    private JsonObject topic(JsonObject t) {
        return s.obj("id", s(t, "id"), "topicTitle", s(t, "topicTitle"), "thumbnail", s(t, "thumbnail"), "topicDesc", s(t, "topicDesc"),
                "createDate", t.get("createDate").getAsLong(), "showUserCount", String.valueOf(joined(s(t, "id"))));
    }

    /** How many users posted under the topic. */
    private int joined(String topicId) {
        Set<String> users = new HashSet<>();
        for (JsonElement e : s.arr("tendencies")) if (s(e.getAsJsonObject(), "topicId").equals(topicId)) users.add(s(e.getAsJsonObject(), "uid"));
        return users.size();
    }

    private JsonObject topic(String id) throws Fail {
        JsonObject t = s.find("topics", "id", id);
        if (t == null) throw new Fail(105, "话题不存在");
        return t;
    }

    private JsonObject tendency(String id) throws Fail {
        JsonObject t = s.find("tendencies", "id", id);
        if (t == null) throw new Fail(105, "动态不存在");
        return t;
    }

    private JsonObject collection(int uid, String topicId) {
        for (JsonElement e : s.arr("collections")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("uid").getAsInt() == uid && s(c, "topicId").equals(topicId)) return c;
        }
        return null;
    }

    private static JsonObject own(JsonObject o, int uid) throws Fail {
        if (!s(o, "uid").equals(String.valueOf(uid))) throw new Fail(106, "只能删除自己的内容");
        return o;
    }

    /** The signed-in caller, or null for a guest or a stale login. */
    private Integer viewer(Map<String, String> f) {
        try {
            return old.auth(f);
        } catch (Fail e) {
            return null;
        }
    }

    private static JsonObject conditions(Map<String, String> f) {
        return f.get("queryConditions") == null ? new JsonObject() : JsonParser.parseString(f.get("queryConditions")).getAsJsonObject();
    }

    private static JsonArray json(Map<String, String> f, String key) {
        return f.get(key) == null ? new JsonArray() : JsonParser.parseString(f.get(key)).getAsJsonArray();
    }

    /** Page pageNo (from 1) of pageSize items. */
    private static JsonArray page(JsonArray all, Map<String, String> f) {
        int size = StandInServer.num(f, "pageSize", 20);
        int from = (Math.max(1, StandInServer.num(f, "pageNo", 1)) - 1) * size;
        JsonArray a = new JsonArray();
        for (int i = from; i < Math.min(all.size(), from + size); i++) a.add(all.get(i));
        return a;
    }
}

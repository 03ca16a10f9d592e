// Part of the stand-in server (see StandInServer, OldApi): the older host's videos (picked, match,
// course), their comments, play counts and votes, the organisations' pages and follows, the
// discover tab's organisations and talents, on the seeded store (old_videos, old_comments,
// old_courses, orgs, old_follows, old_records, talents, masters), the exam stations, notices and
// applications, the home page's hot list, carousel, picks and search.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import stubs.server.StandInServer.Fail;
import stubs.server.StandInServer.Handler;

import static stubs.server.StandInServer.need;
import static stubs.server.StandInServer.num;
import static stubs.server.StandInServer.s;

class OldVideoApi {
    private static final String V = "/csda-web/vedio/";
    private static final String ORG = "/csda-web/member/org/";
    private final StandInServer s;
    private final OldApi old;

    OldVideoApi(StandInServer server, OldApi oldApi) {
        s = server;
        old = oldApi;
        Map<String, Handler> o = s.old;
        o.put(V + "getChoicVedioInfo.spv", f -> video(f, "choice"));
        o.put(V + "getMatchVedioInfo.spv", f -> video(f, "match"));
        o.put(V + "choiceVedioTypes.spv", f -> s.arr("choice_types"));
        // Picked videos of a type ("" or absent: all), a page at a time.
        o.put(V + "choiceVedioPages.spv", f -> {
            JsonObject c = JsonParser.parseString(need(f, "queryConditions")).getAsJsonObject();
            String type = s(c, "vedioType");
            JsonArray hits = new JsonArray();
            for (JsonElement e : s.arr("old_videos")) {
                JsonObject v = e.getAsJsonObject();
                if ("choice".equals(s(v, "kind")) && (type.isEmpty() || type.equals(s(v, "vedioType")))
                        && s(v, "vedioName").contains(s(c, "vedioName"))) hits.add(v);
            }
            return s.obj("result", page(hits, f));
        });
        o.put("/csda-web/match/banner/loadAppMatchBanner.spv", f -> s.db.get("match_banner"));
        o.put("/csda-web/match/banner/loadAppMatchBannerDetail.spv", f -> {
            JsonObject b = s.db.getAsJsonObject("match_banner");
            if (!s(b, "id").equals(need(f, "bannerId"))) throw new Fail(404, "赛事不存在");
            java.util.List<String> areas = new java.util.ArrayList<>();
            for (JsonElement e : s.arr("match_areas")) areas.add(s(e.getAsJsonObject(), "group") + " " + s(e.getAsJsonObject(), "text"));
            return new StandInServer.Html(s(b, "title"), areas.toArray(new String[0]));
        });
        o.put("/csda-web/match/getMatchPhase.spv", f -> s.db.get("match_phases"));
        // The areas of a phase (all without one), by group.
        o.put("/csda-web/match/getCurrentMatchAreas.spv", f -> {
            JsonObject groups = new JsonObject();
            for (JsonElement e : s.arr("match_areas")) {
                JsonObject a = e.getAsJsonObject();
                if (f.get("matchPhase") != null && !a.getAsJsonArray("phases").toString().contains("\"" + f.get("matchPhase") + "\"")) continue;
                if (!groups.has(s(a, "group"))) groups.add(s(a, "group"), new JsonArray());
                groups.getAsJsonArray(s(a, "group")).add(s.obj("text", s(a, "text"), "value", s(a, "value")));
            }
            return groups;
        });
        // Match videos of an area and a phase (each: any when absent), a page at a time.
        o.put("/csda-web/match/vedioPages.spv", f -> {
            JsonObject q = JsonParser.parseString(need(f, "queryConditions")).getAsJsonObject();
            JsonArray hits = new JsonArray();
            for (JsonElement e : s.arr("old_videos")) {
                JsonObject v = e.getAsJsonObject();
                if ("match".equals(s(v, "kind")) && (!q.has("matchArea") || s(q, "matchArea").equals(s(v, "matchArea")))
                        && (!q.has("matchPhase") || s(q, "matchPhase").equals(s(v, "phase")))) hits.add(v);
            }
            return s.obj("result", page(hits, f));
        });
        o.put(V + "addPlayCount.spv", f -> add(video(f, null), "playCount"));
        o.put(V + "vedioPraise.spv", f -> {
            old.auth(f);
            return add(video(f, null), "praiseCount");
        });
        o.put(V + "ma/addPlayRecord.spv", f -> {
            int uid = old.auth(f);
            s.arr("old_records").add(s.obj("uid", uid, "vedioId", s(video(f, null), "id"),
                    "playSeconds", f.get("playSeconds"), "vedioType", f.get("vedioType")));
            return "";
        });
        o.put(V + "listVedioCommentartInfoPage.spv", f -> comments(f, "vedioId"));
        o.put(V + "course/listCourseCommentartInfoPage.spv", f -> comments(f, "courseId"));
        o.put(V + "ma/addVedioCommentart.spv", f -> {
            int uid = old.auth(f);
            s.arr("old_comments").add(s.obj("vedioId", need(f, "objId"), "uid", uid, "comments", need(f, "comments"),
                    "commentsDate", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date())));
            return "";
        });
        o.put(V + "course/getCourseDetailInfo.spv", f -> {
            JsonObject c = course(f);
            JsonObject info = new JsonObject();
            for (String k : new String[]{"id", "name", "intro", "thumbnail1"}) info.add(k, c.get(k));
            return s.obj("courseInfoVo", info, "isJoin", false, "vedioInfoVo", c.get("vedios"));
        });
        // Allowed when the signed-in user has bound the course's textbook.
        o.put(V + "course/ma/judgeCourseAuthority.spv", f -> {
            int uid = old.auth(f);
            return s.find("old_follows", "key", "book:" + s(course(f), "book") + ":" + uid) != null;
        });
        o.put(V + "ma/addFavourate.spv", f -> follow(f, "vedio:" + need(f, "vedioId"), true));
        o.put(ORG + "search/searchOrganization.spv", f -> {
            String name = s(JsonParser.parseString(need(f, "queryConditions")).getAsJsonObject(), "orgName").trim();
            JsonArray hits = new JsonArray();
            for (JsonElement e : s.arr("orgs")) {
                if (s(e.getAsJsonObject(), "orgName").contains(name)) hits.add(e);
            }
            return s.obj("result", page(hits, f));
        });
        o.put(ORG + "search/getOrganizationInfo.spv", f -> org(f));
        // An organisation's micro classes (its videos), a page at a time.
        o.put("/csda-web/vedio/listOrgMicroVedioPage.spv", f -> {
            JsonObject org = s.find("orgs", "id", s(JsonParser.parseString(need(f, "queryConditions")).getAsJsonObject(), "orgId"));
            if (org == null) throw new Fail(105, "机构不存在");
            return s.obj("result", page(org.getAsJsonArray("orgVedios"), f));
        });
        // Coaches (users with certificates) whose nickname holds the text, with their certificates.
        o.put("/csda-web/member/user/search/searchCoachNew.spv", f -> {
            String nick = s(JsonParser.parseString(need(f, "queryConditions")).getAsJsonObject(), "nickName").trim();
            JsonArray hits = new JsonArray();
            for (Map.Entry<String, JsonElement> e : s.db.getAsJsonObject("coach_certs").entrySet()) {
                JsonObject u = s.user(e.getKey());
                if (s(u, "nick").contains(nick)) hits.add(coach(u));
            }
            return s.obj("result", page(hits, f));
        });
        o.put("/csda-web/member/user/search/getCoachInfo.spv", f -> {
            JsonObject u = s.user(need(f, "userId"));
            if (u == null || !s.db.getAsJsonObject("coach_certs").has(s(u, "uid"))) throw new Fail(404, "教练不存在");
            return coach(u);
        });
        // The textbooks, each marked bound when the signed-in user has bound it.
        o.put(V + "realbook/ma/listBooks.spv", f -> {
            int uid = old.auth(f);
            JsonArray books = new JsonArray();
            for (JsonElement e : s.arr("books")) {
                JsonObject b = e.getAsJsonObject();
                books.add(s.obj("id", s(b, "id"), "name", s(b, "name"), "thumbnail", s(b, "thumbnail"),
                        "ifBingding", s.find("old_follows", "key", "book:" + s(b, "id") + ":" + uid) != null));
            }
            return books;
        });
        o.put(V + "realbook/ma/bindingBook.spv", f -> {
            JsonObject b = s.find("books", "id", need(f, "bookId"));
            if (b == null || !s(b, "inviteCode").equalsIgnoreCase(f.get("inviteCode"))) throw new Fail(301, "激活码错误");
            follow(f, "book:" + s(b, "id"), true);
            return "激活成功";
        });
        o.put(V + "realbook/listBookCourse.spv", f -> {
            JsonArray courses = new JsonArray();
            for (JsonElement e : s.arr("old_courses")) {
                if (need(f, "bookId").equals(s(e.getAsJsonObject(), "book"))) courses.add(e);
            }
            return courses;
        });
        o.put("/csda-web/base/citys/getCitysByLevel.spv", f -> {
            String level = s(JsonParser.parseString(need(f, "queryConditions")).getAsJsonObject(), "levelType");
            JsonArray cities = new JsonArray();
            for (JsonElement e : s.arr("city_levels")) {
                JsonObject c = e.getAsJsonObject();
                if (level.equals(s(c, "levelType"))) cities.add(s.obj("id", s(c, "id"), "cityName", s(c, "cityName")));
            }
            return cities;
        });
        o.put("/csda-web/exam/notice/ma/examNoticeInfo.spv", f -> {
            old.auth(f);
            JsonObject n = s.find("exam_notices", "id", need(f, "noticeId"));
            if (n == null) throw new Fail(404, "通知不存在");
            return n;
        });
        // An exam or examiner application of the signed-in user; its fee is the notice's, none for an examiner.
        o.put("/csda-web/exam/apply/ma/createApplyInfo.spv", f -> {
            int uid = old.auth(f);
            JsonObject notice = s.find("exam_notices", "id", String.valueOf(f.get("noticeId")));
            JsonObject a = s.obj("id", "a" + java.util.UUID.randomUUID(), "uid", uid, "amount", s(notice, "applyAmount"));
            for (String k : new String[]{"singupType", "realName", "idCard", "telNo", "userSex"}) a.addProperty(k, need(f, k));
            for (String k : new String[]{"singupDance", "singupLevel", "noticeId", "orgName", "classCardNo"}) a.addProperty(k, f.get(k));
            s.arr("exam_applies").add(a);
            return s.obj("id", s(a, "id"), "amount", s(a, "amount"));
        });
        o.put("/csda-web/exam/station/search/listAllExamStation.spv", f -> s.arr("exam_stations"));
        o.put("/csda-web/exam/notice//normalNoticeInfo.spv", f -> {
            JsonObject n = s.find("exam_notices", "id", need(f, "noticeId"));
            if (n == null) throw new Fail(404, "通知不存在");
            return new StandInServer.Html(s(n, "title"), s(n, "content"), s(n, "noticeTime"));
        });
        o.put("/csda-web/exam/notice/search/searchNormalExamNotice.spv", f -> notices(f, "normal"));
        o.put("/csda-web/exam/notice/search/searchCoachExamNotice.spv", f -> notices(f, "coach"));
        // Courses of a level ("0": every level), of a dance type when one is given, whose name holds the text.
        o.put(V + "course/listCourseInfoPage.spv", f -> {
            JsonObject q = JsonParser.parseString(need(f, "queryConditions")).getAsJsonObject();
            JsonArray hits = new JsonArray();
            for (JsonElement e : s.arr("old_courses")) {
                JsonObject c = e.getAsJsonObject();
                if (("0".equals(s(q, "dancyLevel")) || s(q, "dancyLevel").equals(s(c, "dancyLevel")))
                        && (s(q, "dancyType").isEmpty() || s(q, "dancyType").equals(s(c, "dancyType")))
                        && s(c, "name").contains(s(q, "name"))) hits.add(c);
            }
            return s.obj("result", page(hits, f));
        });
        // The hot list: every course and video, most played first.
        o.put(V + "listHotRecommand.spv", f -> hot(""));
        // Courses and videos whose name holds the keyword, a page at a time.
        o.put(V + "getCourseMatchChoiseVedioPage.spv", f -> {
            JsonArray hits = hot(s(JsonParser.parseString(need(f, "queryConditions")).getAsJsonObject(), "keyword"));
            int size = num(f, "pageSize", 20);
            return s.obj("result", page(hits, f), "havaNextPage", num(f, "pageNo", 1) * size < hits.size());
        });
        o.put("/csda-web/base/trunNews/listTrunNews.spv", f -> {
            JsonArray news = new JsonArray();
            for (JsonElement e : s.arr("news")) news.add(s.obj("id", s(e.getAsJsonObject(), "id"),
                    "title", s(e.getAsJsonObject(), "title"), "thumbnail", s(e.getAsJsonObject(), "thumbnail")));
            return news;
        });
        // Today's picks of a kind: talents (MASTER), organisations, music records or videos.
        o.put("/csda-web/today/recommendList.spv", f -> {
            String type = s(JsonParser.parseString(need(f, "queryConditions")).getAsJsonObject(), "recommendType");
            JsonArray picks = new JsonArray();
            String[] from = {"MASTER", "users", "ORG", "orgs", "RECORD", "music_records", "VEDIO", "old_videos"};
            for (int i = 0; i < from.length; i += 2) {
                if (!from[i].equals(type)) continue;
                for (JsonElement e : s.arr(from[i + 1])) {
                    JsonObject x = e.getAsJsonObject(), pick = s.obj("objType", type);
                    if (i == 0) {
                        pick.add("userVo", s.obj("userId", s(x, "uid"), "icon", s(x, "headface"), "nickName", s(x, "nick"),
                                "authenHoner", s(x.getAsJsonObject("old"), "authenHoner")));
                    } else {
                        pick.add(i == 2 ? "org" : i == 4 ? "musicRecord" : "vedioInfoVo", x);
                    }
                    pick.addProperty("objId", s(x, i == 0 ? "uid" : "id"));
                    pick.addProperty("objName", s(x, i == 0 ? "nick" : i == 2 ? "orgName" : i == 4 ? "recordName" : "vedioName"));
                    picks.add(pick);
                }
            }
            return s.obj("result", page(picks, f));
        });
        // My watch history: each video I played, the latest play first.
        o.put(V + "ma/listMyPlayRecord.spv", f -> {
            int uid = old.auth(f);
            JsonArray mine = new JsonArray();
            java.util.Set<String> seen = new java.util.HashSet<>();
            JsonArray records = s.arr("old_records");
            for (int i = records.size() - 1; i >= 0; i--) {
                JsonObject r = records.get(i).getAsJsonObject();
                JsonObject v = s.find("old_videos", "id", s(r, "vedioId"));
                if (r.get("uid").getAsInt() != uid || v == null || !seen.add(s(v, "id"))) continue;
                mine.add(s.obj("id", s(v, "id"), "vedioName", s(v, "vedioName"), "thumbnail1", s(v, "thumbnail1"),
                        "vedioType", s(r, "vedioType"), "playCount", v.get("playCount"), "praiseCount", v.get("praiseCount")));
            }
            return mine;
        });
        o.put(ORG + "getOrgMainInfo.spv", f -> {
            JsonObject org = org(f).deepCopy();
            org.add("starCoachs", people(org.getAsJsonArray("coachs")));
            org.add("starStudents", people(org.getAsJsonArray("students")));
            org.addProperty("coachCount", org.getAsJsonArray("coachs").size());
            org.addProperty("studentCount", org.getAsJsonArray("students").size());
            return org;
        });
        // An organisation's coaches (with their certificates) and students, a page at a time.
        o.put(ORG + "orgCoachsPage.spv", f -> {
            JsonArray rows = new JsonArray();
            for (JsonElement uid : org(orgQuery(f)).getAsJsonArray("coachs")) {
                JsonObject u = s.user(uid.getAsString());
                rows.add(s.obj("id", s(u, "uid"), "nickName", s(u, "nick"), "realName", s(u.getAsJsonObject("old"), "realName"),
                        "sex", "1".equals(s(u, "gender")) ? "男" : "女", "icon", s(u, "headface"),
                        "fansCount", old.followers("user:" + s(u, "uid")).size(), "userCompetencysMap", old.competencies(s(u, "uid")).toString()));
            }
            return s.obj("result", page(rows, f));
        });
        o.put(ORG + "orgStudentsPage.spv", f -> {
            JsonArray rows = new JsonArray();
            for (JsonElement uid : org(orgQuery(f)).getAsJsonArray("students")) {
                JsonObject u = s.user(uid.getAsString());
                rows.add(s.obj("id", s(u, "uid"), "nickName", s(u, "nick"), "icon", s(u, "headface"), "telNo", s(u, "mobile"),
                        "realName", s(u.getAsJsonObject("old"), "realName"), "mainPhoto", "",
                        "fansCount", String.valueOf(old.followers("user:" + s(u, "uid")).size())));
            }
            return s.obj("result", page(rows, f));
        });
        o.put(ORG + "ma/judgeOrgFource.spv", f -> s.obj("ifFouced", String.valueOf(
                s.find("old_follows", "key", "org:" + s(org(f), "id") + ":" + old.auth(f)) != null)));
        o.put(ORG + "ma/addFouceOrg.spv", f -> follow(f, "org:" + s(org(f), "id"), true));
        o.put(ORG + "ma/removeFouceOrg.spv", f -> follow(f, "org:" + s(org(f), "id"), false));
        // The discover tab: organizations by level, around a region and by name; talents, their
        // interviews and recommendations; users by nickname, the most followed first.
        o.put(ORG + "search/searchOrganizationAuthority.spv", f -> {
            List<JsonElement> orgs = StandInServer.list(s.arr("orgs"));
            orgs.sort((a, b) -> level(b.getAsJsonObject()) - level(a.getAsJsonObject()));
            JsonArray rows = new JsonArray();
            for (JsonElement e : orgs) rows.add(orgRow(e.getAsJsonObject()));
            return s.obj("result", page(rows, f));
        });
        o.put(ORG + "search/searchOrganizationRround.spv", f -> {
            String region = s(conditions(f), "cityId");
            JsonArray rows = new JsonArray();
            for (JsonElement e : s.arr("orgs")) {
                String city = s(e.getAsJsonObject(), "cityId");
                // The city itself, or every city of a province (an id ending in 0000).
                if (city.equals(region) || (region.endsWith("0000") && city.startsWith(region.substring(0, 2)))) rows.add(orgRow(e.getAsJsonObject()));
            }
            return s.obj("result", page(rows, f));
        });
        o.put(ORG + "searchRecommendOrg.spv", f -> {
            String name = s(conditions(f), "orgName").trim();
            JsonArray rows = new JsonArray();
            for (JsonElement e : s.arr("orgs")) if (s(e.getAsJsonObject(), "orgName").contains(name)) rows.add(orgRow(e.getAsJsonObject()));
            return s.obj("result", page(rows, f));
        });
        o.put("/csda-web/member/user/searchRecommendCoach.spv", f -> s.obj("result", page(users(s(conditions(f), "nickName"), false), f)));
        o.put("/csda-web/member/user/queryUserList.spv", f -> s.obj("result", page(users(s(conditions(f), "nickname"), true), f)));
        o.put("/csda-web/master/masterRecommendList.spv", f -> {
            String type = s(conditions(f), "recommendType");
            JsonArray rows = new JsonArray();
            for (JsonElement e : s.arr("talents")) {
                if (e.getAsJsonObject().getAsJsonArray("recommendTypes").contains(new JsonPrimitive(type))) {
                    rows.add(talent(s.user(s(e.getAsJsonObject(), "uid"))));
                }
            }
            return s.obj("result", page(rows, f));
        });
        o.put("/csda-web/master/trunMasterList.spv", f -> {
            String type = s(conditions(f), "recommendType");
            JsonArray rows = new JsonArray();
            for (JsonElement e : s.arr("masters")) if (s(e.getAsJsonObject(), "recommendType").equals(type)) rows.add(e);
            return s.obj("result", page(rows, f));
        });
        o.put("/csda-web/master/showMaster.spv", f -> {
            JsonObject m = s.find("masters", "id", need(f, "trunMasterId"));
            if (m == null) throw new Fail(404, "访谈不存在");
            return new StandInServer.Html(s(m, "title"), s(m, "content"));
        });
    }

    private static JsonObject conditions(Map<String, String> f) {
        return f.get("queryConditions") == null ? new JsonObject() : JsonParser.parseString(f.get("queryConditions")).getAsJsonObject();
    }

    private static int level(JsonObject org) {
        return s(org, "orgLevel").isEmpty() ? 0 : Integer.parseInt(s(org, "orgLevel"));
    }

    /** An organization as the discover lists show it: level, views, members and its coaches. */
    private JsonObject orgRow(JsonObject org) {
        return s.obj("orgId", s(org, "id"), "orgName", s(org, "orgName"), "thumbnail", s(org, "thumbnail"),
                "viewCount", org.has("viewCount") ? org.get("viewCount").getAsInt() : 0,
                "memberCount", String.valueOf(org.getAsJsonArray("students").size()), "mainProject", s(org, "mainProject"),
                "orgLevel", level(org), "coachs", people(org.getAsJsonArray("coachs")));
    }

    /** The users whose nickname holds the text, the most followed first where asked. */
    private JsonArray users(String nick, boolean popular) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : s.arr("users")) if (s(e.getAsJsonObject(), "nick").contains(nick.trim())) found.add(talent(e.getAsJsonObject()));
        if (popular) found.sort((a, b) -> b.get("fansCount").getAsInt() - a.get("fansCount").getAsInt());
        JsonArray rows = new JsonArray();
        for (JsonObject t : found) rows.add(t);
        return rows;
    }

    /** A user as the talent lists show them, with their followers and their talent record (honour, pictures) where there is one. */
    private JsonObject talent(JsonObject u) {
        JsonObject t = s.find("talents", "uid", s(u, "uid"));
        JsonObject r = s.obj("id", s(u, "uid"), "userId", s(u, "uid"), "userName", s(u, "mobile"), "nickName", s(u, "nick"),
                "icon", s(u, "headface"), "mainPhoto", s(u, "headface"), "fansCount", old.followers("user:" + s(u, "uid")).size(),
                "ifAuthen", t == null ? "0" : s(t, "ifAuthen"));
        if (t != null) {
            for (String k : new String[]{"authenHoner", "userCompetencyText"}) r.addProperty(k, s(t, k));
            r.add("userAttachs", t.get("userAttachs"));
        }
        return r;
    }

    /** A page of the exam notices of a kind ("normal" or "coach"), of the station when one is given. */
    private JsonObject notices(Map<String, String> f, String kind) throws Fail {
        String station = s(JsonParser.parseString(need(f, "queryConditions")).getAsJsonObject(), "stationId");
        JsonArray hits = new JsonArray();
        for (JsonElement e : s.arr("exam_notices")) {
            JsonObject n = e.getAsJsonObject();
            if (kind.equals(s(n, "examType")) && (station.isEmpty() || station.equals(s(n, "examStationId")))) hits.add(n);
        }
        return s.obj("result", page(hits, f));
    }

    /** Courses, picked and match videos whose name holds the text, as hot list entries, most played first. */
    private JsonArray hot(String text) {
        java.util.List<JsonObject> all = new java.util.ArrayList<>();
        for (JsonElement e : s.arr("old_courses")) {
            JsonObject c = e.getAsJsonObject();
            all.add(s.obj("objId", s(c, "id"), "objType", "COURSE", "name", s(c, "name"), "thumbnail", s(c, "thumbnail1"),
                    "personCount", c.has("playCount") ? s(c, "playCount") : "0"));
        }
        for (JsonElement e : s.arr("old_videos")) {
            JsonObject v = e.getAsJsonObject();
            all.add(s.obj("objId", s(v, "id"), "objType", "match".equals(s(v, "kind")) ? "MATCH_VEIDIO" : "CHOICE_VEDIO",
                    "name", s(v, "vedioName"), "thumbnail", s(v, "thumbnail1"), "personCount", s(v, "playCount")));
        }
        all.sort((a, b) -> Integer.parseInt(s(b, "personCount")) - Integer.parseInt(s(a, "personCount")));
        JsonArray hits = new JsonArray();
        for (JsonObject h : all) {
            if (s(h, "name").contains(text)) hits.add(h);
        }
        return hits;
    }

    /** The video of vedioId, of the kind if one is given; 404 when there is none. */
    private JsonObject video(Map<String, String> f, String kind) throws Fail {
        JsonObject v = s.find("old_videos", "id", need(f, "vedioId"));
        if (v == null || (kind != null && !kind.equals(s(v, "kind")))) throw new Fail(404, "视频不存在");
        return v;
    }

    private static String add(JsonObject v, String count) {
        v.addProperty(count, v.get(count).getAsInt() + 1);
        return "";
    }

    private JsonObject course(Map<String, String> f) throws Fail {
        JsonObject c = s.find("old_courses", "id", need(f, "courseId"));
        if (c == null) throw new Fail(404, "课程不存在");
        return c;
    }

    private JsonObject org(Map<String, String> f) throws Fail {
        JsonObject org = s.find("orgs", "id", need(f, "orgId"));
        if (org == null) throw new Fail(404, "机构不存在");
        return org;
    }

    /** The orgId of the query conditions as the request fields that org(f) reads. */
    private static Map<String, String> orgQuery(Map<String, String> f) throws Fail {
        Map<String, String> c = new java.util.HashMap<>();
        c.put("orgId", s(JsonParser.parseString(need(f, "queryConditions")).getAsJsonObject(), "orgId"));
        return c;
    }

    /** Rows pageNo (from 1) of pageSize of a list. */
    private static JsonArray page(JsonArray all, Map<String, String> f) {
        int size = num(f, "pageSize", 20), from = (num(f, "pageNo", 1) - 1) * size;
        JsonArray a = new JsonArray();
        for (int i = Math.max(0, from); i < all.size() && a.size() < size; i++) a.add(all.get(i));
        return a;
    }

    /** A page of the comments on the object whose id the query conditions give under key, newest first. */
    private JsonObject comments(Map<String, String> f, String key) throws Fail {
        String id = s(JsonParser.parseString(need(f, "queryConditions")).getAsJsonObject(), key);
        JsonArray all = new JsonArray();
        for (JsonElement e : s.arr("old_comments")) {
            JsonObject c = e.getAsJsonObject();
            if (!id.equals(s(c, "vedioId"))) continue;
            JsonObject u = s.user(s(c, "uid"));
            all.add(s.obj("userNickName", s(u, "nick"), "icon", s(u, "headface"), "comments", s(c, "comments"),
                    "commentsDate", s(c, "commentsDate")));
        }
        JsonArray newest = new JsonArray();
        for (int i = all.size() - 1; i >= 0; i--) newest.add(all.get(i));
        return s.obj("result", page(newest, f));
    }

    private JsonObject coach(JsonObject u) {
        JsonObject old = u.getAsJsonObject("old");
        return s.obj("id", s(u, "uid"), "nickName", s(u, "nick"), "realName", s(old, "realName"), "icon", s(u, "headface"),
                "sex", "1".equals(s(u, "gender")) ? "男" : "女", "compentncys", s.db.getAsJsonObject("coach_certs").get(s(u, "uid")));
    }

    private JsonArray people(JsonArray uids) {
        JsonArray a = new JsonArray();
        for (JsonElement uid : uids) {
            JsonObject u = s.user(uid.getAsString());
            a.add(s.obj("id", s(u, "uid"), "icon", s(u, "headface"), "nickName", s(u, "nick")));
        }
        return a;
    }

    /** Adds or removes the signed-in user's follow of what key names. */
    private String follow(Map<String, String> f, String key, boolean on) throws Fail {
        String k = key + ":" + old.auth(f);
        JsonObject has = s.find("old_follows", "key", k);
        if (on && has == null) s.arr("old_follows").add(s.obj("key", k));
        if (!on && has != null) s.arr("old_follows").remove(has);
        return "";
    }
}

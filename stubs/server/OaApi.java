// Part of the stand-in server (see StandInServer): the older host's OA paths, on the store's "oa" block.
// A class has an org, a coach (uid) and students by login name (a name that no user has is one of the
// class's "guests", a student without an account); a lesson is a day of a class ("day": days from today
// when the server starts), NORMAL, then START when its coach starts it on its day, then OVER with the
// summary, homework and attendance the coach sends. Students ask for leave and cancel it; the coach
// approves it. Org notices are read per user; OA messages tell the coach of a leave asked and the
// student of a leave approved or a lesson finished. Registered by OldApi, whose auth(f) gives the user.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import stubs.server.StandInServer.Fail;
import stubs.server.StandInServer.Handler;

import static stubs.server.StandInServer.need;
import static stubs.server.StandInServer.num;
import static stubs.server.StandInServer.s;

class OaApi {
    private static final String OA = "/csda-web/oa/classInfo/";
    private static final String NOTICE = "/csda-web/base/notice/";
    private static final String APPLY = "APPLY", CONFIRM = "CONFIRM";
    private final StandInServer s;
    private final OldApi old;
    private final JsonObject oa;

    OaApi(StandInServer server, OldApi oldApi) {
        s = server;
        old = oldApi;
        oa = s.db.getAsJsonObject("oa");
        for (JsonElement e : oa.getAsJsonArray("lessons")) {
            JsonObject l = e.getAsJsonObject();
            l.addProperty("itemDate", LocalDate.now().plusDays(l.get("day").getAsInt()).toString());
        }
        Map<String, Handler> o = s.old;
        o.put(OA + "ma/learningSum.spv", f -> sum(old.auth(f)));
        // The five days around nowDate (it in the middle), each with the user's lessons.
        o.put(OA + "ma/clazzDetailFiveDay.spv", f -> {
            int uid = old.auth(f);
            LocalDate day = LocalDate.parse(need(f, "nowDate"));
            JsonArray days = new JsonArray();
            for (int i = -2; i <= 2; i++) days.add(day(uid, day.plusDays(i).toString()));
            return days;
        });
        // The days of a month (yyyy-MM; all months without one), or of a range of dates, on which the user has lessons.
        o.put(OA + "ma/queryClazzDetailList.spv", f -> {
            int uid = old.auth(f);
            JsonObject c = cond(f);
            String month = s(c, "month"), from = s(c, "startDate"), to = s(c, "endDate");
            TreeSet<String> dates = new TreeSet<>();
            for (JsonObject l : lessons(uid)) {
                String d = s(l, "itemDate");
                if (d.startsWith(month) && (from.isEmpty() || d.compareTo(from) >= 0) && (to.isEmpty() || d.compareTo(to) <= 0)) dates.add(d);
            }
            JsonArray days = new JsonArray();
            for (String d : dates) days.add(day(uid, d));
            return s.obj("result", page(days, f));
        });
        o.put(OA + "ma/loadClazzDetailVo.spv", f -> {
            int uid = old.auth(f);
            return detail(lesson(uid, need(f, "id")), uid);
        });
        o.put(OA + "ma/overClazzDetailInfo.spv", f -> {
            int uid = old.auth(f);
            return detail(lesson(uid, need(f, "id")), uid);
        });
        // The coach starts the lesson, on its day only; the reply holds the rosters to take attendance.
        o.put(OA + "ma/normalClazzDetailInfo.spv", f -> {
            int uid = old.auth(f);
            JsonObject l = coached(uid, need(f, "id"));
            if ("OVER".equals(s(l, "itemStatus"))) throw new Fail(171, "课程已结束");
            if (!LocalDate.now().toString().equals(s(l, "itemDate"))) throw new Fail(170, "只能在上课当天开始上课");
            l.addProperty("itemStatus", "START");
            return detail(l, uid);
        });
        // The coach ends a started lesson with its summary, homework and the attendance taken (login names).
        o.put(OA + "ma/clazzDetailCourseSummary.spv", f -> {
            int uid = old.auth(f);
            JsonObject l = coached(uid, need(f, "detailId"));
            if (!"START".equals(s(l, "itemStatus"))) throw new Fail(172, "请先开始上课");
            l.addProperty("summary", need(f, "summary"));
            JsonArray tasks = new JsonArray();
            if (!text(f.get("taskContent")).isEmpty()) tasks.add(f.get("taskContent"));
            l.add("tasks", tasks);
            for (String k : new String[]{"normalStudent", "leaveStudent", "absenceStudent"}) {
                l.add(k, f.containsKey(k) ? JsonParser.parseString(f.get(k)) : new JsonArray());
            }
            l.addProperty("itemStatus", "OVER");
            for (JsonElement name : clazz(l).getAsJsonArray("students")) {
                message(name.getAsString(), "《" + s(clazz(l), "clazzName") + "》" + s(l, "itemDate") + " 的课堂总结和作业已发布");
            }
            return "";
        });
        o.put(OA + "getLeaveApplyList.spv", f -> leaves(coached(old.auth(f), need(f, "detailId")), APPLY));
        o.put(OA + "getLeaveApplyConfirmList.spv", f -> leaves(coached(old.auth(f), need(f, "detailId")), CONFIRM));
        o.put(OA + "ma/confirmLeaveApplys.spv", f -> {
            int uid = old.auth(f);
            JsonArray ids = JsonParser.parseString(f.getOrDefault("ids", "[]")).getAsJsonArray();
            if (ids.size() == 0) throw new Fail(4001, "请勾选一项请假单！");
            List<JsonObject> approved = new ArrayList<>();
            for (JsonElement id : ids) {
                JsonObject q = find("leaves", id.getAsString());
                if (q == null || !APPLY.equals(s(q, "status"))) throw new Fail(161, "未找到请假信息");
                coached(uid, s(q, "detailId"));
                approved.add(q);
            }
            for (JsonObject q : approved) {
                q.addProperty("status", CONFIRM);
                q.addProperty("teacharApply", text(f.get("teacharApply")));
                JsonObject l = find("lessons", s(q, "detailId"));
                message(s(q, "name"), "你在 " + s(l, "itemDate") + "《" + s(clazz(l), "clazzName") + "》的请假已获批准");
            }
            return "";
        });
        // A student asks for leave from a lesson not yet over; one request a lesson (160).
        o.put(OA + "ma/addLeaveApply.spv", f -> {
            int uid = old.auth(f);
            JsonObject l = lesson(uid, need(f, "detailId"));
            String name = name(uid);
            if (!has(clazz(l).getAsJsonArray("students"), name)) throw new Fail(105, "你不是这节课的学员");
            if ("OVER".equals(s(l, "itemStatus"))) throw new Fail(173, "课程已结束");
            if (leave(l, name) != null) throw new Fail(160, "你已经请过假了");
            JsonObject q = s.obj("id", "q" + (oa.getAsJsonArray("leaves").size() + 1), "detailId", s(l, "id"),
                    "name", name, "leaveReason", need(f, "leaveReason"), "createDate", System.currentTimeMillis(), "status", APPLY);
            oa.getAsJsonArray("leaves").add(q);
            message(s.user(clazz(l).get("coach").getAsInt()), "学员 " + student(name).get("realName").getAsString() + " 请假（" + s(l, "itemDate") + "《"
                    + s(clazz(l), "clazzName") + "》）：" + s(q, "leaveReason"));
            return q;
        });
        // A student cancels a request the coach has not approved (161 when there is none).
        o.put(OA + "ma/revokeLeaveApply.spv", f -> {
            JsonObject q = find("leaves", need(f, "id"));
            if (q == null || !APPLY.equals(s(q, "status")) || !s(q, "name").equals(name(old.auth(f)))) throw new Fail(161, "未找到请假信息");
            q.addProperty("status", "NOTLEAVE");
            return "";
        });
        o.put(NOTICE + "ma/getOrgNoticePage.spv", f -> {
            int uid = old.auth(f);
            JsonArray r = new JsonArray();
            for (JsonElement e : oa.getAsJsonArray("notices")) {
                JsonObject n = e.getAsJsonObject();
                if (!s(n, "orgId").equals(s(cond(f), "orgId"))) continue;
                r.add(s.obj("id", s(n, "id"), "title", s(n, "title"), "content", s(n, "content"), "noticeDate", s(n, "noticeDate"),
                        "ifRead", has(n.getAsJsonArray("readers"), String.valueOf(uid)) ? "1" : "0"));
            }
            return s.obj("result", page(r, f));
        });
        // Notices and their pages are shared with the message centre's (MemberApi): an id not of an org
        // notice goes to its handler.
        final Handler readNotice = o.get(NOTICE + "ma/readNotice.spv"), noticePage = o.get(NOTICE + "mobile/noticecon.spv");
        o.put(NOTICE + "ma/readNotice.spv", f -> {
            JsonObject n = find("notices", need(f, "noticeId"));
            if (n == null) return readNotice.handle(f);
            String uid = String.valueOf(old.auth(f));
            if (!has(n.getAsJsonArray("readers"), uid)) n.getAsJsonArray("readers").add(uid);
            return "";
        });
        o.put(NOTICE + "mobile/noticecon.spv", f -> {
            JsonObject n = find("notices", need(f, "noticeId"));
            if (n == null) return noticePage.handle(f);
            return new StandInServer.Html(s(n, "title"), s(n, "noticeDate"), s(n, "content"));
        });
        o.put(NOTICE + "ma/getOaMessagePage.spv", f -> {
            int uid = old.auth(f);
            JsonArray r = new JsonArray();
            for (JsonObject m : messages(uid)) r.add(m);
            return s.obj("result", page(r, f));
        });
        o.put(NOTICE + "ma/getOaNotReadMessageCount.spv", f -> {
            int n = 0;
            for (JsonObject m : messages(old.auth(f))) if ("0".equals(s(m, "ifRead"))) n++;
            return String.valueOf(n);
        });
        // Marks read the user's OA messages of the ids in the body ([{"id":...}]), then hands the body to
        // the message centre's handler (MemberApi), whose comment messages share the path.
        final Handler readMessages = o.get(NOTICE + "ma/readMessages.spv");
        o.put(NOTICE + "ma/readMessages.spv", f -> {
            int uid = old.auth(f);
            for (JsonElement id : JsonParser.parseString(need(f, "body")).getAsJsonArray()) {
                for (JsonObject m : messages(uid)) if (s(m, "id").equals(s(id.getAsJsonObject(), "id"))) m.addProperty("ifRead", "1");
            }
            return readMessages.handle(f);
        });
    }

    /** The learning sum: a coach's lessons and those given; a student's lessons, leave, absence and those learned. */
    private JsonObject sum(int uid) {
        JsonObject u = s.user(uid), info = u.getAsJsonObject("old");
        boolean coach = "coach".equals(s(info, "identityType"));
        JsonObject r = s.obj("user", s.obj("icon", s(u, "headface"), "realName", s(info, "realName"), "name", s(u, "mobile"),
                "organizationName", s(info, "organizationName"), "authenHoner", coach ? "教练员" : "学员"));
        int all = 0, over = 0, leave = 0, cut = 0, learned = 0;
        String name = name(uid);
        for (JsonObject l : lessons(uid)) {
            all++;
            boolean done = "OVER".equals(s(l, "itemStatus"));
            if (done) over++;
            if (done ? has(l.getAsJsonArray("leaveStudent"), name) : leave(l, name) != null && CONFIRM.equals(s(leave(l, name), "status"))) leave++;
            if (done && has(l.getAsJsonArray("absenceStudent"), name)) cut++;
            if (done && has(l.getAsJsonArray("normalStudent"), name)) learned++;
        }
        for (String k : new String[]{"courseCount", "leaveCount", "cutCount", "disCourseCount", "normalCount"}) r.addProperty(k, 0);
        if (coach) {
            r.addProperty("normalCount", all);
            r.addProperty("disCourseCount", over);
        } else {
            r.addProperty("courseCount", all);
            r.addProperty("leaveCount", leave);
            r.addProperty("cutCount", cut);
            r.addProperty("disCourseCount", learned);
        }
        return r;
    }

    /** One day: the date and the user's lessons on it, each with the user's leave request if any. */
    private JsonObject day(int uid, String date) {
        JsonArray vo = new JsonArray();
        for (JsonObject l : lessons(uid)) {
            if (!s(l, "itemDate").equals(date)) continue;
            JsonObject b = s.obj("id", s(l, "id"), "clazzName", s(clazz(l), "clazzName"), "startTime", s(l, "startTime"),
                    "endTime", s(l, "endTime"), "itemStatus", s(l, "itemStatus"));
            JsonObject q = leave(l, name(uid));
            if (q != null) b.add("clazzLeaveApply", q);
            vo.add(b);
        }
        return s.obj("itemDate", date, "detailVo", vo);
    }

    /** A lesson in full: the coach, the rosters (taken once over, else by leave asked), summary and homework. */
    private JsonObject detail(JsonObject l, int uid) {
        JsonObject k = clazz(l), coach = s.user(k.get("coach").getAsInt());
        JsonObject r = s.obj("id", s(l, "id"), "clazzName", s(k, "clazzName"), "itemDate", s(l, "itemDate"), "startTime", s(l, "startTime"),
                "endTime", s(l, "endTime"), "itemStatus", s(l, "itemStatus"), "intro", s(k, "intro"), "summary", s(l, "summary"),
                "coach", s.obj("icon", s(coach, "headface"), "realName", s(coach.getAsJsonObject("old"), "realName"), "nickName", s(coach, "nick"),
                        "userTypeValue", "教练员"));
        JsonArray normal = new JsonArray(), leave = new JsonArray(), absence = new JsonArray();
        if ("OVER".equals(s(l, "itemStatus"))) {
            for (JsonElement n : l.getAsJsonArray("normalStudent")) normal.add(student(n.getAsString()));
            for (JsonElement n : l.getAsJsonArray("leaveStudent")) leave.add(student(n.getAsString()));
            for (JsonElement n : l.getAsJsonArray("absenceStudent")) absence.add(student(n.getAsString()));
        } else {
            for (JsonElement n : k.getAsJsonArray("students")) (leave(l, n.getAsString()) == null ? normal : leave).add(student(n.getAsString()));
        }
        r.add("normalStudent", normal);
        r.add("leaveStudent", leave);
        r.add("absenceStudent", absence);
        JsonArray tasks = new JsonArray();
        if (l.has("tasks")) for (JsonElement t : l.getAsJsonArray("tasks")) tasks.add(s.obj("taskContent", t.getAsString()));
        r.add("itemTaskList", tasks);
        JsonObject q = leave(l, name(uid));
        if (q != null) r.add("clazzLeaveApply", q);
        return r;
    }

    /** The leave requests of a lesson in one state, as its coach lists them. */
    private JsonArray leaves(JsonObject l, String status) {
        JsonArray r = new JsonArray();
        for (JsonElement e : oa.getAsJsonArray("leaves")) {
            JsonObject q = e.getAsJsonObject();
            if (!s(q, "detailId").equals(s(l, "id")) || !status.equals(s(q, "status"))) continue;
            JsonObject st = student(s(q, "name"));
            r.add(s.obj("id", s(q, "id"), "student", s.obj("realName", s(st, "realName"), "telNo", s(st, "telNo")),
                    "leaveReason", s(q, "leaveReason"), "status", status, "checkStatus", s(q, "teacharApply")));
        }
        return r;
    }

    /** The student's request on the lesson that is asked or approved, or null. */
    private JsonObject leave(JsonObject l, String name) {
        for (JsonElement e : oa.getAsJsonArray("leaves")) {
            JsonObject q = e.getAsJsonObject();
            if (s(q, "detailId").equals(s(l, "id")) && s(q, "name").equals(name)
                    && (APPLY.equals(s(q, "status")) || CONFIRM.equals(s(q, "status")))) return q;
        }
        return null;
    }

    /** The lessons the user coaches or learns, by date and time. */
    private List<JsonObject> lessons(int uid) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonElement e : oa.getAsJsonArray("lessons")) {
            JsonObject l = e.getAsJsonObject(), k = clazz(l);
            if (k.get("coach").getAsInt() == uid || has(k.getAsJsonArray("students"), name(uid))) r.add(l);
        }
        r.sort((a, b) -> (s(a, "itemDate") + s(a, "startTime")).compareTo(s(b, "itemDate") + s(b, "startTime")));
        return r;
    }

    /** One of the user's lessons, or 105. */
    private JsonObject lesson(int uid, String id) throws Fail {
        for (JsonObject l : lessons(uid)) if (s(l, "id").equals(id)) return l;
        throw new Fail(105, "课程不存在");
    }

    /** One of the lessons the user coaches, or 110. */
    private JsonObject coached(int uid, String id) throws Fail {
        JsonObject l = find("lessons", id);
        if (l == null || clazz(l).get("coach").getAsInt() != uid) throw new Fail(110, "只有本课的教练可以操作");
        return l;
    }

    private JsonObject clazz(JsonObject lesson) {
        return find("classes", s(lesson, "clazz"));
    }

    /** A student on a roster: a user by login name, else a guest of the store. */
    private JsonObject student(String name) {
        JsonObject u = s.find("users", "mobile", name);
        if (u == null) return oa.getAsJsonObject("guests").getAsJsonObject(name);
        return s.obj("name", name, "realName", s(u.getAsJsonObject("old"), "realName"), "telNo", name, "icon", s(u, "headface"));
    }

    private String name(int uid) {
        return s(s.user(uid), "mobile");
    }

    /** An unread OA message to a user (by login name, or the user itself); guests get none. */
    private void message(Object to, String content) {
        JsonObject u = to instanceof JsonObject ? (JsonObject) to : s.find("users", "mobile", (String) to);
        if (u == null) return;
        JsonArray box = oa.getAsJsonArray("messages");
        box.add(s.obj("id", "om" + (box.size() + 1), "uid", u.get("uid").getAsInt(), "content", content,
                "messageDate", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()), "ifRead", "0", "messageType", "OA"));
    }

    /** The user's OA messages, newest first. */
    private List<JsonObject> messages(int uid) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonElement e : oa.getAsJsonArray("messages")) if (e.getAsJsonObject().get("uid").getAsInt() == uid) r.add(0, e.getAsJsonObject());
        return r;
    }

    private JsonObject find(String list, String id) {
        for (JsonElement e : oa.getAsJsonArray(list)) if (s(e.getAsJsonObject(), "id").equals(id)) return e.getAsJsonObject();
        return null;
    }

    private static boolean has(JsonArray a, String value) {
        if (a != null) for (JsonElement e : a) if (e.getAsString().equals(value)) return true;
        return false;
    }

    private static String text(String v) {
        return v == null ? "" : v;
    }

    private static JsonObject cond(Map<String, String> f) {
        String c = f.get("queryConditions");
        return c == null ? new JsonObject() : JsonParser.parseString(c).getAsJsonObject();
    }

    /** Page pageNo (from 1) of pageSize rows. */
    private static JsonArray page(JsonArray all, Map<String, String> f) {
        int size = num(f, "pageSize", 20), from = (num(f, "pageNo", 1) - 1) * size;
        JsonArray r = new JsonArray();
        for (int i = Math.max(0, from); i < Math.min(all.size(), from + size); i++) r.add(all.get(i));
        return r;
    }
}

// Part of the stand-in server (see StandInServer): the app's API, /jiewu/api/* and /service/send/sms,
// working on the in-memory store. The caller is the uid in _secdata (see StandInServer.who).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;

import stubs.server.StandInServer.Fail;
import stubs.server.StandInServer.Handler;
import stubs.server.StandInServer.Extra;

import static stubs.server.StandInServer.b64;
import static stubs.server.StandInServer.need;
import static stubs.server.StandInServer.num;
import static stubs.server.StandInServer.page;
import static stubs.server.StandInServer.s;

class AppApi {
    private final StandInServer s;
    private final Random random = new Random();

    AppApi(StandInServer server) {
        s = server;
        Map<String, Handler> a = s.api;
        // The app package that INIT's version names ($BASE/download/app.apk), fetched by UpdateManager.
        s.uploads.put(java.net.URI.create(s(s.db.getAsJsonObject("init").getAsJsonObject("version"), "url")).getPath(), new byte[128 * 1024]);
        a.put("/init", f -> s.db.get("init"));
        a.put("/get_new_feed", f -> s.obj("notice_id", maxId("notices", "id"), "feed_id", s.who() == null ? 0 : maxFeed()));
        a.put("/content", this::content);
        a.put("/content_ads", f -> {
            JsonArray r = new JsonArray();
            for (JsonElement e : s.arr("content_ads")) r.add(hot(e.getAsJsonObject()));
            return r;
        });
        a.put("/video_info", this::videoInfo);
        a.put("/relation_recommond", f -> {
            JsonArray r = new JsonArray();
            for (JsonElement e : sorted("contents", "id")) {
                JsonObject c = e.getAsJsonObject();
                if (!s(c, "id").equals(f.get("id")) && r.size() < 5) {
                    JsonObject h = hot(c);
                    JsonObject v = h.has("video") ? h.getAsJsonObject("video") : new JsonObject();
                    r.add(s.obj("id", s(c, "id"), "is_video", h.get("is_video"), "schema", s(h, "schema"),
                            "cover", s(h, "cover"), "title", s(c, "title"), "timelen", s(v, "timelen")));
                }
            }
            return r;
        });
        a.put("/like", this::like);
        a.put("/is_liked", f -> s.obj("is_like", liked("0", need(f, "id")) ? 1 : 0));
        a.put("/share", f -> {
            JsonObject o = target(f.get("module"), need(f, "id"));
            o.addProperty("share_cnt", numOf(o, "share_cnt") + 1);
            return null;
        });
        a.put("/stat", f -> {
            JsonObject o = target(f.get("module"), need(f, "id"));
            o.addProperty("views", numOf(o, "views") + 1);
            return null;
        });
        a.put("/report", f -> {
            target(f.get("module"), need(f, "objectid"));
            s.arr("reports").add(s.obj("uid", s.who(), "module", f.get("module"), "objectid", f.get("objectid"), "reason", need(f, "reason")));
            return null;
        });
        a.put("/comment_list", this::comments);
        a.put("/send_comment", this::sendComment);
        a.put("/comment_delete", f -> {
            JsonObject c = s.find("comments", "commentid", need(f, "commentid"));
            if (c == null) throw new Fail(4004, "评论不存在");
            if (numOf(c, "uid") != s.me()) throw new Fail(4003, "只能删除自己的评论");
            s.arr("comments").remove(c);
            return null;
        });
        a.put("/course_list", f -> {
            JsonArray r = new JsonArray();
            for (JsonElement e : page(sorted("courses", "id"), f)) r.add(course(e.getAsJsonObject()));
            return r;
        });
        a.put("/course_info", f -> {
            JsonObject c = course(need(f, "id"));
            return "video".equals(f.get("format")) ? lessons(c) : courseInfo(c);
        });
        a.put("/video_list", f -> lessons(course(need(f, "id"))));
        a.put("/my_course_list", f -> {
            int me = s.me();
            JsonArray mine = new JsonArray();
            for (JsonElement e : sorted("orders", "id")) {
                JsonObject o = e.getAsJsonObject();
                if (numOf(o, "uid") != me || !o.get("paid").getAsBoolean()) continue;
                JsonObject c = course(s(o, "course_id"));
                mine.add(s.obj("id", s(o, "id"), "order_name", s(c, "title"), "pay_id", s(o, "id"), "course_id", s(c, "id"),
                        "order_amount", s(o, "amount"), "cover", cover("course", s(c, "id")),
                        "periods", c.getAsJsonArray("lessons").size(), "schema", "orun://COURSE_LIST/" + b64(s(c, "id"))));
            }
            return page(StandInServer.list(mine), f);
        });
        a.put("/check_coupon", f -> {
            JsonObject c = coupon(need(f, "code"));
            return s.obj("id", c.get("id"), "price", s(c, "price"), "object_id", c.get("object_id"));
        });
        a.put("/order", this::order);
        a.put("/login", this::login);
        a.put("/service/send/sms", f -> {
            String mobile = need(f, "mobile");
            if (!mobile.matches("1\\d{10}")) throw new Fail(4002, "手机号格式错误");
            String code = String.format("%06d", random.nextInt(1000000));
            s.smsCodes.put(mobile, code);
            // The code is only printed to standard output and no text message is sent, so it has
            // to be read from this output and passed to /check_code, /login, /bind or /find_pwd.
            System.out.println("[stand-in server] SMS code for " + mobile + ": " + code);
            return null;
        });
        a.put("/check_code", f -> {
            checkCode(need(f, "mobile"), f.get("code"));
            return null;
        });
        a.put("/bind", f -> {
            JsonObject u = s.user(s.me());
            String mobile = need(f, "mobile");
            checkCode(mobile, f.get("code"));
            JsonObject other = s.find("users", "mobile", mobile);
            if (other != null && other != u) throw new Fail(4007, "该手机号已绑定其他账号");
            u.addProperty("mobile", mobile);
            return user(u);
        });
        a.put("/find_pwd", f -> {
            String mobile = need(f, "mobile");
            checkCode(mobile, f.get("code"));
            JsonObject u = s.find("users", "mobile", mobile);
            if (u == null) throw new Fail(5005, "该手机号未注册");
            u.addProperty("password", need(f, "password"));
            s.session = numOf(u, "uid");
            return user(u);
        });
        a.put("/reset_pwd", f -> {
            JsonObject u = s.user(s.me());
            if (!s(u, "password").isEmpty() && !s(u, "password").equals(f.get("oripassword"))) throw new Fail(5006, "原密码错误");
            if (f.containsKey("code")) checkCode(s(u, "mobile"), f.get("code"));
            u.addProperty("password", need(f, "password"));
            return user(u);
        });
        a.put("/set_profile", f -> {
            JsonObject u = s.user(s.me());
            for (String k : new String[]{"nick", "gender", "headface"}) {
                if (f.containsKey(k)) u.addProperty(k, f.get(k));
            }
            return user(u);
        });
        a.put("/upload", f -> need(f, "file"));
        a.put("/feedback", f -> {
            s.arr("feedbacks").add(s.obj("uid", s.who(), "contact", f.get("contact"), "content", need(f, "content"), "image", f.get("image")));
            return null;
        });
        a.put("/logout", f -> {
            s.session = null;
            return null;
        });
        a.put("/bind_auth", f -> {
            JsonObject u = s.user(s.me());
            String k = "2".equals(need(f, "opentype")) ? "qq" : "wx";
            u.addProperty(k + "_openid", need(f, "openuserid"));
            u.addProperty(k + "_nick", s(u, "nick"));
            return user(u);
        });
        a.put("/remove_oauth_bind", f -> {
            JsonObject u = s.user(s.me());
            String k = "2".equals(need(f, "opentype")) ? "qq" : "wx";
            u.remove(k + "_openid");
            u.remove(k + "_nick");
            return user(u);
        });
        a.put("/feed_list", f -> {
            int me = s.me();
            JsonArray r = new JsonArray();
            for (JsonElement e : sorted("feeds", "id")) {
                JsonObject m = e.getAsJsonObject();
                if (numOf(m, "to") != me) continue;
                JsonObject from = s.user(s(m, "fromuid"));
                r.add(s.obj("fromuid", s(m, "fromuid"), "headface", s(from, "headface"), "source", s(from, "nick"),
                        "content", s(m, "content"), "reply_content", s(m, "reply_content"), "ctime", s(m, "ctime"),
                        "schema", s(m, "schema"), "cover", s(from, "headface")));
            }
            return page(StandInServer.list(r), f);
        });
        a.put("/notice_list", f -> page(sorted("notices", "id"), f));
    }

    // ---- headlines

    private Object content(Map<String, String> f) {
        List<JsonElement> all = sorted("contents", "id");
        int max = maxId("contents", "id");
        JsonArray data = new JsonArray();
        for (JsonElement e : page(all, f)) data.add(hot(e.getAsJsonObject()));
        JsonObject tips = s.obj("max_id", max);
        if (f.containsKey("max_id")) {
            int seen = num(f, "max_id", 0), fresh = 0;
            for (JsonElement e : all) if (numOf(e.getAsJsonObject(), "id") > seen) fresh++;
            tips.addProperty("display_info", fresh > 0 ? "为你更新了" + fresh + "条内容" : "暂无新内容");
        }
        return s.obj("tips", tips, "data", data);
    }

    /** A content as HotModel: author, cover, counts, the viewer's like, links and share info. */
    private JsonObject hot(JsonObject c) {
        JsonObject h = c.deepCopy();
        String id = s(c, "id");
        JsonObject author = s.user(s(c, "author"));
        if (author != null) h.add("author", s.obj("nick", s(author, "nick"), "headface", s(author, "headface"), "schema", ""));
        if (h.has("slot")) h.addProperty("desc", String.valueOf(s.adInfo(s(c, "slot"))));
        if (!h.has("cover")) h.addProperty("cover", cover("content", id));
        h.addProperty("isliked", liked("0", id) ? 1 : 0);
        h.addProperty("cmt_cnt", commentsOf("0", id).size());
        h.addProperty("views", s(c, "views"));
        JsonObject v = h.getAsJsonObject("video");
        if (!h.has("schema")) h.addProperty("schema", "orun://CONTENT_INFO/" + b64("0|" + id + "|" + s(v, "vid")));
        if (v != null) {
            v.addProperty("id", id);
            v.addProperty("title", s(c, "title"));
            v.addProperty("cover", s(h, "cover"));
            v.addProperty("is_video", 1);
            v.addProperty("video_status", -1);
            v.addProperty("schema", s(h, "schema"));
        }
        h.add("shareinfo", s.obj("title", s(c, "title"), "url", base() + "/page/content" + id, "cover", s(h, "cover"), "content", s(c, "desc")));
        return h;
    }

    private Object videoInfo(Map<String, String> f) throws Fail {
        String id = need(f, "id");
        if (!"1".equals(f.get("module"))) {
            JsonObject c = s.find("contents", "id", id);
            if (c == null) throw new Fail(4004, "内容不存在");
            return hot(c);
        }
        JsonObject c = course(id);
        JsonArray lessons = lessons(c);
        JsonObject video = lessons.get(0).getAsJsonObject();
        for (JsonElement e : lessons) if (s(e.getAsJsonObject(), "vid").equals(f.get("vid"))) video = e.getAsJsonObject();
        return s.obj("id", id, "title", s(video, "title"), "desc", s(c, "description"), "cover", cover("course", id),
                "type", 1, "type_txt", "课程", "is_video", 1, "isliked", liked("1", id) ? 1 : 0, "like_cnt", numOf(c, "like_cnt"),
                "cmt_cnt", commentsOf("1", id).size(), "views", s(c, "views"), "createtime", s(c, "createtime"),
                "schema", s(video, "schema"), "video", video, "shareinfo", share(c));
    }

    private Object like(Map<String, String> f) throws Fail {
        String module = f.get("module"), id = need(f, "objectid");
        JsonObject o = target(module, id);
        JsonPrimitive key = new JsonPrimitive(module + ":" + id + ":" + s.me());
        boolean liked = s.arr("likes").contains(key), like = !"-1".equals(f.get("method"));
        if (like && !liked) s.arr("likes").add(key);
        if (!like && liked) s.arr("likes").remove(key);
        if (like != liked) o.addProperty("like_cnt", numOf(o, "like_cnt") + (like ? 1 : -1));
        return s.obj("like_cnt", numOf(o, "like_cnt"), "isliked", like ? 1 : 0);
    }

    private boolean liked(String module, String id) {
        return s.who() != null && s.arr("likes").contains(new JsonPrimitive(module + ":" + id + ":" + s.who()));
    }

    /** The content (module 0) or course (module 1) that a like, share or stat is about. */
    private JsonObject target(String module, String id) throws Fail {
        JsonObject o = "1".equals(module) ? s.find("courses", "id", id) : s.find("contents", "id", id);
        if (o == null) throw new Fail(4004, "内容不存在");
        return o;
    }

    // ---- comments

    private Object comments(Map<String, String> f) throws Fail {
        List<JsonElement> list = commentsOf(f.containsKey("module") ? f.get("module") : "0", need(f, "id"));
        list.sort(Comparator.comparingInt((JsonElement e) -> -numOf(e.getAsJsonObject(), "commentid")));
        JsonObject first = f.containsKey("fcid") ? s.find("comments", "commentid", f.get("fcid")) : null;
        if (first != null && list.remove(first)) list.add(0, first);
        JsonArray r = new JsonArray();
        for (JsonElement e : page(list, f)) r.add(comment(e.getAsJsonObject()));
        return r;
    }

    private List<JsonElement> commentsOf(String module, String id) {
        List<JsonElement> l = new ArrayList<>();
        for (JsonElement e : s.arr("comments")) {
            JsonObject c = e.getAsJsonObject();
            if (s(c, "module").equals(module) && s(c, "id").equals(id)) l.add(c);
        }
        return l;
    }

    private JsonObject comment(JsonObject c) {
        JsonObject u = s.user(s(c, "uid"));
        JsonObject r = s.obj("uid", s(c, "uid"), "commentid", s(c, "commentid"), "headface", s(u, "headface"),
                "nickname", s(u, "nick"), "formattime", s(c, "createtime"), "createtime", s(c, "createtime"),
                "content", s(c, "content"), "parentid", s(c, "parentid"));
        JsonObject parent = s.find("comments", "commentid", s(c, "parentid"));
        if (parent != null) {
            r.add("reply", s.obj("uid", s(parent, "uid"), "nickname", s(s.user(s(parent, "uid")), "nick"), "content", s(parent, "content")));
        }
        return r;
    }

    private Object sendComment(Map<String, String> f) throws Fail {
        int me = s.me();
        String module = f.containsKey("module") ? f.get("module") : "0", id = need(f, "id");
        target(module, id);
        JsonObject parent = f.containsKey("parentid") ? s.find("comments", "commentid", f.get("parentid")) : null;
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        JsonObject c = s.obj("commentid", maxId("comments", "commentid") + 1, "module", module, "id", id, "uid", me,
                "content", need(f, "content"), "createtime", now, "parentid", parent == null ? "" : s(parent, "commentid"));
        s.arr("comments").add(c);
        if (parent != null && numOf(parent, "uid") != me) {
            s.arr("feeds").add(s.obj("id", maxId("feeds", "id") + 1, "to", numOf(parent, "uid"), "fromuid", me, "content", s(c, "content"),
                    "reply_content", s(parent, "content"), "ctime", now,
                    "schema", "orun://CONTENT_INFO/" + b64(module + "|" + id + "||" + s(c, "commentid"))));
        }
        return comment(c);
    }

    // ---- courses and orders

    private JsonObject course(String id) throws Fail {
        JsonObject c = s.find("courses", "id", id);
        if (c == null) throw new Fail(4004, "课程不存在");
        return c;
    }

    private boolean payed(String courseId) {
        for (JsonElement e : s.arr("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (s.who() != null && numOf(o, "uid") == s.who() && s(o, "course_id").equals(courseId) && o.get("paid").getAsBoolean()) return true;
        }
        return false;
    }

    /** A course as CourseModel. */
    private JsonObject course(JsonObject c) {
        String id = s(c, "id");
        return s.obj("id", c.get("id"), "title", s(c, "title"), "cover", cover("course", id), "price", s(c, "price"),
                "schema", "orun://COURSE_INFO/" + b64(id), "periods", c.getAsJsonArray("lessons").size(),
                "payed", payed(id) ? 1 : 0, "booknum", s(c, "booknum"));
    }

    /** The lessons as VideoModel: free ones -1, bought 1, else 0 (locked, without url). */
    private JsonArray lessons(JsonObject c) {
        String id = s(c, "id");
        boolean payed = payed(id);
        JsonArray r = new JsonArray();
        for (JsonElement e : c.getAsJsonArray("lessons")) {
            JsonObject l = e.getAsJsonObject(), v = l.deepCopy();
            int status = numOf(l, "free") == 1 ? -1 : payed ? 1 : 0;
            v.remove("free");
            v.addProperty("id", id);
            v.addProperty("video_status", status);
            v.addProperty("is_video", 1);
            v.addProperty("type_txt", s(l, "timelen"));
            v.addProperty("cover", cover("course", id));
            v.addProperty("url", status == 0 ? "" : base() + "/video/" + s(l, "vid") + ".m3u8");
            v.addProperty("schema", "orun://CONTENT_INFO/" + b64("1|" + id + "|" + s(l, "vid")));
            r.add(v);
        }
        return r;
    }

    private Object courseInfo(JsonObject c) {
        String id = s(c, "id");
        JsonObject info = course(c);
        for (String k : new String[]{"description", "createtime", "apply", "objective", "notice"}) info.addProperty(k, s(c, k));
        boolean free = Double.parseDouble(s(c, "price")) <= 0;
        info.addProperty("isliked", liked("1", id) ? 1 : 0);
        info.addProperty("like_cnt", numOf(c, "like_cnt"));
        info.addProperty("views", numOf(c, "views"));
        info.addProperty("allow_pay", free ? 0 : 1);
        info.add("list", lessons(c));
        info.add("shareinfo", share(c));
        JsonObject button = free || payed(id)
                ? s.obj("txt", "开始学习", "b_c", "#4F9F5F", "t_c", "#FFFFFF", "schema", "orun://COURSE_LIST/" + b64(id))
                : s.obj("txt", "立即购买", "b_c", "#FF6A00", "t_c", "#FFFFFF", "schema", "orun://CASHIER/" + b64(id));
        return s.obj("info", info, "button", button, "shareinfo", share(c));
    }

    private JsonObject share(JsonObject c) {
        return s.obj("title", s(c, "title"), "url", base() + "/page/course" + s(c, "id"), "cover", cover("course", s(c, "id")),
                "content", s(c, "description"));
    }

    private JsonObject coupon(String code) throws Fail {
        JsonObject c = s.find("coupons", "code", code);
        if (c == null || c.has("used")) throw new Fail(4006, "优惠码无效");
        return c;
    }

    /** Creates the order unpaid, with the payment parameters for Alipay (1) or WeChat (2). */
    private Object order(Map<String, String> f) throws Fail {
        int me = s.me();
        JsonObject c = course(need(f, "course_id"));
        String id = s(c, "id");
        if (payed(id)) throw new Fail(4005, "已购买该课程");
        double amount = Double.parseDouble(s(c, "price"));
        JsonObject coupon = f.containsKey("coupon_code") ? coupon(f.get("coupon_code")) : null;
        if (coupon != null) {
            if (numOf(coupon, "object_id") != 0 && !s(coupon, "object_id").equals(id)) throw new Fail(4006, "优惠码不适用于该课程");
            amount = Math.max(0, amount - Double.parseDouble(s(coupon, "price")));
        }
        String no = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + s.arr("orders").size();
        JsonObject order = s.obj("id", no, "uid", me, "course_id", c.get("id"), "amount", String.format("%.2f", amount),
                "pay_type", need(f, "pay_type"), "paid", amount == 0, "coupon", coupon == null ? "" : s(coupon, "code"));
        s.arr("orders").add(order);
        if (amount == 0) {
            if (coupon != null) coupon.addProperty("used", true);
            return new Extra(null, "msg", "购买成功");
        }
        JsonObject go = s.obj("title", "查看课程", "schema", "orun://COURSE_INFO/" + b64(id));
        if ("1".equals(f.get("pay_type"))) {
            // Alipay's order string carries a sign and sign_type made with the merchant's private
            // key. This one has neither and only fills the fields the app reads, so it cannot open
            // a real Alipay payment.
            return s.obj("order_url", "app_id=stand-in&out_trade_no=" + no + "&total_amount=" + s(order, "amount") + "&subject=" + s(c, "title"), "go", go);
        }
        String ts = String.valueOf(System.currentTimeMillis() / 1000);
        // WeChat Pay issues prepay_id from its unified order API and signs the fields with MD5 or
        // HMAC-SHA256 and the merchant key. Here prepay_id is built locally from the order number,
        // and sign is only the hex hash code of the order number plus the timestamp, so the WeChat
        // SDK cannot complete a payment with these values.
        return s.obj("appid", "wx-stand-in", "mch_id", "stand-in", "prepay_id", "wx" + no, "nonce_str", Long.toHexString(random.nextLong()),
                "timestamp", ts, "sign", Integer.toHexString((no + ts).hashCode()), "return_code", "SUCCESS", "return_msg", "OK",
                "result_code", "SUCCESS", "trade_type", "APP", "go", go);
    }

    // ---- users

    private Object login(Map<String, String> f) throws Fail {
        String mobile = need(f, "user");
        JsonObject u = s.find("users", "mobile", mobile);
        if ("1".equals(f.get("type"))) {
            checkCode(mobile, f.get("code"));
            if (u == null) {
                u = s.obj("uid", maxId("users", "uid") + 1, "mobile", mobile, "password", "", "gender", "0",
                        "nick", "用户" + mobile.substring(mobile.length() - 4), "headface", base() + "/img/user" + mobile + ".png");
                s.arr("users").add(u);
            }
        } else {
            if (u == null) throw new Fail(5005, "该手机号未注册");
            if (!s(u, "password").equals(f.get("pwd"))) throw new Fail(5006, "密码错误");
        }
        s.session = numOf(u, "uid");
        return user(u);
    }

    private void checkCode(String mobile, String code) throws Fail {
        if (code == null || !code.equals(s.smsCodes.get(mobile))) throw new Fail(5007, "验证码错误");
    }

    /** A user as UserModel, without password. */
    private JsonObject user(JsonObject u) {
        JsonObject r = u.deepCopy();
        for (String k : new String[]{"password", "old", "qq_openid", "wx_openid"}) r.remove(k);
        boolean mobile = !s(u, "mobile").isEmpty(), email = !s(u, "email").isEmpty();
        r.addProperty("had_pwd", s(u, "password").isEmpty() ? 0 : 1);
        r.addProperty("had_mobile", mobile ? 1 : 0);
        r.addProperty("had_email", email ? 1 : 0);
        r.add("open_user", s.obj("mobile", mobile ? 1 : 0, "email", email ? 1 : 0, "weibo", 0, "qq", u.has("qq_openid") ? 1 : 0,
                "qq_nick", s(u, "qq_nick"), "wx", u.has("wx_openid") ? 1 : 0, "wx_nick", s(u, "wx_nick")));
        return r;
    }

    // ---- helpers

    private String base() {
        return s.url();
    }

    private String cover(String kind, String id) {
        return base() + "/img/" + kind + id + ".png";
    }

    private static int numOf(JsonObject o, String k) {
        String v = s(o, k);
        return v.isEmpty() ? 0 : (int) Double.parseDouble(v);
    }

    private List<JsonElement> sorted(String arr, String key) {
        List<JsonElement> l = StandInServer.list(s.arr(arr));
        l.sort(Comparator.comparingInt((JsonElement e) -> -numOf(e.getAsJsonObject(), key)));
        return l;
    }

    private int maxId(String arr, String key) {
        int max = 0;
        for (JsonElement e : s.arr(arr)) max = Math.max(max, numOf(e.getAsJsonObject(), key));
        return max;
    }

    private int maxFeed() {
        int max = 0;
        for (JsonElement e : s.arr("feeds")) {
            if (numOf(e.getAsJsonObject(), "to") == s.who()) max = Math.max(max, numOf(e.getAsJsonObject(), "id"));
        }
        return max;
    }
}

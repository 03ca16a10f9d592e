// Part of the stand-in server (see StandInServer, OldApi): the older modules' music library (seed.json's
// music_records and songs; praises, my songs and recent plays kept per user) and goods mall (mall_types,
// mall_goods, each user's mall_carts, mall_orders and addresses) with the points prizes won (prize_logs). An order is created unpaid (TO_PAY);
// the charge for it is made, but nothing here marks it paid.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubs.server.StandInServer.Fail;
import stubs.server.StandInServer.Handler;

import static stubs.server.StandInServer.need;
import static stubs.server.StandInServer.s;

/**
 * Builds the music and mall handlers, registering each under its path in the server's old-route
 * table and storing a block of zeros as each seeded song's mp3 upload. Carts, orders, addresses,
 * the points log and prize logs live in the server's store arrays. Praises, my-songs, recent plays
 * and the order counter, which starts at 100001, are held only in this object's maps. Handlers for
 * a user's data get the uid from old.auth, which throws Fail when the request has no valid login;
 * who turns that into null for the public song and album lists. List replies read filters from the
 * queryConditions JSON through conditions and are cut by pageNo and pageSize in page. An order's
 * item and total sums are worked out afresh from current goods prices, plus its fixed carriage of
 * 10.0, each time detail reads it. A user's shield total adds their OBTAIN entries and subtracts
 * their PAY entries.
 */
class MusicShopApi {
    private static final String MUSIC = "/csda-web/music/";
    private static final String MALL = "/csda-web/mall/app/";
    private static final String POINTS = "/csda-web/business/userPoints/ma/";
    private static final String PRIZE = "/csda-web/shop/points/prize/";
    private static final String PRIZE_PAGE = "/csda-web/shop/pointsPrize/mobile/";
    /** Shields for a day's sign-in and for each share task done that day. */
    private static final int SIGN_IN = 5, TASK = 2;
    private static final Map<String, String> STATUS = new HashMap<>();

    static {
        STATUS.put("TO_PAY", "待付款");
        STATUS.put("PAYED", "交易中");
        STATUS.put("TO_RECEIVE", "待收货");
        STATUS.put("FINISHED", "已完成");
    }
    private final StandInServer s;
    private final OldApi old;
    /** Who praised each song or album (by id), each user's own songs and recent plays (newest first). */
    private final Map<String, Set<Integer>> praises = new HashMap<>();
    private final Map<Integer, LinkedHashSet<String>> mySongs = new HashMap<>();
    private final Map<Integer, LinkedHashSet<String>> recent = new HashMap<>();
    private int nextOrder = 100001;

    MusicShopApi(StandInServer server, OldApi oldApi) {
        s = server;
        old = oldApi;
        Map<String, Handler> o = s.old;
        for (JsonElement e : s.arr("songs")) {
            // The song file that soneUrl names: silence in place of the recording.
            s.uploads.put("/music/" + s(e.getAsJsonObject(), "id") + ".mp3", new byte[16 * 1024]);
        }
        o.put(MALL + "listAllCommodityType.spv", f -> s.arr("mall_types"));
        o.put(MALL + "recommandCommodityPage.spv", f -> {
            String type = s(conditions(f), "typeId");
            List<JsonElement> hits = new ArrayList<>();
            for (JsonElement e : s.arr("mall_goods")) {
                JsonObject g = e.getAsJsonObject();
                if ("NORMAL".equals(s(g, "status")) && (type.isEmpty() || type.equals(s(g, "typeId")))) hits.add(g);
            }
            return s.obj("totalCount", hits.size(), "result", page(hits, f));
        });
        o.put(MALL + "ma/shoppingCartPage.spv", f -> {
            int uid = old.auth(f);
            String name = s(conditions(f), "commodityName");
            List<JsonElement> hits = new ArrayList<>();
            for (JsonElement e : s.arr("mall_carts")) {
                JsonObject c = e.getAsJsonObject();
                JsonObject g = s.find("mall_goods", "id", s(c, "goodsId"));
                if (c.get("uid").getAsInt() == uid && s(g, "name").contains(name)) {
                    hits.add(s.obj("id", s(c, "id"), "account", c.get("account").getAsInt(), "commodityInfo", g));
                }
            }
            return s.obj("totalCount", hits.size(), "result", page(hits, f));
        });
        o.put(MALL + "ma/getMyShoppingCartItemAmount.spv", f -> {
            int uid = old.auth(f), n = 0;
            for (JsonElement e : s.arr("mall_carts")) {
                if (e.getAsJsonObject().get("uid").getAsInt() == uid) n += e.getAsJsonObject().get("account").getAsInt();
            }
            return String.valueOf(n);
        });
        o.put(MALL + "ma/modifyShopCartItemAmount.spv", f -> {
            int amount = StandInServer.num(f, "amount", 0);
            if (amount < 1) throw new Fail(4001, "数量至少为1");
            cart(old.auth(f), need(f, "id")).addProperty("account", amount);
            return "";
        });
        o.put(MALL + "ma/removeShopCartItems.spv", f -> {
            int uid = old.auth(f);
            for (JsonElement e : ids(f)) s.arr("mall_carts").remove(cart(uid, s(e.getAsJsonObject(), "id")));
            return "";
        });
        o.put(MALL + "ma/shoppingCartSettle.spv", f -> {
            int uid = old.auth(f);
            JsonArray items = new JsonArray();
            for (JsonElement e : ids(f)) {
                JsonObject c = cart(uid, s(e.getAsJsonObject(), "id"));
                items.add(s.obj("id", "i" + c.get("id").getAsString(), "goodsId", s(c, "goodsId"), "account", c.get("account").getAsInt()));
            }
            if (items.size() == 0) throw new Fail(4001, "请选择商品");
            for (JsonElement e : ids(f)) s.arr("mall_carts").remove(cart(uid, s(e.getAsJsonObject(), "id")));
            return order(uid, items);
        });
        o.put(MALL + "ma/directPurchase.spv", f -> {
            JsonObject g = s.find("mall_goods", "id", need(f, "commodityId"));
            if (g == null || !"NORMAL".equals(s(g, "status"))) throw new Fail(404, "商品已下架");
            JsonArray items = new JsonArray();
            items.add(s.obj("id", "i" + nextOrder, "goodsId", s(g, "id"), "account", 1));
            return order(old.auth(f), items);
        });
        o.put(MALL + "ma/getShoppingOrder.spv", f -> detail(myOrder(f, need(f, "id"))));
        o.put(MALL + "ma/myShoppingOrderPage.spv", f -> {
            int uid = old.auth(f);
            String status = s(conditions(f), "status");
            List<JsonElement> hits = new ArrayList<>();
            for (JsonElement e : s.arr("mall_orders")) {
                JsonObject r = e.getAsJsonObject();
                if (r.get("uid").getAsInt() == uid && (status.isEmpty() || status.equals(s(r, "status")))) hits.add(0, detail(r));
            }
            return s.obj("totalCount", hits.size(), "result", page(hits, f));
        });
        o.put(MALL + "ma/thoroughDeleteShoppingOrder.spv", f -> {
            s.arr("mall_orders").remove(myOrder(f, need(f, "orderId")));
            return "";
        });
        o.put(MALL + "ma/receiptConfirm.spv", f -> {
            JsonObject r = myOrder(f, need(f, "orderId"));
            if (!"TO_RECEIVE".equals(s(r, "status"))) throw new Fail(4002, "订单未发货");
            r.addProperty("status", "FINISHED");
            return "";
        });
        o.put(MALL + "ma/modityShoppingOrderRecepitAddress.spv", f -> {
            JsonObject r = unpaid(myOrder(f, need(f, "id")));
            r.add("receiptAddress", s.obj("receiptName", need(f, "recepitName"), "address", need(f, "recepitAddr"), "phoneMain", need(f, "recepitPhone")));
            return "";
        });
        o.put(MALL + "ma/modityShoppingOrderItemAmount.spv", f -> {
            int uid = old.auth(f), account = StandInServer.num(f, "account", 0);
            if (account < 1) throw new Fail(4001, "数量至少为1");
            for (JsonElement e : s.arr("mall_orders")) {
                for (JsonElement i : e.getAsJsonObject().getAsJsonArray("items")) {
                    if (s(i.getAsJsonObject(), "id").equals(f.get("id")) && e.getAsJsonObject().get("uid").getAsInt() == uid) {
                        unpaid(e.getAsJsonObject());
                        i.getAsJsonObject().addProperty("account", account);
                        return "";
                    }
                }
            }
            throw new Fail(404, "订单商品不存在");
        });
        o.put(MALL + "ma/toPay.spv", f -> {
            JsonObject r = detail(unpaid(myOrder(f, need(f, "orderId"))));
            return s.obj("id", s(r, "id"), "amount", r.get("totalAmount").getAsDouble());
        });
        // Ping++ charge for an order: made unpaid; the payment SDK's stand-in never completes it.
        o.put("/csda-web/business/chargeOrder/ma/createCharge.spv", f -> {
            old.auth(f);
            return s.obj("id", "ch_" + System.nanoTime(), "object", "charge", "paid", false, "channel", need(f, "channel"),
                    "order_no", need(f, "order_no"), "amount", need(f, "amount"), "subject", f.get("subject"));
        });
        o.put("/csda-web/shop/address/ma/queryAddressList.spv", f -> {
            int uid = old.auth(f);
            List<JsonElement> mine = new ArrayList<>();
            for (JsonElement e : s.arr("addresses")) if (e.getAsJsonObject().get("uid").getAsInt() == uid) mine.add(e);
            return s.obj("totalCount", mine.size(), "result", page(mine, f));
        });
        // Saves a new address, or edits the caller's address of the given id; the default one comes first.
        o.put("/csda-web/shop/address/ma/editAddress.spv", f -> {
            int uid = old.auth(f);
            JsonObject a = f.get("id") == null ? null : s.find("addresses", "id", f.get("id"));
            if (a == null || a.get("uid").getAsInt() != uid) {
                a = s.obj("id", "a" + (s.arr("addresses").size() + 1), "uid", uid);
                s.arr("addresses").add(a);
            }
            for (String k : new String[]{"receiptName", "address", "phoneMain"}) a.addProperty(k, need(f, k));
            a.addProperty("ifDefault", "1".equals(f.get("ifDefault")) ? "1" : "0");
            if ("1".equals(f.get("ifDefault"))) {
                for (JsonElement e : s.arr("addresses")) {
                    if (e != a && e.getAsJsonObject().get("uid").getAsInt() == uid) e.getAsJsonObject().addProperty("ifDefault", "0");
                }
                JsonArray first = new JsonArray();
                first.add(a);
                s.arr("addresses").remove(a);
                first.addAll(s.arr("addresses"));
                s.db.add("addresses", first);
            }
            return "";
        });
        o.put("/csda-web/shop/points/prize/queryMyPointsPrizeLogs.spv", f -> {
            int uid = old.auth(f);
            String type = s(conditions(f), "prizeType");
            List<JsonElement> mine = new ArrayList<>();
            for (JsonElement e : s.arr("prize_logs")) {
                JsonObject l = e.getAsJsonObject();
                if (l.get("uid").getAsInt() == uid && (type.isEmpty() || type.equals(s(l, "prizeType")))) mine.add(l);
            }
            return s.obj("totalCount", mine.size(), "result", page(mine, f));
        });
        o.put(MUSIC + "queryRecordList.spv", f -> {
            JsonObject c = conditions(f);
            List<JsonElement> hits = new ArrayList<>();
            for (JsonElement e : s.arr("music_records")) {
                JsonObject r = e.getAsJsonObject();
                if (!s(c, "recordType").isEmpty() && !s(c, "recordType").equals(s(r, "recordType"))) continue;
                if (!matches(c, s(r, "recordName"), s(r, "authorName"))) continue;
                hits.add(album(r, null));
            }
            hits.sort((a, b) -> b.getAsJsonObject().get("playCount").getAsInt() - a.getAsJsonObject().get("playCount").getAsInt());
            return s.obj("totalCount", hits.size(), "result", page(hits, f));
        });
        o.put(MUSIC + "querySongList.spv", f -> {
            JsonObject c = conditions(f);
            Integer uid = who(f);
            List<JsonElement> hits = new ArrayList<>();
            for (JsonElement e : s.arr("songs")) {
                JsonObject song = e.getAsJsonObject();
                JsonObject r = s.find("music_records", "id", s(song, "recordId"));
                if (!s(c, "recordId").isEmpty() && !s(c, "recordId").equals(s(song, "recordId"))) continue;
                if (!matches(c, s(song, "soneName"), s(song, "authorName"))) continue;
                JsonObject o2 = song(song, uid);
                o2.addProperty("ifPraise", o2.remove("ifPriase").getAsString());
                o2.addProperty("ifMy", uid != null && mine(mySongs, uid).contains(s(song, "id")) ? "1" : "0");
                o2.add("musicRecord", s.obj("viewRecordCover", s(r, "viewRecordCover"), "recordName", s(r, "recordName"),
                        "recordType", s(r, "recordType"), "authorName", s(r, "authorName")));
                hits.add(o2);
            }
            if (s(c, "recordId").isEmpty()) {
                hits.sort((a, b) -> b.getAsJsonObject().get("playCount").getAsInt() - a.getAsJsonObject().get("playCount").getAsInt());
            }
            return s.obj("totalCount", hits.size(), "result", page(hits, f));
        });
        o.put(MUSIC + "getMusicRecordInfo.spv", f -> {
            JsonObject r = record(need(f, "recordId"));
            JsonObject a = album(r, who(f));
            for (String k : new String[]{"recordDesc", "viewRecordCoverMain", "contact", "contactWay", "djDesc", "createDate"}) {
                a.addProperty(k, s(r, k));
            }
            a.addProperty("playCount", s(a, "playCount"));
            a.addProperty("praiseCount", s(a, "praiseCount"));
            return a;
        });
        o.put(MUSIC + "mysong/ma/mySongList.spv", f -> songs(mine(mySongs, old.auth(f)), old.auth(f), f));
        o.put(MUSIC + "newestplay/ma/newestPlayList.spv", f -> songs(mine(recent, old.auth(f)), old.auth(f), f));
        o.put(MUSIC + "mysong/ma/addMySong.spv", f -> {
            mine(mySongs, old.auth(f)).add(song(need(f, "songId")));
            return "";
        });
        o.put(MUSIC + "mysong/ma/deleteMySong.spv", f -> {
            mine(mySongs, old.auth(f)).remove(need(f, "songId"));
            return "";
        });
        o.put(MUSIC + "newestplay/ma/addNestPlay.spv", f -> {
            LinkedHashSet<String> list = mine(recent, old.auth(f));
            String id = song(need(f, "songId"));
            List<String> rest = new ArrayList<>(list);
            rest.remove(id);
            list.clear();
            list.add(id);
            list.addAll(rest);
            return "";
        });
        o.put(MUSIC + "ma/addSongPraiseCount.spv", f -> praise(f, song(need(f, "songId"))));
        o.put(MUSIC + "ma/addRecordPraiseCount.spv", f -> praise(f, s(record(need(f, "recordId")), "id")));
        o.put(MUSIC + "record/addPlayCount.spv", f -> {
            JsonObject r = record(need(f, "recordId"));
            r.addProperty("playCount", r.get("playCount").getAsInt() + 1);
            return String.valueOf(r.get("playCount").getAsInt());
        });
        o.put(MUSIC + "record/shareMusicRecord.spv", f -> {
            JsonObject r = record(need(f, "recordId"));
            List<String> lines = new ArrayList<>();
            lines.add(s(r, "authorName") + "：" + s(r, "recordDesc"));
            for (JsonElement e : s.arr("songs")) if (s(e.getAsJsonObject(), "recordId").equals(s(r, "id"))) lines.add(s(e.getAsJsonObject(), "soneName"));
            return new StandInServer.Html(s(r, "recordName"), lines.toArray(new String[0]));
        });
        // The goods pages: a type's goods on sale, one goods (and the same pages as shared).
        for (String list : new String[]{"buyList.spv", "buyListShare.spv"}) {
            o.put("/csda-web/mall/commodity/" + list, f -> {
                JsonObject type = s.find("mall_types", "id", need(f, "id"));
                if (type == null) throw new Fail(404, "分类不存在");
                List<String> lines = new ArrayList<>();
                for (JsonElement e : s.arr("mall_goods")) {
                    JsonObject g = e.getAsJsonObject();
                    if (s(g, "typeId").equals(s(type, "id")) && "NORMAL".equals(s(g, "status"))) lines.add(s(g, "name") + " ￥" + s(g, "prise"));
                }
                return new StandInServer.Html(s(type, "typeDesc"), lines.toArray(new String[0]));
            });
        }
        for (String one : new String[]{"buy.spv", "buyShare.spv"}) {
            o.put("/csda-web/mall/commodity/" + one, f -> {
                JsonObject g = s.find("mall_goods", "id", need(f, "id"));
                if (g == null) throw new Fail(404, "商品不存在");
                return new StandInServer.Html(s(g, "name"), "￥" + s(g, "prise"), "NORMAL".equals(s(g, "status")) ? "在售" : "已下架");
            });
        }
        // Shields (points): each user's log in the store's points_log, oldest first (the screens show it reversed); a
        // day's sign-in and share tasks add to it.
        o.put(POINTS + "getMyPointsLog.spv", f -> {
            int uid = old.auth(f);
            JsonArray detail = new JsonArray();
            for (JsonObject l : log(uid)) detail.add(s.obj("points", l.get("points").getAsInt(), "comments", s(l, "comments"),
                    "pointsDate", s(l, "pointsDate"), "typeLevel", s(l, "typeLevel")));
            return s.obj("totalPoints", total(uid), "pointsDetail", detail);
        });
        // Signs the user in for today (once a day): its points and the days signed in without a break.
        o.put(POINTS + "getMyNewestLoginPoint.spv", f -> {
            int uid = old.auth(f);
            java.time.LocalDate day = java.time.LocalDate.now();
            if (!task(uid, "SIGN_IN", day)) earn(uid, SIGN_IN, "每日签到", "SIGN_IN");
            int days = 0;
            while (task(uid, "SIGN_IN", day.minusDays(days))) days++;
            return s.obj("points", SIGN_IN, "continuityDays", String.valueOf(days));
        });
        o.put(POINTS + "addTaskPoints.spv", f -> {
            int uid = old.auth(f);
            String type = need(f, "typeLevel3");
            if (task(uid, type, java.time.LocalDate.now())) throw new Fail(4003, "今日已完成该任务");
            earn(uid, TASK, "完成分享任务", type);
            return "";
        });
        o.put(POINTS + "queryTodayTaskPointsList.spv", f -> {
            int uid = old.auth(f);
            List<JsonElement> done = new ArrayList<>();
            for (JsonObject l : log(uid)) {
                if (!s(l, "task").isEmpty() && !"SIGN_IN".equals(s(l, "task")) && s(l, "pointsDate").startsWith(java.time.LocalDate.now().toString())) {
                    done.add(s.obj("typeLevel3", s(l, "task"), "points", l.get("points").getAsInt()));
                }
            }
            return s.obj("totalCount", done.size(), "result", page(done, f));
        });
        // The shield mall: prizes by type (points_prizes), members by their shields, the prizes won (prize_logs).
        o.put(PRIZE + "queryPointsPrizeList.spv", f -> {
            String type = s(conditions(f), "prizeType");
            List<JsonElement> hits = new ArrayList<>();
            for (JsonElement e : s.arr("points_prizes")) if (type.isEmpty() || type.equals(s(e.getAsJsonObject(), "prizeType"))) hits.add(e);
            return s.obj("totalCount", hits.size(), "result", page(hits, f));
        });
        o.put(PRIZE + "queryMemberPointsList.spv", f -> {
            List<JsonElement> rank = new ArrayList<>();
            for (JsonElement e : s.arr("users")) {
                JsonObject u = e.getAsJsonObject();
                rank.add(s.obj("points", total(u.get("uid").getAsInt()), "user", old.brief(u)));
            }
            rank.sort((a, b) -> b.getAsJsonObject().get("points").getAsInt() - a.getAsJsonObject().get("points").getAsInt());
            return s.obj("totalCount", rank.size(), "result", page(rank, f));
        });
        o.put(PRIZE + "queryPointsPrizeLogList.spv", f -> {
            List<JsonElement> won = new ArrayList<>();
            for (JsonElement e : s.arr("prize_logs")) {
                JsonObject l = e.getAsJsonObject();
                won.add(0, s.obj("userName", s(s.user(s(l, "uid")), "mobile"), "prizeType", s(l, "prizeType"), "prizeName", s(l, "prizeName")));
            }
            return s.obj("totalCount", won.size(), "result", page(won, f));
        });
        // The prize pages: all prizes, the exchange or draw prizes with the user's shields, one prize.
        String[][] lists = {{"pointsPrize.spv", "", "舞盾商城"}, {"exchangeMore.spv", "EXCHANGE", "兑换商品"}, {"luckDrawMore.spv", "LUCK_DRAW", "抽奖商品"}};
        for (String[] list : lists) {
            o.put(PRIZE_PAGE + list[0], f -> {
                List<String> lines = new ArrayList<>();
                JsonObject u = s.user(f.getOrDefault("userId", ""));
                if (u != null) lines.add(s(u, "nick") + " 的舞盾：" + total(u.get("uid").getAsInt()));
                for (JsonElement e : s.arr("points_prizes")) {
                    JsonObject p = e.getAsJsonObject();
                    if (list[1].isEmpty() || list[1].equals(s(p, "prizeType"))) lines.add(s(p, "prizeName") + " " + s(p, "usePoints") + " 舞盾");
                }
                return new StandInServer.Html(list[2], lines.toArray(new String[0]));
            });
        }
        for (String one : new String[]{"toExchange.spv", "toPointsPrize.spv"}) {
            o.put(PRIZE_PAGE + one, f -> {
                JsonObject p = s.find("points_prizes", "id", need(f, "id"));
                if (p == null) throw new Fail(404, "奖品不存在");
                return new StandInServer.Html(s(p, "prizeName"), ("EXCHANGE".equals(s(p, "prizeType")) ? "兑换需 " : "抽奖一次需 ") + s(p, "usePoints") + " 舞盾",
                        s(p, "intro"));
            });
        }
    }

    /** The user's entries in the store's points_log, oldest first. */
    private List<JsonObject> log(int uid) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonElement e : s.arr("points_log")) if (e.getAsJsonObject().get("uid").getAsInt() == uid) r.add(e.getAsJsonObject());
        return r;
    }

    /** The shields earned less those spent. */
    private int total(int uid) {
        int n = 0;
        for (JsonObject l : log(uid)) n += ("PAY".equals(s(l, "typeLevel")) ? -1 : 1) * l.get("points").getAsInt();
        return n;
    }

    /** Whether the user did the task (SIGN_IN or a share task's type) on the day. */
    private boolean task(int uid, String type, java.time.LocalDate day) {
        for (JsonObject l : log(uid)) if (type.equals(s(l, "task")) && s(l, "pointsDate").startsWith(day.toString())) return true;
        return false;
    }

    private void earn(int uid, int points, String comments, String task) {
        s.arr("points_log").add(s.obj("uid", uid, "points", points, "comments", comments, "typeLevel", "OBTAIN", "task", task,
                "pointsDate", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date())));
    }

    /** A new unpaid order of the items, sent to the user's default address; its id. */
    private String order(int uid, JsonArray items) {
        JsonObject a = null;
        for (JsonElement e : s.arr("addresses")) {
            if (e.getAsJsonObject().get("uid").getAsInt() == uid && (a == null || "1".equals(s(e.getAsJsonObject(), "ifDefault")))) a = e.getAsJsonObject();
        }
        String id = String.valueOf(nextOrder++);
        s.arr("mall_orders").add(s.obj("id", id, "uid", uid, "status", "TO_PAY", "carriage", 10.0, "expressNo", "",
                "orderTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()),
                "receiptAddress", s.obj("receiptName", s(a, "receiptName"), "address", s(a, "address"), "phoneMain", s(a, "phoneMain")), "items", items));
        return id;
    }

    /** An order as the app reads it: status text, its goods, the sums of the items and the carriage. */
    private JsonObject detail(JsonObject r) {
        JsonObject d = r.deepCopy();
        JsonArray lines = new JsonArray();
        double sum = 0;
        for (JsonElement e : r.getAsJsonArray("items")) {
            JsonObject i = e.getAsJsonObject();
            JsonObject g = s.find("mall_goods", "id", s(i, "goodsId"));
            sum += g.get("prise").getAsDouble() * i.get("account").getAsInt();
            lines.add(s.obj("id", s(i, "id"), "account", i.get("account").getAsInt(), "commodityInfo", g));
        }
        d.remove("items");
        d.add("shoppingOrderItem", lines);
        d.addProperty("statusValue", STATUS.get(s(r, "status")));
        d.addProperty("itemAmount", sum);
        d.addProperty("totalAmount", sum + r.get("carriage").getAsDouble());
        return d;
    }

    private JsonObject myOrder(Map<String, String> f, String id) throws Fail {
        JsonObject r = s.find("mall_orders", "id", id);
        if (r == null || r.get("uid").getAsInt() != old.auth(f)) throw new Fail(404, "订单不存在");
        return r;
    }

    private static JsonObject unpaid(JsonObject r) throws Fail {
        if (!"TO_PAY".equals(s(r, "status"))) throw new Fail(4002, "订单已支付，不能修改");
        return r;
    }

    private JsonObject cart(int uid, String id) throws Fail {
        JsonObject c = s.find("mall_carts", "id", id);
        if (c == null || c.get("uid").getAsInt() != uid) throw new Fail(404, "购物车中没有该商品");
        return c;
    }

    /** The [{"id":..}, ...] body of the cart calls. */
    private static JsonArray ids(Map<String, String> f) {
        String body = f.get("body");
        return body == null ? new JsonArray() : JsonParser.parseString(body).getAsJsonArray();
    }

    /** Sets or clears the caller's praise (option add|del); replies the new count. */
    private String praise(Map<String, String> f, String id) throws Fail {
        int uid = old.auth(f);
        Set<Integer> who = praises.computeIfAbsent(id, k -> new LinkedHashSet<>());
        if ("del".equals(f.get("option"))) who.remove(uid);
        else who.add(uid);
        return String.valueOf(who.size());
    }

    private JsonObject album(JsonObject r, Integer uid) {
        Set<Integer> who = praises.getOrDefault(s(r, "id"), new LinkedHashSet<>());
        return s.obj("id", s(r, "id"), "recordName", s(r, "recordName"), "authorName", s(r, "authorName"),
                "viewRecordCover", s(r, "viewRecordCover"), "recordType", s(r, "recordType"),
                "playCount", r.get("playCount").getAsInt(), "praiseCount", who.size(), "ifPraise", who.contains(uid) ? "1" : "0");
    }

    /** A song in the my/recent lists' shape (their reader takes the praise flag as "ifPriase"). */
    private JsonObject song(JsonObject song, Integer uid) {
        Set<Integer> who = praises.getOrDefault(s(song, "id"), new LinkedHashSet<>());
        JsonObject r = s.find("music_records", "id", s(song, "recordId"));
        return s.obj("id", s(song, "id"), "recordName", s(r, "recordName"), "soneName", s(song, "soneName"),
                "soneUrl", s.url() + "/music/" + s(song, "id") + ".mp3", "authorName", s(song, "authorName"),
                "playCount", song.get("playCount").getAsInt(), "praiseCount", who.size(), "ifPriase", who.contains(uid) ? "1" : "0");
    }

    private JsonObject songs(Set<String> ids, int uid, Map<String, String> f) {
        List<JsonElement> list = new ArrayList<>();
        for (String id : ids) list.add(song(s.find("songs", "id", id), uid));
        return s.obj("totalCount", list.size(), "result", page(list, f));
    }

    private String song(String id) throws Fail {
        if (s.find("songs", "id", id) == null) throw new Fail(404, "歌曲不存在");
        return id;
    }

    private JsonObject record(String id) throws Fail {
        JsonObject r = s.find("music_records", "id", id);
        if (r == null) throw new Fail(404, "专辑不存在");
        return r;
    }

    private static LinkedHashSet<String> mine(Map<Integer, LinkedHashSet<String>> lists, int uid) {
        return lists.computeIfAbsent(uid, k -> new LinkedHashSet<>());
    }

    /** The signed-in caller, or null where the request carries no valid login. */
    Integer who(Map<String, String> f) {
        try {
            return old.auth(f);
        } catch (Fail e) {
            return null;
        }
    }

    static JsonObject conditions(Map<String, String> f) {
        String c = f.get("queryConditions");
        return c == null || !c.startsWith("{") ? new JsonObject() : JsonParser.parseString(c).getAsJsonObject();
    }

    private static boolean matches(JsonObject c, String... texts) {
        String key = s(c, "keyWord").trim();
        if (key.isEmpty()) return true;
        for (String t : texts) if (t.contains(key)) return true;
        return false;
    }

    /** Page pageNo (from 1) of pageSize entries. */
    static List<JsonElement> page(List<JsonElement> list, Map<String, String> f) {
        int size = Math.max(1, StandInServer.num(f, "pageSize", 20));
        int from = Math.max(0, (StandInServer.num(f, "pageNo", 1) - 1) * size);
        return list.subList(Math.min(from, list.size()), Math.min(from + size, list.size()));
    }
}

/*
 * Part of the backend stand-in (see Backend): the life tab's booking, events, goods and travel calls.
 * Tables (stubs/data/lifeservices.json): homemaking, homemaking_img, scenic_spots, travel, traffic,
 * day_trip, play_headers, ride, park, repair, events, event_joins, goods, shops; life_orders is
 * filled at runtime. Collects go to the shared collects table (type "2" event, "3" goods).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class LifeApi implements Backend.Api {

    /** Rows of one goodsList page. */
    static final int GOODS_PAGE = 5;

    private Backend b;

    @Override
    public void register(Backend b) {
        this.b = b;
        // ---- booking
        b.api("Shop/ulife", req -> ok("data", Json.obj(
                "order", Json.arr(b.rows("homemaking", r -> !Json.str(r, "price").isEmpty())),
                "order_list", Json.arr(b.rows("homemaking", r -> true)))));
        b.api("activity/homemaking_img", req -> ok("data", b.table("homemaking_img").get(0)));
        b.api("activity/homemaking", req -> ok("data",
                Json.arr(b.rows("homemaking", r -> Json.str(r, "type").equals(req.param("type"))))));
        b.api("activity/homemaking_detail", req -> {
            JsonObject r = b.row("homemaking", "id", req.param("id"));
            if (r == null) return Reply.status(404, "no such service");
            return Reply.page(Json.str(r, "title"), "地址：" + Json.str(r, "address"), "电话：" + Json.str(r, "tel"),
                    Json.str(r, "detail"));
        });
        // ---- travel
        b.api("play/scenic_spots_list", req -> ok("data", pick(b.rows("scenic_spots", r -> true), "id", "title", "img")));
        b.api("play/scenic_spots_detail", req -> {
            JsonObject r = b.row("scenic_spots", "id", req.param("id"));
            if (r == null) return "GET".equals(req.method) ? Reply.status(404, "no such spot") : fail("景点不存在");
            if ("GET".equals(req.method)) return Reply.page(Json.str(r, "title"), Json.str(r, "detail"));
            return ok("data", pick(Collections.singletonList(r), "title", "detail", "detail_img", "X", "Y").get(0));
        });
        b.api("play/travel_list", req -> ok("data", pick(b.rows("travel", r -> true), "id", "title")));
        b.api("play/travel", req -> {
            if (!"GET".equals(req.method)) return ok("data", Json.arr(b.rows("travel", r -> true)));
            JsonObject r = b.row("travel", "id", req.param("id"));
            if (r == null) return Reply.status(404, "no such plan");
            return Reply.page(Json.str(r, "title"), Json.str(r, "head"), Json.str(r, "suggest"), Json.str(r, "ticket"),
                    Json.str(r, "content"));
        });
        b.api("play/traffic", req -> {
            if (!"GET".equals(req.method)) return ok("data", pick(b.rows("traffic", r -> true), "traffic"));
            List<String> lines = new ArrayList<String>();
            for (JsonObject r : b.rows("traffic", r -> true)) lines.add(Json.str(r, "content"));
            return Reply.page("交通向导", lines.toArray(new String[0]));
        });
        b.api("play/day_trip", req -> ok("data", Json.arr(b.rows("day_trip", r -> true))));
        b.api("play/ride", req -> ok("data", Json.obj("big", pick(b.rows("play_headers", r -> true), "ride_path").get(0),
                "list", Json.arr(b.rows("ride", r -> true)))));
        b.api("play/park", req -> ok("data", Json.obj("big", pick(b.rows("play_headers", r -> true), "park_guide").get(0),
                "list", Json.arr(b.rows("park", r -> true)))));
        b.api("Community/repair", req -> ok("info", Json.arr(b.rows("repair", r -> true))));
        // ---- events
        b.api("activity/activity_list", req -> events(b.rows("events", r -> true)));
        b.api("activity/my_activity", req -> events(b.rows("events",
                e -> joined(Json.str(e, "id"), req.param("userid")))));
        b.api("activity/launch_activity", req -> events(b.rows("events",
                e -> Json.str(e, "userid").equals(req.param("userid")))));
        b.api("activity/add_activity", this::addEvent);
        b.api("activity/activity_detail", req -> {
            JsonObject e = b.row("events", "id", req.param("id"));
            if (e == null) return fail("活动不存在");
            JsonObject d = listed(e);
            for (String f : new String[] {"username", "detail", "userid", "intro_img", "img"}) d.add(f, e.get(f));
            d.addProperty("collect", collected("2", req.param("id"), req.param("userid")) ? "1" : "0");
            d.addProperty("join", joined(req.param("id"), req.param("userid")) ? "1" : "0");
            return ok("data", d);
        });
        b.api("activity/join_activity", req -> {
            String id = req.param("activity_id");
            JsonObject e = b.row("events", "id", id);
            if (b.row("users", "userid", req.param("userid")) == null) return fail("请先登录");
            if (e == null) return fail("活动不存在");
            if (joined(id, req.param("userid"))) return fail("您已报名");
            if (!open(e)) return fail("报名已截止");
            b.insert("event_joins", "join_id", Json.obj("activity_id", id, "userid", req.param("userid"), "time", Json.unixNow()));
            return Reply.json(Json.code("10000", "报名成功"));
        });
        b.api("activity/join_list", req -> {
            JsonArray list = new JsonArray();
            for (JsonObject j : b.rows("event_joins", j -> Json.str(j, "activity_id").equals(req.param("activity_id")))) {
                JsonObject u = b.row("users", "userid", Json.str(j, "userid"));
                if (u != null) list.add(Json.obj("user_img", Json.str(u, "small_img"), "nick_name", Json.str(u, "nick_name")));
            }
            return ok("data", Json.obj("count", String.valueOf(list.size()), "list", list));
        });
        b.api("activity/collect_activity", req -> {
            JsonObject e = b.row("events", "id", req.param("activity_id"));
            return e == null ? fail("活动不存在") : collect("2", req, e, Json.str(e, "title"), Json.str(e, "intro_img"));
        });
        b.api("activity/cancel_activity_collect", req -> uncollect("2", req.param("activity_id"), req.param("userid")));
        b.api("activity/del_activity", req -> {
            String id = req.param("id");
            JsonObject e = b.row("events", "id", id);
            if (e == null) return fail("活动不存在");
            if (!Json.str(e, "userid").equals(req.param("userid"))) return fail("只能删除自己发起的活动");
            b.delete("events", r -> Json.str(r, "id").equals(id));
            b.delete("event_joins", r -> Json.str(r, "activity_id").equals(id));
            b.delete("collects", r -> Json.str(r, "type").equals("2") && Json.str(r, "item_id").equals(id));
            return Reply.json(Json.code("10000", "删除成功"));
        });
        // ---- goods
        b.api("Shop/goodsList", req -> {
            String taste = req.param("taste");
            List<JsonObject> rows = b.rows("goods", g -> Json.str(g, "type").equals(req.param("type"))
                    && ("0".equals(taste) || Json.str(g, "taste").equals(taste)));
            List<JsonObject> page = Backend.page(rows, req.intParam("page", 0), GOODS_PAGE);
            if (page.isEmpty()) return Reply.json(Json.code("10007", "没有更多了"));
            return ok("info", pick(page, "g_id", "s_img", "name", "price", "cmt_star", "tag"));
        });
        b.api("Shop/oneGoods", req -> {
            JsonObject g = b.row("goods", "g_id", req.param("g_id"));
            if (g == null) return fail("商品不存在");
            JsonObject info = Json.copy(g);
            info.addProperty("collect", collected("3", req.param("g_id"), req.param("userid")) ? "1" : "0");
            info.add("shop", b.row("shops", "s_id", Json.str(g, "s_id")));
            return ok("info", info);
        });
        b.api("play/collect_good", req -> {
            JsonObject g = b.row("goods", "g_id", req.param("good_id"));
            return g == null ? fail("商品不存在") : collect("3", req, g, Json.str(g, "name"), Json.str(g, "s_img"));
        });
        b.api("play/cancel_good_collect", req -> uncollect("3", req.param("good_id"), req.param("userid")));
        b.api("Shop/makeOrder", req -> {
            if (b.user(req) == null) return fail("请先登录");
            JsonObject g = b.row("goods", "g_id", req.param("g_id"));
            if (g == null || !Json.str(g, "s_id").equals(req.param("s_id"))) return fail("商品不存在");
            int num = req.intParam("num", 0);
            if (num < 1) return fail("购买数量至少为1");
            long cents = Math.round(num * Double.parseDouble(Json.str(g, "price")) * 100);
            JsonObject order = b.insert("life_orders", "order_no", Json.obj("userid", req.param("userid"),
                    "g_id", req.param("g_id"), "s_id", req.param("s_id"), "num", String.valueOf(num),
                    "amount", String.valueOf(cents), "paid", "0", "time", Json.unixNow()));
            JsonObject charge = Json.obj("id", "ch_" + Json.str(order, "order_no"), "object", "charge",
                    "order_no", Json.str(order, "order_no"), "amount", cents, "currency", "cny",
                    "subject", Json.str(g, "name"), "body", Json.str(g, "name") + " x" + num, "paid", false);
            return Reply.json(Json.code("10000", "下单成功", "info", Json.obj("data", charge)));
        });
        b.api("Youlife/goods_detail", req -> {
            JsonObject g = b.row("goods", "g_id", req.param("g_id"));
            if (g == null) return Reply.status(404, "no such goods");
            return Reply.page(Json.str(g, "name"), "￥" + Json.str(g, "price"), Json.str(g, "describle"));
        });
    }

    /** Stores a posted event for the logged-in user; its pictures are kept and served back (Backend.upload). */
    private Reply addEvent(Backend.Request req) {
        JsonObject u = b.user(req);
        if (u == null) return fail("请先登录");
        if (req.param("title").isEmpty()) return fail("主题不能为空");
        JsonArray imgs = new JsonArray();
        for (int i = 0; req.has("img[" + i + "]"); i++) {
            String url = b.upload("activity", Json.str(u, "userid"), req.param("img[" + i + "]"));
            if (url == null) return fail("图片格式不对");
            imgs.add(url);
        }
        JsonObject e = Json.obj("userid", Json.str(u, "userid"), "username", req.param("username"),
                "title", req.param("title"), "address", req.param("address"), "tel", req.param("tel"),
                "detail", req.param("detail"), "start", req.param("start"), "end", req.param("end"),
                "close", req.param("close"), "img", imgs,
                "intro_img", imgs.size() > 0 ? imgs.get(0).getAsString() : "http://203.0.113.10/mxh/Uploads/activity/default.png");
        b.insert("events", "id", e);
        return Reply.json(Json.code("10000", "发表成功"));
    }

    /** An event list answer, newest first; an empty list says so in msg. */
    private Reply events(List<JsonObject> rows) {
        List<JsonElement> out = new ArrayList<JsonElement>();
        for (JsonObject e : rows) out.add(0, listed(e));
        return Reply.json(Json.code("10000", out.isEmpty() ? "暂无活动" : "", "data", Json.arr(out)));
    }

    /** The fields an event list row shows: times as text, status "1" while sign-up is open, the number signed up. */
    private JsonObject listed(JsonObject e) {
        String id = Json.str(e, "id");
        return Json.obj("id", id, "img", Json.str(e, "intro_img"), "title", Json.str(e, "title"),
                "status", open(e) ? "1" : "2", "start", Json.shownTime(Json.str(e, "start")), "end", Json.shownTime(Json.str(e, "end")),
                "count", String.valueOf(b.rows("event_joins", j -> Json.str(j, "activity_id").equals(id)).size()),
                "address", Json.str(e, "address"));
    }

    private boolean open(JsonObject e) {
        try {
            return System.currentTimeMillis() / 1000 < Long.parseLong(Json.str(e, "close"));
        } catch (NumberFormatException x) {
            return true;
        }
    }

    private boolean joined(String id, String userid) {
        return !b.rows("event_joins", j -> Json.str(j, "activity_id").equals(id) && Json.str(j, "userid").equals(userid)).isEmpty();
    }

    private boolean collected(String type, String id, String userid) {
        return !b.rows("collects", c -> Json.str(c, "type").equals(type) && Json.str(c, "item_id").equals(id)
                && Json.str(c, "userid").equals(userid)).isEmpty();
    }

    private Reply collect(String type, Backend.Request req, JsonObject item, String title, String thumbnail) {
        String userid = req.param("userid");
        String id = Json.str(item, "3".equals(type) ? "g_id" : "id");
        if (b.row("users", "userid", userid) == null) return fail("请先登录");
        if (collected(type, id, userid)) return Reply.json(Json.code("10000", "已收藏"));
        b.table("collects").add(Json.obj("userid", userid, "type", type, "item_id", id, "title", title,
                "thumbnail", thumbnail, "time", Json.unixNow()));
        return Reply.json(Json.code("10000", "收藏成功"));
    }

    private Reply uncollect(String type, String id, String userid) {
        b.delete("collects", c -> Json.str(c, "type").equals(type) && Json.str(c, "item_id").equals(id)
                && Json.str(c, "userid").equals(userid));
        return Reply.json(Json.code("10000", "取消收藏成功"));
    }

    /** Copies of rows with only the given fields. */
    private static List<JsonObject> pick(List<JsonObject> rows, String... fields) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject r : rows) {
            JsonObject o = new JsonObject();
            for (String f : fields) o.add(f, r.get(f));
            out.add(o);
        }
        return out;
    }

    private static Reply ok(String field, Object value) {
        return Reply.json(Json.code("10000", "", field, value instanceof List ? Json.arr((List<JsonObject>) value) : value));
    }

    private static Reply fail(String msg) {
        return Reply.json(Json.code("10001", msg));
    }
}

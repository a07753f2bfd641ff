/*
 * Part of the backend stand-in (see Backend): the find tab's News/* calls and the pages its
 * WebViews open. Tables (stubs/data/find.json): find_news (cat news/life/school/house), find_carousel,
 * find_themes, find_houses, find_house_types, find_school_levels, find_schools; find_house_orders is
 * filled by house_order. Comments go to the shared appraises table (type "1"), collects to collects.
 * These calls send a userid and no token, so a user is the users row with that userid.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class FindApi implements Backend.Api {

    static final int PAGE_SIZE = 10;

    private Backend b;

    @Override
    public void register(Backend b) {
        this.b = b;
        b.api("News/newest", req -> newsPage(req, "news", "images", Json.arr(b.rows("find_carousel", r -> true))));
        b.api("News/life_news", req -> newsPage(req, "life", null, null));
        b.api("News/school", req -> newsPage(req, "school", "school_imgs", schoolImgs()));
        b.api("News/house", this::house);
        b.api("News/house_list", req -> Reply.json(Json.code("10000", "成功", "data",
                Json.obj("news", newsRows(news("house"), req.param("userid"))))));
        b.api("News/theme", req -> Reply.json(Json.code("10000", "成功", "data", themes())));
        b.api("News/house_detail", this::houseDetail);
        b.api("News/house_broche", this::houseBroche);
        b.api("News/house_type", req -> Reply.json(Json.code("10000", "成功", "data",
                Json.arr(strip(b.rows("find_house_types", r -> Json.str(r, "h_id").equals(req.param("h_id"))), "h_id")))));
        b.api("News/house_order", this::houseOrder);
        b.api("News/school_list", this::schoolList);
        b.api("News/appraise_list", this::appraiseList);
        b.api("News/add_appraise", this::addAppraise);
        b.api("News/collect_news", this::collect);
        b.api("News/cancel_news_collect", this::uncollect);
        b.api("News/news_detail", req -> page(b.row("find_news", "id", req.param("id"))));
        b.api("News/house_center", req -> page(b.row("find_news", "id", req.param("id"))));
        b.api("News/theme_detail", req -> page(b.row("find_themes", "mi_d", req.param("m_id"))));
        b.api("News/school_detail", req -> {
            JsonObject s = b.row("find_schools", "s_id", req.param("s_id"));
            return s == null ? Reply.status(404, "no such school") : Reply.page(Json.str(s, "sch_name"), Json.str(s, "content"));
        });
    }

    private List<JsonObject> news(String cat) {
        List<JsonObject> rows = b.rows("find_news", r -> Json.str(r, "cat").equals(cat));
        Collections.sort(rows, (x, y) -> Json.str(y, "create_time").compareTo(Json.str(x, "create_time")));
        return rows;
    }

    /** List rows of news items, each with whether = "1" when userid has collected it. */
    private JsonArray newsRows(List<JsonObject> rows, String userid) {
        JsonArray out = new JsonArray();
        for (JsonObject r : rows) {
            out.add(Json.obj("id", Json.str(r, "id"), "title", Json.str(r, "title"), "thumbnail", Json.str(r, "thumbnail"),
                    "description", Json.str(r, "description"), "create_time", Json.str(r, "create_time"),
                    "whether", collected(userid, Json.str(r, "id")) == null ? "0" : "1"));
        }
        return out;
    }

    /** One 0-based page of a news category in data.news; the extra block rides along on every page. */
    private Reply newsPage(Backend.Request req, String cat, String extraKey, JsonArray extra) {
        List<JsonObject> page = Backend.page(news(cat), req.intParam("page", 0), PAGE_SIZE);
        if (page.isEmpty()) return Reply.json(Json.code("10001", "没有更多了"));
        JsonObject data = Json.obj("news", newsRows(page, req.param("userid")));
        if (extraKey != null) data.add(extraKey, extra);
        return Reply.json(Json.code("10000", "成功", "data", data));
    }

    private JsonArray schoolImgs() {
        List<JsonObject> levels = b.rows("find_school_levels", r -> true);
        Collections.sort(levels, (x, y) -> Json.str(x, "type").compareTo(Json.str(y, "type")));
        return Json.arr(strip(levels, "type"));
    }

    private JsonArray themes() {
        List<JsonObject> rows = strip(b.rows("find_themes", r -> true), "content");
        return Json.arr(rows);
    }

    private Reply house(Backend.Request req) {
        List<JsonObject> page = Backend.page(b.rows("find_houses", r -> true), req.intParam("page", 0), PAGE_SIZE);
        if (page.isEmpty()) return Reply.json(Json.code("10001", "没有更多了"));
        JsonArray houses = new JsonArray();
        for (JsonObject h : page) {
            houses.add(Json.obj("h_id", Json.str(h, "h_id"), "h_name", Json.str(h, "h_name"), "h_img", Json.str(h, "h_img"),
                    "price", Json.str(h, "price"), "address", Json.str(h, "address"), "broche", Json.str(h, "broche")));
        }
        JsonObject latest = news("house").get(0);
        JsonObject strip = Json.obj("id", Json.str(latest, "id"), "title", Json.str(latest, "title"), "img", latest.get("img"));
        return Reply.json(Json.code("10000", "成功", "data", Json.obj("house", houses, "news", strip)));
    }

    private Reply houseDetail(Backend.Request req) {
        JsonObject h = b.row("find_houses", "h_id", req.param("h_id"));
        if (h == null) return Reply.json(Json.code("10001", "楼盘不存在"));
        return Reply.json(Json.code("10000", "成功", "data", strip(Collections.singletonList(h), "broche_text").get(0)));
    }

    /** POST: data.broche is the brochure page's URL; GET (that URL, opened in a WebView): the page. */
    private Reply houseBroche(Backend.Request req) {
        JsonObject h = b.row("find_houses", "h_id", req.param("h_id"));
        if ("GET".equals(req.method)) {
            return h == null ? Reply.status(404, "no such house") : Reply.page(Json.str(h, "h_name") + " 微楼书", Json.str(h, "broche_text"));
        }
        if (h == null || !"1".equals(Json.str(h, "broche"))) return Reply.json(Json.code("10001", "暂无微楼书"));
        String url = "http://" + req.host + "/mxh/wap.php/News/house_broche?h_id=" + Json.str(h, "h_id");
        return Reply.json(Json.code("10000", "成功", "data", Json.obj("broche", url)));
    }

    private Reply houseOrder(Backend.Request req) {
        if (b.row("find_houses", "h_name", req.param("h_name")) == null) return Reply.json(Json.code("10001", "楼盘不存在"));
        if (req.param("tel").isEmpty()) return Reply.json(Json.code("10001", "请填写手机号"));
        b.insert("find_house_orders", "o_id", Json.obj("h_name", req.param("h_name"), "username", req.param("username"),
                "tel", req.param("tel"), "time", Json.unixNow()));
        return Reply.json(Json.code("10000", "预约成功"));
    }

    /** school_url and school_list are top-level; the URL ends in "=" and the first school's id. */
    private Reply schoolList(Backend.Request req) {
        List<JsonObject> schools = b.rows("find_schools", r -> Json.str(r, "type").equals(req.param("type")));
        if (schools.isEmpty()) return Reply.json(Json.code("10001", "暂无学校"));
        JsonArray list = new JsonArray();
        for (JsonObject s : schools) list.add(Json.obj("sch_name", Json.str(s, "sch_name"), "s_id", Json.str(s, "s_id")));
        return Reply.json(Json.code("10000", "成功", "school_url",
                "http://" + req.host + "/mxh/wap.php/News/school_detail?s_id=" + Json.str(schools.get(0), "s_id"),
                "school_list", list));
    }

    private List<JsonObject> appraises(String newsId) {
        return b.rows("appraises", r -> "1".equals(Json.str(r, "type")) && Json.str(r, "item_id").equals(newsId));
    }

    /** The news item's comments, newest first, with their count. */
    private Reply appraiseList(Backend.Request req) {
        if (b.row("find_news", "id", req.param("news_id")) == null) return Reply.json(Json.code("10001", "资讯不存在"));
        List<JsonObject> rows = appraises(req.param("news_id"));
        Collections.reverse(rows);
        JsonArray list = new JsonArray();
        for (JsonObject r : rows) {
            list.add(Json.obj("username", Json.str(r, "username"), "appraise", Json.str(r, "content"),
                    "user_img", Json.str(r, "head"), "appraise_time", Json.shownTime(Json.str(r, "time"))));
        }
        return Reply.json(Json.code("10000", "成功", "data", Json.obj("count", String.valueOf(rows.size()), "list", list)));
    }

    private Reply addAppraise(Backend.Request req) {
        JsonObject user = b.row("users", "userid", req.param("userid"));
        JsonObject news = b.row("find_news", "id", req.param("news_id"));
        if (user == null) return Reply.json(Json.code("10001", "请先登录"));
        if (news == null) return Reply.json(Json.code("10001", "资讯不存在"));
        if (req.param("appraise").trim().isEmpty()) return Reply.json(Json.code("10001", "评论内容不能为空"));
        String name = req.param("username").isEmpty() ? Json.str(user, "nick_name") : req.param("username");
        String time = req.param("appraise_time").isEmpty() ? Json.unixNow() : req.param("appraise_time");
        b.table("appraises").add(Json.obj("userid", Json.str(user, "userid"), "type", "1", "item_id", Json.str(news, "id"),
                "title", Json.str(news, "title"), "content", req.param("appraise"), "time", time, "username", name,
                "head", Json.str(user, "small_img")));
        return Reply.json(Json.code("10000", "评论成功"));
    }

    private JsonObject collected(String userid, String newsId) {
        if (userid.isEmpty()) return null;
        List<JsonObject> rows = b.rows("collects", r -> Json.str(r, "userid").equals(userid)
                && "1".equals(Json.str(r, "type")) && Json.str(r, "item_id").equals(newsId));
        return rows.isEmpty() ? null : rows.get(0);
    }

    private Reply collect(Backend.Request req) {
        JsonObject user = b.row("users", "userid", req.param("userid"));
        JsonObject news = b.row("find_news", "id", req.param("news_id"));
        if (user == null) return Reply.json(Json.code("10001", "请先登录"));
        if (news == null) return Reply.json(Json.code("10001", "资讯不存在"));
        if (collected(req.param("userid"), req.param("news_id")) != null) return Reply.json(Json.code("10001", "已经收藏过了"));
        b.table("collects").add(Json.obj("userid", req.param("userid"), "type", "1", "item_id", Json.str(news, "id"),
                "title", Json.str(news, "title"), "thumbnail", Json.str(news, "thumbnail"), "time", Json.unixNow()));
        return Reply.json(Json.code("10000", "收藏成功"));
    }

    private Reply uncollect(Backend.Request req) {
        JsonObject row = collected(req.param("userid"), req.param("news_id"));
        if (row == null) return Reply.json(Json.code("10001", "尚未收藏"));
        b.delete("collects", r -> r == row);
        return Reply.json(Json.code("10000", "取消收藏成功"));
    }

    private static Reply page(JsonObject row) {
        if (row == null) return Reply.status(404, "no such page");
        return Reply.page(Json.str(row, "title"), Json.str(row, "content"));
    }

    /** Copies of rows without the given fields. */
    private static List<JsonObject> strip(List<JsonObject> rows, String... fields) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject r : rows) {
            JsonObject c = Json.copy(r);
            for (String f : fields) c.remove(f);
            out.add(c);
        }
        return out;
    }
}

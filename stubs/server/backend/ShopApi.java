/*
 * Part of the backend stand-in (see Backend): the shop API index.php/app and the shop site's pages,
 * answered under every host the app names. Tables (stubs/data/personal.json):
 * shop_banners, shop_types, shop_stores, shop_news, shop_goods, shop_orders. A page whose path ends
 * in /uid/{userid}/token/{token} is seen by that user; the order page (appconorder) takes the order
 * by a form POST and the orders page (appgetorder) lists the user's orders, with those the life
 * tab's Shop/makeOrder stored in life_orders.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

class ShopApi implements Backend.Api {

    private static final String HOME = "/index.php/appindex";
    private Backend b;

    @Override
    public void register(Backend b) {
        this.b = b;
        b.route("/index.php/app", req -> Reply.json(Json.obj("code", "200", "msg", "", "data", Json.obj(
                "photolist", rows("shop_banners", "id", "imgpath"),
                "typelist", rows("shop_types", "id", "store_type_name", "imgpath"),
                "storelist", rows("shop_stores", "id", "typeid", "storename", "imgpath", "qisongjia", "peisongfei",
                        "songdatime", "salescount"),
                "photolist2", news(),
                "typelist1", rows("shop_types", "id", "store_type_name")))));
        b.route(HOME, req -> {
            StringBuilder body = new StringBuilder("<h2>分类</h2>");
            for (JsonObject t : b.rows("shop_types", r -> true)) {
                body.append(p(a("/index.php/appstorelist/id/" + Json.str(t, "id"), Json.str(t, "store_type_name"))));
            }
            body.append("<h2>店铺</h2>");
            for (JsonObject s : b.rows("shop_stores", r -> true)) body.append(p(a(storeUrl(s), Json.str(s, "storename"))));
            return page("美汐湖商城", body);
        });
        b.route("/index.php/appstore/", req -> {
            JsonObject s = b.row("shop_stores", "id", req.after("id"));
            if (s == null) return Reply.status(404, "no such store");
            StringBuilder body = new StringBuilder(p(esc("月销售" + Json.str(s, "salescount") + "单 · 起送价￥"
                    + Json.str(s, "qisongjia") + " · 配送费￥" + Json.str(s, "peisongfei") + " · "
                    + Json.str(s, "songdatime") + "分钟送达")));
            body.append(p(esc(Json.str(s, "addr") + " " + Json.str(s, "tel"))));
            for (JsonObject g : b.rows("shop_goods", g -> Json.str(g, "storeid").equals(Json.str(s, "id")))) {
                body.append(p(esc(Json.str(g, "name")) + " ￥" + esc(Json.str(g, "price")) + " "
                        + a("/index.php/appconorder/gid/" + Json.str(g, "id"), "下单")));
            }
            return page(Json.str(s, "storename"), body.append(p(a(HOME, "商城首页"))));
        });
        b.route("/index.php/apptuiguang/", req -> {
            JsonObject t = b.row("shop_banners", "id", req.after("id"));
            if (t == null) return Reply.status(404, "no such banner");
            JsonObject s = b.row("shop_stores", "id", Json.str(t, "storeid"));
            return page(Json.str(t, "title"), new StringBuilder(p(esc(Json.str(t, "content"))))
                    .append(s == null ? "" : p(a(storeUrl(s), "进入" + Json.str(s, "storename")))));
        });
        b.route("/index.php/appstorelist/", req -> {
            JsonObject t = b.row("shop_types", "id", req.after("id"));
            if (t == null) return Reply.status(404, "no such type");
            StringBuilder body = new StringBuilder();
            for (JsonObject s : b.rows("shop_stores", s -> Json.str(s, "typeid").equals(Json.str(t, "id")))) {
                body.append(p(a(storeUrl(s), Json.str(s, "storename")) + " 月销售" + esc(Json.str(s, "salescount")) + "单"));
            }
            return page(Json.str(t, "store_type_name"), body.length() == 0 ? new StringBuilder(p("暂无店铺")) : body);
        });
        b.route("/index.php/appconorder/", this::orderPage);
        b.route("/index.php/appgetorder/", req -> {
            JsonObject u = viewer(req);
            if (u == null) return page("我的订单", new StringBuilder(p("请登录")));
            String uid = Json.str(u, "userid");
            List<JsonObject> orders = new ArrayList<JsonObject>();
            for (JsonObject o : b.rows("shop_orders", o -> Json.str(o, "userid").equals(uid))) {
                orders.add(PersonalApi.pick(o, "g_name", "num", "all_price", "stat", "time"));
            }
            // the goods ordered in the life tab (Shop/makeOrder) are the user's orders too
            for (JsonObject o : b.rows("life_orders", o -> Json.str(o, "userid").equals(uid))) {
                orders.add(Json.obj("g_name", Json.str(b.row("goods", "g_id", Json.str(o, "g_id")), "name"), "num",
                        Json.str(o, "num"), "all_price", String.format(Locale.ROOT, "%.2f", Long.parseLong(Json.str(o, "amount")) / 100.0),
                        "stat", Json.str(o, "paid"), "time", Json.str(o, "time")));
            }
            orders.sort((x, y) -> Json.str(y, "time").compareTo(Json.str(x, "time")));
            StringBuilder body = new StringBuilder();
            for (JsonObject o : orders) {
                body.append(p(esc(Json.str(o, "g_name")) + " 数量：" + esc(Json.str(o, "num")) + " 总价：￥"
                        + esc(Json.str(o, "all_price")) + " 订单状态：" + ("1".equals(Json.str(o, "stat")) ? "已支付" : "未支付")
                        + " " + esc(Json.str(o, "time"))));
            }
            return page("我的订单", body.length() == 0 ? new StringBuilder(p("暂无订单")) : body);
        });
    }

    /** appconorder/gid/{goods}: asks to log in, shows the form, or (POST) stores the order. */
    private Reply orderPage(Backend.Request req) {
        JsonObject g = b.row("shop_goods", "id", req.after("gid"));
        if (g == null) return Reply.status(404, "no such goods");
        JsonObject u = viewer(req);
        if (u == null) return page("确认订单", new StringBuilder(p("请登录后下单")));
        if (!"POST".equals(req.method)) {
            return page("确认订单", new StringBuilder(p(esc(Json.str(g, "name")) + " ￥" + esc(Json.str(g, "price"))))
                    .append("<form method=\"post\" action=\"").append(esc(req.path)).append("\">数量 ")
                    .append("<input name=\"num\" value=\"1\"> <input type=\"submit\" value=\"提交订单\"></form>"));
        }
        int num = req.intParam("num", 0);
        if (num < 1) return page("确认订单", new StringBuilder(p("数量不对")));
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        JsonObject o = b.insert("shop_orders", "o_id", Json.obj("userid", Json.str(u, "userid"), "storeid",
                Json.str(g, "storeid"), "g_id", Json.str(g, "id"), "g_name", Json.str(g, "name"), "g_img",
                Json.str(g, "imgpath"), "num", String.valueOf(num), "price", Json.str(g, "price"), "all_price",
                String.format(Locale.ROOT, "%.2f", num * Double.parseDouble(Json.str(g, "price"))), "stat", "0", "time", time,
                "pay_time", "", "coupons", new JsonArray()));
        o.addProperty("out_trade_no", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + Json.str(o, "o_id"));
        JsonObject s = b.row("shop_stores", "id", Json.str(g, "storeid"));
        if (s != null) s.addProperty("salescount", String.valueOf(Integer.parseInt(Json.str(s, "salescount")) + 1));
        return page("下单成功", new StringBuilder(p("订单号：" + Json.str(o, "out_trade_no") + " 总价：￥" + Json.str(o, "all_price")))
                .append(p(a("/index.php/appgetorder/uid/" + Json.str(u, "userid") + "/token/" + Json.str(u, "token"), "我的订单"))));
    }

    static JsonObject order(Backend b, String oId) {
        return b.row("shop_orders", "o_id", oId);
    }

    /** An order as Shop/orderDetail answers it: head, coupons, goods rows under the store's name, shop. */
    static JsonObject orderInfo(Backend b, JsonObject o) {
        JsonObject info = PersonalApi.pick(o, "g_name", "num", "all_price", "stat", "g_img", "out_trade_no", "pay_time");
        info.add("coupons", o.has("coupons") ? o.get("coupons") : new JsonArray());
        JsonObject s = b.row("shop_stores", "id", Json.str(o, "storeid"));
        JsonArray rows = new JsonArray();
        rows.add(Json.obj("row", Json.str(s, "storename"), "name", "", "num", "", "price", ""));
        rows.add(Json.obj("row", "", "name", Json.str(o, "g_name"), "num", "x" + Json.str(o, "num"), "price",
                "￥" + Json.str(o, "price")));
        JsonArray detail = new JsonArray();
        detail.add(rows);
        info.add("goods", Json.obj("detail", detail));
        info.add("shop", Json.obj("name", Json.str(s, "storename"), "tel", Json.str(s, "tel"), "addr", Json.str(s, "addr")));
        return info;
    }

    /** The user whose userid and token the page's path carries, or null. */
    private JsonObject viewer(Backend.Request req) {
        JsonObject u = b.row("users", "userid", req.after("uid"));
        String token = req.after("token");
        return u == null || token.isEmpty() || !token.equals(Json.str(u, "token")) ? null : u;
    }

    private JsonArray rows(String table, String... fields) {
        JsonArray out = new JsonArray();
        for (JsonObject r : b.rows(table, r -> true)) out.add(PersonalApi.pick(r, fields));
        return out;
    }

    /** Store news with the store's type name. */
    private JsonArray news() {
        JsonArray out = new JsonArray();
        for (JsonObject n : b.rows("shop_news", r -> true)) {
            JsonObject s = b.row("shop_stores", "id", Json.str(n, "storeid"));
            JsonObject t = b.row("shop_types", "id", Json.str(s, "typeid"));
            out.add(Json.obj("storeid", Json.str(n, "storeid"), "storetype", Json.str(t, "store_type_name"),
                    "content", Json.str(n, "content"), "imgpath", Json.str(n, "imgpath")));
        }
        return out;
    }

    private static String storeUrl(JsonObject s) {
        return "/index.php/appstore/id/" + Json.str(s, "id");
    }

    private static String esc(String s) {
        return Reply.escape(s);
    }

    private static String a(String href, String text) {
        return "<a href=\"" + esc(href) + "\">" + esc(text) + "</a>";
    }

    private static String p(String html) {
        return "<p>" + html + "</p>";
    }

    private static Reply page(String title, StringBuilder body) {
        return Reply.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title)
                + "</title></head><body><h1>" + esc(title) + "</h1>" + body + "</body></html>");
    }
}

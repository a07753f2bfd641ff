/*
 * Part of the backend stand-in (see Backend): the User/* calls, the personal screens' lists and
 * Shop/orderDetail. Tables (stubs/data/personal.json): personal_addresses {ad_id, userid,
 * name, tel, province(_num), city(_num), county(_num), detail}, personal_cities {city_id, name, upid,
 * level}; personal_codes {tel, code, reg} is filled by get_code. The heads modifyHead receives are
 * kept and served under Uploads/head/ (Backend.upload). Users live in the shared users
 * table; my_collect and my_appraise list what the other areas wrote to collects and appraises, my_trends
 * the user's posts in the circles (CircleApi's circle_posts).
 * No SMS is sent here: get_code puts the code it issued in its message.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Keeps the Backend in a field when it registers and answers each User, activity and Shop call
 * with a Json.code reply; most personal calls first find the caller through b.user and stop with
 * code 10009 when that gives null.
 */
class PersonalApi implements Backend.Api {

    static final int PAGE_SIZE = 10;
    private static final String HEAD_URL = "http://203.0.113.10/mxh/Uploads/head/";
    private static final String[] ADDRESS_FIELDS = {"name", "tel", "province", "province_num", "city", "city_num",
            "county", "county_num", "detail"};

    private final SecureRandom random = new SecureRandom();
    private Backend b;

    @Override
    public void register(Backend b) {
        this.b = b;
        b.api("User/get_code", this::getCode);
        b.api("User/registerNewUser", req -> {
            if (!checkCode(req, "1")) return code("10004", "验证码错误");
            if (b.row("users", "phone", req.param("tel")) != null) return code("10002", "该手机号已注册");
            JsonObject u = b.insert("users", "userid", Json.obj("phone", req.param("tel"), "password", req.param("password"),
                    "nick_name", req.param("tel"), "sex", "1", "token", ""));
            u.addProperty("big_img", HEAD_URL + "default.png");
            u.addProperty("small_img", HEAD_URL + "default.png");
            u.addProperty("pay_id", Json.str(u, "userid"));
            return code("10000", "注册成功");
        });
        b.api("User/modifyPassword", req -> {
            JsonObject u = b.row("users", "phone", req.param("tel"));
            if (!checkCode(req, "0") || u == null) return code("10004", "验证码错误");
            u.addProperty("password", req.param("password"));
            return code("10000", "密码修改成功");
        });
        b.api("User/phoneLogin", req -> {
            JsonObject u = b.row("users", "phone", req.param("username"));
            if (u == null || req.param("password").isEmpty() || !req.param("password").equals(Json.str(u, "password"))) {
                return code("10005", "用户名或密码错误");
            }
            u.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
            return Reply.json(Json.code("10000", "登录成功", "info", pick(u, "userid", "big_img", "token", "phone",
                    "nick_name", "pay_id")));
        });
        b.api("User/myInfo", req -> {
            JsonObject u = b.user(req);
            return u == null ? notLoggedIn() : Reply.json(Json.code("10000", "", "info", pick(u, "phone", "small_img",
                    "nick_name", "sex")));
        });
        b.api("User/modifyHead", this::modifyHead);
        b.api("User/modifyName", req -> {
            JsonObject u = b.user(req);
            if (u == null) return notLoggedIn();
            if (req.param("name").trim().isEmpty()) return code("10006", "名字不能为空");
            u.addProperty("nick_name", req.param("name").trim());
            return code("10000", "修改成功");
        });
        b.api("User/modifySex", req -> {
            JsonObject u = b.user(req);
            if (u == null) return notLoggedIn();
            if (!req.param("sex").matches("[12]")) return code("10006", "性别不对");
            u.addProperty("sex", req.param("sex"));
            return code("10000", "修改成功");
        });
        b.api("User/myAddress", req -> {
            JsonObject u = b.user(req);
            if (u == null) return notLoggedIn();
            JsonArray out = new JsonArray();
            for (JsonObject a : addresses(u)) out.add(pick(a, "ad_id", "name", "tel", "province", "city", "county", "detail"));
            return Reply.json(Json.code("10000", "", "info", out));
        });
        b.api("User/addAddress", req -> {
            JsonObject u = b.user(req);
            if (u == null) return notLoggedIn();
            JsonObject a = Json.obj("userid", Json.str(u, "userid"));
            for (String f : ADDRESS_FIELDS) a.addProperty(f, req.param(f));
            b.insert("personal_addresses", "ad_id", a);
            return code("10000", "添加成功");
        });
        b.api("User/modifyAddress", req -> {
            JsonObject u = b.user(req);
            if (u == null) return notLoggedIn();
            JsonObject a = address(u, req.param("ad_id"));
            if (a == null) return code("10008", "地址不存在");
            // the form sends what the user filled in; an empty field keeps its stored value
            for (String f : ADDRESS_FIELDS) if (!req.param(f).isEmpty()) a.addProperty(f, req.param(f));
            return code("10000", "修改成功");
        });
        b.api("User/delAddress", req -> {
            JsonObject u = b.user(req);
            if (u == null) return notLoggedIn();
            JsonObject a = address(u, req.param("ad_id"));
            if (a == null) return code("10008", "地址不存在");
            b.delete("personal_addresses", r -> r == a);
            return code("10000", "删除成功");
        });
        b.api("User/getCity", req -> {
            String upid = req.has("upid") ? req.param("upid") : "0";
            JsonArray out = new JsonArray();
            for (JsonObject c : b.rows("personal_cities", c -> upid.equals(Json.str(c, "upid")))) out.add(pick(c, "city_id", "name"));
            return Reply.json(Json.code("10000", "", "info", out));
        });
        b.api("activity/my_collect", req -> mine(req, "collects", "暂无收藏", "thumbnail"));
        b.api("activity/my_appraise", req -> mine(req, "appraises", "暂无评价", "content"));
        b.api("activity/my_trends", req -> {
            JsonObject u = b.user(req);
            if (u == null) return notLoggedIn();
            int page = req.intParam("page", 0);
            List<JsonObject> part = Backend.page(CircleApi.posts(b, p -> Json.str(p, "userid").equals(Json.str(u, "userid"))),
                    page, CircleApi.PAGE_SIZE);
            if (part.isEmpty() && page > 0) return code("10099", "没有更多数据了");
            JsonArray out = new JsonArray();
            for (JsonObject p : part) out.add(CircleApi.post(b, p));
            return Reply.json(Json.code("10000", part.isEmpty() ? "暂无动态" : "", "info", out));
        });
        b.api("Shop/orderDetail", req -> {
            JsonObject u = b.user(req);
            if (u == null) return notLoggedIn();
            JsonObject o = ShopApi.order(b, req.param("o_id"));
            if (o == null || !Json.str(o, "userid").equals(Json.str(u, "userid"))) return code("10008", "订单不存在");
            return Reply.json(Json.code("10000", "", "info", ShopApi.orderInfo(b, o)));
        });
    }

    /** Issues a 4-digit code for a phone: reg=1 for a new phone, else for a registered one. */
    private Reply getCode(Backend.Request req) {
        String tel = req.param("tel").trim();
        boolean reg = "1".equals(req.param("reg"));
        if (!tel.matches("1\\d{10}")) return code("10001", "手机号格式不对");
        boolean known = b.row("users", "phone", tel) != null;
        if (reg && known) return code("10002", "该手机号已注册");
        if (!reg && !known) return code("10003", "该手机号未注册");
        String c = String.format("%04d", random.nextInt(10000));
        b.delete("personal_codes", r -> tel.equals(Json.str(r, "tel")));
        b.table("personal_codes").add(Json.obj("tel", tel, "code", c, "reg", reg ? "1" : "0"));
        return code("10000", "验证码已发送（" + c + "）");
    }

    /** True, and the code used up, when verify is the code last issued to tel for this purpose. */
    private boolean checkCode(Backend.Request req, String reg) {
        String tel = req.param("tel");
        int n = b.delete("personal_codes", r -> tel.equals(Json.str(r, "tel")) && reg.equals(Json.str(r, "reg"))
                && !req.param("verify").isEmpty() && req.param("verify").equals(Json.str(r, "code")));
        return n > 0;
    }

    /** Keeps the new head (a Base64 JPEG or PNG in img[0]) and gives the user its new URL. */
    private Reply modifyHead(Backend.Request req) {
        JsonObject u = b.user(req);
        if (u == null) return notLoggedIn();
        String url = b.upload("head", Json.str(u, "userid"), req.param("img[0]"));
        if (url == null) return code("10007", "图片格式不对");
        u.addProperty("small_img", url);
        u.addProperty("big_img", url);
        return code("10000", "头像修改成功");
    }

    /** One page of the user's rows of a shared table (collects or appraises) of a type, newest first. */
    private Reply mine(Backend.Request req, String table, String none, String field) {
        String uid = req.param("userid");
        String type = req.param("type");
        List<JsonObject> rows = b.rows(table, r -> uid.equals(Json.str(r, "userid")) && type.equals(Json.str(r, "type")));
        Collections.reverse(rows);
        int page = req.intParam("page", 0);
        List<JsonObject> part = Backend.page(rows, page, PAGE_SIZE);
        if (part.isEmpty() && page > 0) return code("10002", "没有更多了");
        JsonArray out = new JsonArray();
        for (JsonObject r : part) {
            out.add(Json.obj("id", Json.str(r, "item_id"), "title", Json.str(r, "title"), field, Json.str(r, field),
                    "time", Json.shownTime(Json.str(r, "time"))));
        }
        return Reply.json(Json.code("10000", part.isEmpty() ? none : "", "data", out));
    }

    private List<JsonObject> addresses(JsonObject u) {
        return new ArrayList<JsonObject>(b.rows("personal_addresses", a -> Json.str(a, "userid").equals(Json.str(u, "userid"))));
    }

    private JsonObject address(JsonObject u, String adId) {
        for (JsonObject a : addresses(u)) if (Json.str(a, "ad_id").equals(adId)) return a;
        return null;
    }

    static JsonObject pick(JsonObject row, String... fields) {
        JsonObject o = new JsonObject();
        for (String f : fields) o.addProperty(f, Json.str(row, f));
        return o;
    }

    private static Reply notLoggedIn() {
        return code("10009", "请先登录");
    }

    private static Reply code(String code, String msg) {
        return Reply.json(Json.code(code, msg));
    }
}

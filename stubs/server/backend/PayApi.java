/*
 * Part of the backend stand-in (see Backend): the payment API common_payment_mobile_service/mobile/* and the portal pages.
 * Answers {"code", "result", "message", "data"}; tables pay_* seeded from stubs/data/lifepay.json. A payment stores a pending
 * charge and answers it; paying it is the billing service's part, which is not rebuilt (see WXPayEntryActivity). A user's trade
 * history lists that user's charges, newest first, paged from 0. No SMS is sent: sendsmscode puts the code it issued in its message.
 */
package backend;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Registers each route on the Backend as a lambda or helper that checks request parameters against
 * the pay_* tables and wraps the outcome with ok or fail, so every answer is JSON with code 0 or
 * 1, except the three portal pages, which answer HTML.
 */
class PayApi implements Backend.Api {

    private static final String ROOT = "/common_payment_mobile_service/mobile/";
    private final Random random = new Random();

    @Override
    public void register(Backend b) {
        b.route(ROOT + "user/sendsmscode", req -> sendCode(b, req));
        b.route(ROOT + "user/register", req -> register(b, req));
        b.route(ROOT + "user/login", req -> {
            JsonObject u = b.row("pay_users", "passport", req.param("passport"));
            return u != null && Json.str(u, "passwd").equals(req.param("password"))
                    ? ok(u) : fail("手机号或密码错误");
        });
        b.route(ROOT + "user/smslogin", req -> {
            JsonObject u = b.row("pay_users", "passport", req.param("passport"));
            if (u == null) return fail("该手机号未注册");
            return takeCode(b, req.param("passport"), "1", req.param("smscode")) ? ok(u) : fail("验证码错误");
        });
        b.route(ROOT + "publicservice/allcity", req -> ok(b.table("pay_cities")));
        b.route(ROOT + "publicservice/arealist", req -> {
            List<JsonObject> out = new ArrayList<JsonObject>();
            for (JsonObject a : b.rows("pay_areas", r -> Json.str(r, "cityid").equals(req.param("cityid")))) {
                out.add(Json.obj("cityid", a.get("id"), "cityname", a.get("name")));
            }
            return ok(Json.arr(out));
        });
        b.route(ROOT + "publicservice/carrierslist", req -> ok(b.table("pay_carriers")));
        b.route(ROOT + "publicservice/bandwidth", req -> ok(b.table("pay_bandwidths")));
        b.route(ROOT + "publicservice/unitlist", req -> {
            List<JsonObject> out = new ArrayList<JsonObject>();
            for (JsonObject u : b.rows("pay_units", r -> Json.str(r, "cityid").equals(req.param("cityId"))
                    && Json.str(r, "type").equals(req.param("type")))) {
                out.add(Json.obj("payProJectId", u.get("payProJectId"), "payUnitId", u.get("payUnitId"),
                        "payUnitName", u.get("payUnitName")));
            }
            return ok(Json.arr(out));
        });
        b.route(ROOT + "publicservice/preopen/network", req -> preopen(b, req, "network"));
        b.route(ROOT + "publicservice/preopen/tv", req -> preopen(b, req, "tv"));
        b.route(ROOT + "phone/telcheck", req -> {
            String phone = req.param("cellphone");
            BigDecimal price = money(req.param("price"));
            String msg = !phone.matches("1\\d{10}") ? "手机号码有误"
                    : price == null ? "充值金额有误" : "可以充值";
            return ok(Json.obj("check_code", msg.equals("可以充值") ? 1 : 0, "check_msg", msg,
                    "check_info", phone + " 充值 " + req.param("price") + "元"));
        });
        b.route(ROOT + "phone/pay", req -> {
            if (!req.param("phoneno").matches("1\\d{10}")) return fail("手机号码有误");
            return charge(b, req, "userpwd", "phone", req.param("phoneno"));
        });
        b.route(ROOT + "fixtel/pay", req -> {
            if (req.param("phoneno").isEmpty()) return fail("请输入充值号码");
            if (!req.param("teltype").matches("[12]") || !req.param("chargeType").matches("[12]")) {
                return fail("缴费类型有误");
            }
            return charge(b, req, "password", "fixtel", req.param("phoneno"));
        });
        b.route(ROOT + "live/pay", req -> {
            if (b.row("pay_units", "payUnitId", req.param("unitid")) == null) return fail("缴费单位不存在");
            if (!req.param("cardno").matches("\\d{9}")) return fail("客户号为9位");
            if (!req.param("paytype").matches("[012]")) return fail("缴费类型有误");
            String[] kinds = {"water", "electricity", "gas"};
            return charge(b, req, "userpwd", kinds[Integer.parseInt(req.param("paytype"))], req.param("cardno"));
        });
        b.route(ROOT + "user/tradehistory", req -> {
            if (b.row("pay_users", "id", req.param("userid")) == null) return fail("请先登录");
            List<JsonObject> mine = b.rows("pay_charges", r -> Json.str(r, "userid").equals(req.param("userid")));
            Collections.reverse(mine);
            List<JsonObject> out = new ArrayList<JsonObject>();
            for (JsonObject c : Backend.page(mine, req.intParam("page", 0), req.intParam("rows", 10))) {
                out.add(Json.obj("id", c.get("id"), "kind", c.get("kind"), "subject", c.get("subject"),
                        "account", c.get("account"), "amount", new BigDecimal(c.get("amount").getAsInt()).movePointLeft(2),
                        "time", Json.shownTime(Json.str(c, "created")), "paid", c.get("paid")));
            }
            return ok(Json.arr(out));
        });
        String[][] pages = {{"mobile-recharge", "手机充值"}, {"line-tell", "固话宽带"}, {"tv-line", "有线电视"}};
        for (String[] page : pages) {
            b.route("/views/" + page[0] + ".php", req -> portal(b, req, page[1]));
        }
    }

    private Reply sendCode(Backend b, Backend.Request req) {
        String phone = req.param("cellphone");
        if (!phone.matches("1\\d{10}")) return fail("手机号码有误");
        boolean known = b.row("pay_users", "passport", phone) != null;
        if ("0".equals(req.param("type")) && known) return fail("该手机号已注册");
        if ("1".equals(req.param("type")) && !known) return fail("该手机号未注册");
        String code = String.format("%04d", random.nextInt(10000));
        b.delete("pay_smscodes", r -> Json.str(r, "cellphone").equals(phone) && Json.str(r, "type").equals(req.param("type")));
        b.insert("pay_smscodes", "id", Json.obj("cellphone", phone, "type", req.param("type"), "code", code));
        return ok("验证码已发送（" + code + "）");
    }

    /** True when code is the one last issued to phone for this use; a code serves once. */
    private boolean takeCode(Backend b, String phone, String type, String code) {
        return !code.isEmpty() && b.delete("pay_smscodes", r -> Json.str(r, "cellphone").equals(phone)
                && Json.str(r, "type").equals(type) && Json.str(r, "code").equals(code)) > 0;
    }

    private Reply register(Backend b, Backend.Request req) throws Exception {
        String phone = req.param("passport");
        if (b.row("pay_users", "passport", phone) != null) return fail("该手机号已注册");
        if (req.param("password").isEmpty() || !req.param("password").equals(req.param("repassword"))) {
            return fail("两次密码不一致");
        }
        if (!takeCode(b, phone, "0", req.param("smscode"))) return fail("验证码错误");
        return ok(b.insert("pay_users", "id", Json.obj("passport", phone, "passwd", md5(req.param("password")),
                "nickname", phone, "headimage", "", "status", "1")));
    }

    private Reply preopen(Backend b, Backend.Request req, String kind) {
        if (b.row("pay_carriers", "id", req.param("carriersid")) == null) return fail("请选择运营商");
        if (b.row("pay_areas", "id", req.param("neighborhoodid")) == null) return fail("请选择小区");
        if ("network".equals(kind) && b.row("pay_bandwidths", "id", req.param("bandwidthid")) == null) {
            return fail("请选择带宽");
        }
        if (req.param("contact").isEmpty() || req.param("cellphone").isEmpty()) return fail("请填写联系人和电话");
        JsonObject row = Json.obj("kind", kind, "userid", req.param("userid"), "carriersid", req.param("carriersid"),
                "neighborhoodid", req.param("neighborhoodid"), "bandwidthid", req.param("bandwidthid"),
                "contact", req.param("contact"), "cellphone", req.param("cellphone"));
        return ok(b.insert("pay_preopens", "id", row));
    }

    /** Stores a pending charge for a logged-in user and answers it as the payment service's charge object. */
    private Reply charge(Backend b, Backend.Request req, String pwdField, String kind, String account) {
        JsonObject u = b.row("pay_users", "id", req.param("userid"));
        if (u == null || !Json.str(u, "passwd").equals(req.param(pwdField))) return fail("请先登录");
        if (!req.param("channel").matches("alipay|wx|upmp")) return fail("请选择支付方式");
        BigDecimal amount = money(req.param("pervalue"));
        if (amount == null) return fail("金额有误");
        int n = b.table("pay_charges").size() + 1;
        JsonObject charge = Json.obj("id", "ch_" + n, "object", "charge", "paid", false, "channel", req.param("channel"),
                "order_no", kind + n, "kind", kind, "created", Json.unixNow(),
                "amount", amount.movePointRight(2).intValue(), "currency", "cny",
                "subject", req.param("subject"), "body", req.param("body"), "account", account,
                "userid", req.param("userid"), "paytype", req.param("paytype"), "unitid", req.param("unitid"),
                "teltype", req.param("teltype"), "chargeType", req.param("chargeType"));
        b.table("pay_charges").add(charge);
        return ok(charge);
    }

    /** The one-card portal page for the main app's user that payid and token name. */
    private Reply portal(Backend b, Backend.Request req, String title) {
        JsonObject u = b.row("users", "pay_id", req.param("payid"));
        boolean in = u != null && !req.param("token").isEmpty() && req.param("token").equals(Json.str(u, "token"));
        return in ? Reply.page(title, "用户：" + Json.str(u, "nick_name"), "一卡通编号：" + req.param("payid"))
                : Reply.page(title, "请先登录");
    }

    /** A positive amount of yuan with at most two decimals, or null. */
    private static BigDecimal money(String s) {
        try {
            BigDecimal v = new BigDecimal(s.trim());
            return v.signum() > 0 && v.scale() <= 2 ? v : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static String md5(String s) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
            sb.append(String.format("%02x", x & 0xff));
        }
        return sb.toString();
    }

    private static Reply ok(Object data) {
        return Reply.json(Json.obj("code", 0, "result", true, "message", "成功", "data", data));
    }

    private static Reply fail(String message) {
        return Reply.json(Json.obj("code", 1, "result", false, "message", message, "data", ""));
    }
}

/*
 * Part of the backend stand-in (see Backend): the circles' Meixiquan/* and chat calls.
 * Tables (seeded from stubs/data/lifesocial.json): circle_posts {m_id, userid, type, content, img,
 * address, time}, circle_replies {rp_id, m_id, o_id, userid, to_user, content, time}, circle_zans
 * {m_id, userid}, circle_types {type_id, title}, chats {id, userid,
 * touserid, content, time}, play_imgs {img}. Names, heads and sexes come from users at answer time.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class CircleApi implements Backend.Api {

    static final int PAGE_SIZE = 10;

    @Override
    public void register(Backend b) {
        b.api("Meixiquan/msgList", req -> {
            String type = req.param("type").isEmpty() ? "0" : req.param("type");
            List<JsonObject> posts = posts(b, p -> "0".equals(type) || type.equals(Json.str(p, "type")));
            JsonObject me = b.user(req);
            return page(b, req, posts, "msg", "head", me == null ? "" : Json.str(me, "small_img"),
                    "type_list", b.table("circle_types"));
        });
        b.api("Meixiquan/other_trends", req ->
                page(b, req, posts(b, p -> req.param("userid").equals(Json.str(p, "userid"))), "msg"));
        b.api("Meixiquan/one_msg", req -> {
            JsonObject post = b.row("circle_posts", "m_id", req.param("m_id"));
            return post == null ? code("10099", "动态不存在") : Reply.json(Json.code("10000", "", "info", post(b, post)));
        });
        b.api("Meixiquan/sendMsg", req -> {
            JsonObject me = b.user(req);
            if (me == null) return code("10001", "请先登录");
            if (req.param("content").trim().isEmpty()) return code("10002", "请输入内容");
            List<String> urls = new ArrayList<String>();
            for (int i = 0; req.has("img[" + i + "]"); i++) {
                String url = b.upload("circle", Json.str(me, "userid"), req.param("img[" + i + "]"));
                if (url == null) return code("10003", "图片格式不对");
                urls.add(url);
            }
            b.insert("circle_posts", "m_id", Json.obj("userid", Json.str(me, "userid"),
                    "type", req.param("type").isEmpty() ? "0" : req.param("type"), "content", req.param("content"),
                    "img", String.join("|", urls), "address", req.param("address"), "time", now()));
            return code("10000", "发表成功");
        });
        b.api("Meixiquan/delMsg", req -> {
            JsonObject post = b.row("circle_posts", "m_id", req.param("m_id"));
            if (post == null || !Json.str(post, "userid").equals(req.param("userid"))) return code("10003", "只能删除自己的动态");
            String mid = req.param("m_id");
            b.delete("circle_posts", p -> mid.equals(Json.str(p, "m_id")));
            b.delete("circle_replies", r -> mid.equals(Json.str(r, "m_id")));
            b.delete("circle_zans", z -> mid.equals(Json.str(z, "m_id")));
            return code("10000", "删除成功");
        });
        b.api("Meixiquan/replyMsg", req -> {
            JsonObject me = b.user(req);
            if (me == null) return code("10001", "请先登录");
            JsonObject post = b.row("circle_posts", "m_id", req.param("m_id"));
            if (post == null) return code("10099", "动态不存在");
            if (req.param("content").trim().isEmpty()) return code("10002", "请输入内容");
            String toUser = req.param("to_user").isEmpty() ? "0" : req.param("to_user");
            if (!"0".equals(toUser) && b.row("users", "userid", toUser) == null) return code("10004", "回复的人不存在");
            b.insert("circle_replies", "rp_id", Json.obj("m_id", req.param("m_id"), "o_id", Json.str(post, "userid"),
                    "userid", Json.str(me, "userid"), "to_user", toUser, "content", req.param("content"), "time", now()));
            return code("10000", "回复成功");
        });
        b.api("Meixiquan/delReply", req -> {
            JsonObject me = b.user(req);
            if (me == null) return code("10001", "请先登录");
            JsonObject reply = b.row("circle_replies", "rp_id", req.param("rp_id"));
            if (reply == null || !Json.str(reply, "userid").equals(Json.str(me, "userid"))) return code("10003", "只能删除自己的回复");
            b.delete("circle_replies", r -> req.param("rp_id").equals(Json.str(r, "rp_id")));
            return code("10000", "删除成功");
        });
        b.api("Meixiquan/zanMsg", req -> {
            JsonObject me = b.user(req);
            if (me == null) return code("10001", "请先登录");
            String mid = req.param("m_id");
            if (b.row("circle_posts", "m_id", mid) == null) return code("10099", "动态不存在");
            String uid = Json.str(me, "userid");
            if (!b.rows("circle_zans", z -> mid.equals(Json.str(z, "m_id")) && uid.equals(Json.str(z, "userid"))).isEmpty()) {
                return code("10004", "您已经赞过了");
            }
            b.table("circle_zans").add(Json.obj("m_id", mid, "userid", uid));
            return code("10000", "点赞成功");
        });
        b.api("Meixiquan/send_a_chat_content", req -> {
            JsonObject me = b.user(req);
            if (me == null) return code("10001", "请先登录");
            if (b.row("users", "userid", req.param("touserid")) == null) return code("10004", "用户不存在");
            if (req.param("content").trim().isEmpty()) return code("10002", "请输入内容");
            b.insert("chats", "id", Json.obj("userid", Json.str(me, "userid"), "touserid", req.param("touserid"),
                    "content", req.param("content"), "time", now()));
            return code("10000", "发送成功");
        });
        b.api("Meixiquan/get_a_chat_content", req -> {
            JsonObject me = b.user(req);
            if (me == null) return code("10001", "请先登录");
            String uid = Json.str(me, "userid");
            String other = req.param("touserid");
            List<JsonObject> talk = b.rows("chats", c -> uid.equals(Json.str(c, "userid")) && other.equals(Json.str(c, "touserid"))
                    || other.equals(Json.str(c, "userid")) && uid.equals(Json.str(c, "touserid")));
            List<JsonObject> out = new ArrayList<JsonObject>();
            for (JsonObject c : talk) {
                JsonObject row = Json.copy(c);
                row.addProperty("small_img", Json.str(b.row("users", "userid", Json.str(c, "userid")), "small_img"));
                out.add(row);
            }
            return Reply.json(Json.code("10000", "", "data", Json.arr(out)));
        });
        b.api("Meixiquan/get_chat_list", req -> {
            JsonObject me = b.user(req);
            if (me == null) return code("10001", "请先登录");
            String uid = Json.str(me, "userid");
            Map<String, JsonObject> last = new LinkedHashMap<String, JsonObject>();
            for (JsonObject c : b.rows("chats", c -> uid.equals(Json.str(c, "userid")) || uid.equals(Json.str(c, "touserid")))) {
                String other = uid.equals(Json.str(c, "userid")) ? Json.str(c, "touserid") : Json.str(c, "userid");
                last.remove(other);
                last.put(other, c);
            }
            List<JsonObject> out = new ArrayList<JsonObject>();
            for (Map.Entry<String, JsonObject> e : last.entrySet()) {
                JsonObject u = b.row("users", "userid", e.getKey());
                out.add(0, Json.obj("touserid", e.getKey(), "nick_name", Json.str(u, "nick_name"),
                        "small_img", Json.str(u, "small_img"), "content", Json.str(e.getValue(), "content"),
                        "time", Json.str(e.getValue(), "time")));
            }
            return Reply.json(Json.code("10000", "", "data", Json.arr(out)));
        });
        b.api("play/play_img", req -> Reply.json(Json.code("10000", "", "data", b.table("play_imgs"))));
    }

    /** The posts matching test, newest first. */
    static List<JsonObject> posts(Backend b, java.util.function.Predicate<JsonObject> test) {
        List<JsonObject> posts = b.rows("circle_posts", test);
        posts.sort((x, y) -> Long.compare(Long.parseLong(Json.str(y, "m_id")), Long.parseLong(Json.str(x, "m_id"))));
        return posts;
    }

    /** A post as the app's LifeMeixiBean: author, likes and replies filled in from their tables. */
    static JsonObject post(Backend b, JsonObject row) {
        JsonObject p = Json.copy(row);
        JsonObject author = b.row("users", "userid", Json.str(row, "userid"));
        p.addProperty("o_name", Json.str(author, "nick_name"));
        p.addProperty("o_head", Json.str(author, "small_img"));
        p.addProperty("o_sex", Json.str(author, "sex"));
        String mid = Json.str(row, "m_id");
        List<String> likers = new ArrayList<String>();
        for (JsonObject z : b.rows("circle_zans", z -> mid.equals(Json.str(z, "m_id")))) {
            likers.add(Json.str(b.row("users", "userid", Json.str(z, "userid")), "nick_name"));
        }
        p.addProperty("zan", String.valueOf(likers.size()));
        p.addProperty("hit_name", String.join("、", likers));
        JsonArray replies = new JsonArray();
        for (JsonObject r : b.rows("circle_replies", r -> mid.equals(Json.str(r, "m_id")))) {
            JsonObject reply = Json.copy(r);
            JsonObject writer = b.row("users", "userid", Json.str(r, "userid"));
            reply.addProperty("username", Json.str(writer, "nick_name"));
            reply.addProperty("user_img", Json.str(writer, "small_img"));
            reply.addProperty("to_username", Json.str(b.row("users", "userid", Json.str(r, "to_user")), "nick_name"));
            replies.add(reply);
        }
        p.addProperty("reply_no", replies.size());
        p.add("reply", replies);
        return p;
    }

    /** One page of posts under info[listKey] with the extra info pairs; "10099" past the end. */
    private static Reply page(Backend b, Backend.Request req, List<JsonObject> posts, String listKey, Object... extra) {
        int page = req.intParam("page", 0);
        List<JsonObject> rows = Backend.page(posts, page, PAGE_SIZE);
        if (rows.isEmpty()) return code("10099", page == 0 ? "暂无动态" : "没有更多数据了");
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject r : rows) out.add(post(b, r));
        JsonObject info = Json.obj(extra);
        info.add(listKey, Json.arr(out));
        return Reply.json(Json.code("10000", "", "info", info));
    }

    private static Reply code(String code, String msg) {
        return Reply.json(Json.code(code, msg));
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }
}

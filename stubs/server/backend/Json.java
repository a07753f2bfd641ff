/*
 * Part of the backend stand-in (see Backend): small helpers to build the JSON answers.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;

public final class Json {

    private Json() {
    }

    /** An object from name, value pairs; values may be JsonElements, strings, numbers or booleans. */
    public static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < pairs.length; i += 2) o.add((String) pairs[i], of(pairs[i + 1]));
        return o;
    }

    public static JsonArray arr(Collection<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) a.add(e);
        return a;
    }

    public static JsonElement of(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        return new JsonPrimitive(v.toString());
    }

    /** A field as a string, "" when absent or null. */
    public static String str(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** A copy of a row, so that answers can add or drop fields without changing the table. */
    public static JsonObject copy(JsonObject o) {
        return o.deepCopy();
    }

    /** The community API's envelope: {"code": code, "msg": msg} plus the given pairs. */
    public static JsonObject code(String code, String msg, Object... pairs) {
        JsonObject o = obj(pairs);
        JsonObject out = obj("code", code, "msg", msg);
        for (java.util.Map.Entry<String, JsonElement> e : o.entrySet()) out.add(e.getKey(), e.getValue());
        return out;
    }

    /** Now as the app sends times: a Unix time in seconds. */
    public static String unixNow() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /** A stored Unix time (seconds or milliseconds) as the "yyyy-MM-dd HH:mm" the lists show; other text as it is. */
    public static String shownTime(String time) {
        if (!time.matches("\\d{9,13}")) return time;
        long t = Long.parseLong(time);
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time.length() > 10 ? t : t * 1000));
    }
}

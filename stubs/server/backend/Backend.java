/*
 * Stand-in for the app's backends (the community API under .../mxh/wap.php, the shop API
 * .../index.php/app, the payment API .../common_payment_mobile_service/mobile and the pages the
 * WebViews open), none of which exists here. One small HTTP server, started in-process on a free
 * port; the JVM's proxy setting points every request of the app at it, whatever host the code
 * names, and it dispatches by path. Its tables live in memory, seeded from stubs/data/*.json.
 * Each area of the app registers its endpoints in an Api class beside this one.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;

public class Backend {

    /** One endpoint: answers a request with JSON, HTML or bytes. */
    public interface Route {
        Reply handle(Request req) throws Exception;
    }

    /** An area's endpoints. */
    public interface Api {
        void register(Backend b);
    }

    private static Backend instance;

    public static final File DATA = new File(System.getProperty("user.dir"), "stubs/data");

    private final HttpServer server;
    private final Map<String, Route> exact = new ConcurrentHashMap<String, Route>();
    private final Map<String, Route> prefixes = new ConcurrentHashMap<String, Route>();
    private final Map<String, JsonArray> tables = new LinkedHashMap<String, JsonArray>();
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<String, byte[]>();
    private final AtomicInteger inFlight = new AtomicInteger();
    private volatile long lastActivity = System.currentTimeMillis();

    /** Starts the server once per JVM and points the JVM's HTTP proxy at it. */
    public static synchronized Backend start() {
        if (instance == null) {
            try {
                instance = new Backend();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(instance.port()));
        return instance;
    }

    private Backend() throws IOException {
        seed();
        Api[] apis = {new FindApi(), new LifeApi(), new CircleApi(), new PersonalApi(), new ShopApi(),
                new MapApi(), new PayApi()};
        for (Api api : apis) api.register(this);
        route("/mxh/Uploads/", req -> {
            byte[] img = uploads.get(req.path);
            return img != null ? Reply.image(img) : Reply.image(req.path);
        });
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** True when no request is being answered and none came in the last quietMs. */
    public boolean quiet(long quietMs) {
        return inFlight.get() == 0 && System.currentTimeMillis() - lastActivity >= quietMs;
    }

    // ---- routes

    /**
     * path is matched whole and case-insensitively; a path ending in "/" matches what starts with it.
     * Returns the route that answered path before, if any.
     */
    public Route route(String path, Route r) {
        String key = path.toLowerCase(Locale.ROOT);
        return (key.endsWith("/") ? prefixes : exact).put(key, r);
    }

    /** A community API action, e.g. api("News/newest", r) answers .../wap.php/News/newest under any folder. */
    public void api(String controllerAction, Route r) {
        route("/mxh/wap.php/" + controllerAction, r);
    }

    private Route find(String path) {
        String key = path.toLowerCase(Locale.ROOT);
        Route r = exact.get(key);
        if (r != null) return r;
        String best = null;
        for (String p : prefixes.keySet()) {
            if (key.startsWith(p) && (best == null || p.length() > best.length())) best = p;
        }
        return best == null ? null : prefixes.get(best);
    }

    private void serve(HttpExchange ex) throws IOException {
        inFlight.incrementAndGet();
        try {
            Request req = new Request(ex);
            Reply reply;
            Route r = find(req.path);
            if (r == null && Reply.isImagePath(req.path)) {
                reply = Reply.image(req.path);
            } else if (r == null) {
                reply = Reply.status(404, "no such endpoint: " + req.path);
            } else {
                try {
                    synchronized (this) {
                        reply = r.handle(req);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    reply = Reply.status(500, String.valueOf(e));
                }
            }
            ex.getResponseHeaders().set("Content-Type", reply.contentType);
            ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
            OutputStream out = ex.getResponseBody();
            out.write(reply.body);
            out.close();
        } finally {
            lastActivity = System.currentTimeMillis();
            inFlight.decrementAndGet();
        }
    }

    /**
     * Keeps a picture the app sent (a Base64 JPEG or PNG in a form field) to serve it under the community
     * API's Uploads/folder/, named for its owner; its URL, or null when the field holds no such picture.
     */
    public String upload(String folder, String owner, String base64) {
        byte[] img;
        try {
            img = Base64.getMimeDecoder().decode(base64);
        } catch (IllegalArgumentException e) {
            return null;
        }
        boolean jpeg = img.length > 4 && (img[0] & 0xff) == 0xff && (img[1] & 0xff) == 0xd8;
        boolean png = img.length > 4 && (img[0] & 0xff) == 0x89 && img[1] == 'P' && img[2] == 'N' && img[3] == 'G';
        if (!jpeg && !png) return null;
        String path = "/mxh/Uploads/" + folder + "/" + owner + "_" + (uploads.size() + 1) + (png ? ".png" : ".jpg");
        uploads.put(path, img);
        return "http://203.0.113.10" + path;
    }

    // ---- tables

    private void seed() throws IOException {
        File[] files = DATA.listFiles((d, n) -> n.endsWith(".json"));
        if (files == null) return;
        java.util.Arrays.sort(files);
        for (File f : files) {
            JsonObject o = JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8))
                    .getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                table(e.getKey()).addAll(e.getValue().getAsJsonArray());
            }
        }
    }

    /** The rows of a table, created empty when it is new. */
    public synchronized JsonArray table(String name) {
        JsonArray t = tables.get(name);
        if (t == null) {
            t = new JsonArray();
            tables.put(name, t);
        }
        return t;
    }

    /** The rows matching test, in table order. */
    public synchronized List<JsonObject> rows(String table, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonElement e : table(table)) {
            if (test.test(e.getAsJsonObject())) out.add(e.getAsJsonObject());
        }
        return out;
    }

    /** The first row whose field equals value (compared as strings), or null. */
    public synchronized JsonObject row(String table, String field, String value) {
        for (JsonElement e : table(table)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(value)) return o;
        }
        return null;
    }

    /** Adds row, giving it the next number in idField (as a string) when it has none; returns it. */
    public synchronized JsonObject insert(String table, String idField, JsonObject row) {
        if (!row.has(idField)) {
            long max = 0;
            for (JsonElement e : table(table)) {
                JsonElement id = e.getAsJsonObject().get(idField);
                if (id != null && !id.isJsonNull()) {
                    try {
                        max = Math.max(max, Long.parseLong(id.getAsString()));
                    } catch (NumberFormatException ignored) {
                    }
                }
            }
            row.addProperty(idField, String.valueOf(max + 1));
        }
        table(table).add(row);
        return row;
    }

    /** Removes the rows matching test; returns how many. */
    public synchronized int delete(String table, Predicate<JsonObject> test) {
        JsonArray t = table(table);
        int n = 0;
        for (int i = t.size() - 1; i >= 0; i--) {
            if (test.test(t.get(i).getAsJsonObject())) {
                t.remove(i);
                n++;
            }
        }
        return n;
    }

    /** The user a request's userid and token name, or null when they don't match a logged-in user. */
    public JsonObject user(Request req) {
        JsonObject u = row("users", "userid", req.param("userid"));
        if (u == null || req.param("token").isEmpty() || !req.param("token").equals(Json.str(u, "token"))) return null;
        return u;
    }

    /** Items page of rows, pages counted from 0. */
    public static <T> List<T> page(List<T> rows, int page, int size) {
        int from = Math.max(0, page) * size;
        if (from >= rows.size()) return new ArrayList<T>();
        return new ArrayList<T>(rows.subList(from, Math.min(rows.size(), from + size)));
    }

    /** A request: its path and its query and form fields. */
    public static class Request {
        public final String method;
        public final String path;
        public final String host;
        public final String body;
        private final Map<String, String> params = new LinkedHashMap<String, String>();

        Request(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getRawPath() == null ? "/" : URLDecoder.decode(ex.getRequestURI().getRawPath(), "UTF-8");
            String h = ex.getRequestURI().getHost();
            host = h != null ? h : String.valueOf(ex.getRequestHeaders().getFirst("Host"));
            parse(ex.getRequestURI().getRawQuery());
            InputStream in = ex.getRequestBody();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
            body = buf.toString("UTF-8");
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type == null || type.startsWith("application/x-www-form-urlencoded")) parse(body);
        }

        private void parse(String form) throws IOException {
            if (form == null || form.isEmpty()) return;
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                params.put(k, v);
            }
        }

        /** A field's value, "" when absent. */
        public String param(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }

        public boolean has(String name) {
            return params.containsKey(name);
        }

        public int intParam(String name, int dflt) {
            try {
                return Integer.parseInt(param(name).trim());
            } catch (NumberFormatException e) {
                return dflt;
            }
        }

        /** The path segment after the given one, e.g. after("id") in /appstore/id/7 is "7". */
        public String after(String segment) {
            String[] parts = path.split("/");
            for (int i = 0; i < parts.length - 1; i++) {
                if (parts[i].equals(segment)) return parts[i + 1];
            }
            return "";
        }
    }
}

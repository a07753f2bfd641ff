/*
 * Part of the backend stand-in (see Backend): one answer of the server.
 */
package backend;

import com.google.gson.JsonElement;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Locale;

public class Reply {
    final int status;
    final String contentType;
    final byte[] body;

    private Reply(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    public static Reply json(JsonElement json) {
        return new Reply(200, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    public static Reply text(String text) {
        return new Reply(200, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    /** A plain HTML page with a title and paragraphs, escaped. */
    public static Reply page(String title, String... paragraphs) {
        StringBuilder sb = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(escape(title)).append("</title></head><body><h1>").append(escape(title)).append("</h1>");
        for (String p : paragraphs) sb.append("<p>").append(escape(p)).append("</p>");
        return html(sb.append("</body></html>").toString());
    }

    /** An HTML page as given. */
    public static Reply html(String html) {
        return new Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    public static Reply status(int status, String message) {
        return new Reply(status, "text/plain; charset=utf-8", message.getBytes(StandardCharsets.UTF_8));
    }

    static boolean isImagePath(String path) {
        String p = path.toLowerCase(Locale.ROOT);
        return p.endsWith(".png") || p.endsWith(".jpg") || p.endsWith(".jpeg") || p.endsWith(".gif");
    }

    /** The image file of stubs/data/img with the path's file name, else stubs/data/img/default.png. */
    static Reply image(String path) throws IOException {
        File f = new File(Backend.DATA, "img/" + path.substring(path.lastIndexOf('/') + 1));
        if (!f.isFile()) f = new File(Backend.DATA, "img/default.png");
        return new Reply(200, "image/png", Files.readAllBytes(f.toPath()));
    }

    /** An image the app sent, served as it came. */
    static Reply image(byte[] body) {
        return new Reply(200, "image/png", body);
    }

    public static String escape(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}

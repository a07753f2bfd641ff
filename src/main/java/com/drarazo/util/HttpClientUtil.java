/*
 * Encodes a map as a URL-encoded UTF-8 form, posts it over HttpURLConnection and reads the whole
 * response body as UTF-8 text. Any IOException is logged and turned into an empty string. That
 * includes timeouts and error statuses that make getInputStream throw. The connection is released
 * in every case.
 */
package com.drarazo.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/** Blocking form POST, for callers already on a background thread. */
public class HttpClientUtil {

    /** Posts params as a UTF-8 form to url and returns the response body, "" when it fails. */
    public String sendPost(String url, Map<String, String> params) {
        HttpURLConnection conn = null;
        try {
            StringBuilder form = new StringBuilder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (form.length() > 0) {
                    form.append('&');
                }
                // A null value is sent as an empty field, e.g. {a=null} becomes "a=".
                form.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
            }
            byte[] body = form.toString().getBytes("UTF-8");
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            // The body length is known in advance, so the request is streamed with that fixed
            // length instead of being buffered or chunked.
            conn.setFixedLengthStreamingMode(body.length);
            OutputStream out = conn.getOutputStream();
            out.write(body);
            out.close();
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream result = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) != -1;) {
                result.write(buf, 0, n);
            }
            in.close();
            return result.toString("UTF-8");
        } catch (IOException e) {
            Debuger.log_e("HttpClientUtil", url + ": " + e);
            return "";
        } finally {
            // conn stays null when URL parsing or opening fails, so only a connection that was
            // actually opened is disconnected.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}

/*
 * Stand-in for the Tencent LBS search SDK (com.tencent.lbssearch), which no registry serves.
 * A web service client: each question goes as an HTTP GET to the search service (SERVICE; the
 * JVM's proxy setting sends it to the backend stand-in, which answers from its map points), the
 * JSON answer is parsed into the result object, and the listener hears on the main thread:
 * onSuccess when the answer's status is 0, else onFailure with its message; onFailure too when
 * the request fails.
 */
package com.tencent.lbssearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.param.Geo2AddressParam;
import com.tencent.lbssearch.object.param.SearchParam;
import com.tencent.lbssearch.object.param.SuggestionParam;
import com.tencent.lbssearch.object.result.Geo2AddressResultObject;
import com.tencent.lbssearch.object.result.SearchResultObject;
import com.tencent.lbssearch.object.result.SuggestionResultObject;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Each lookup appends its parameter's query to SERVICE and runs the GET on a shared pool of daemon
 * threads, with 15-second connect and read timeouts. An HTTP status of 300 or more, or a body that
 * Gson parses to null, becomes an exception, and its onFailure carries the HTTP code (0 if none
 * arrived) and the headers read so far. Headers are copied without the keyless status line.
 */
public class TencentSearch {

    static final String SERVICE = "http://apis.map.qq.com/ws/";

    private static final ExecutorService POOL = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "TencentSearch");
        t.setDaemon(true);
        return t;
    });

    private final Handler main = new Handler(Looper.getMainLooper());

    public TencentSearch(Context context) {
    }

    public void geo2address(Geo2AddressParam param, HttpResponseListener listener) {
        get("geocoder/v1?" + param.query(), Geo2AddressResultObject.class, listener);
    }

    public void suggestion(SuggestionParam param, HttpResponseListener listener) {
        get("place/v1/suggestion?" + param.query(), SuggestionResultObject.class, listener);
    }

    public void search(SearchParam param, HttpResponseListener listener) {
        get("place/v1/search?" + param.query(), SearchResultObject.class, listener);
    }

    private void get(final String path, final Class<? extends BaseObject> type, final HttpResponseListener listener) {
        POOL.execute(() -> {
            int status = 0;
            Header[] headers = new Header[0];
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(SERVICE + path).openConnection();
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(15000);
                status = conn.getResponseCode();
                headers = headers(conn);
                if (status >= 300) throw new IOException("GET " + path + " answered " + status);
                final BaseObject answer = new Gson().fromJson(read(conn.getInputStream()), type);
                if (answer == null) throw new IOException("GET " + path + " answered nothing");
                conn.disconnect();
                final int code = status;
                final Header[] h = headers;
                main.post(() -> {
                    if (answer.status == 0) listener.onSuccess(code, h, answer);
                    else listener.onFailure(answer.status, h, answer.message, null);
                });
            } catch (final Exception e) {
                final int code = status;
                final Header[] h = headers;
                main.post(() -> listener.onFailure(code, h, String.valueOf(e.getMessage()), e));
            }
        });
    }

    private static Header[] headers(HttpURLConnection conn) {
        List<Header> out = new ArrayList<Header>();
        for (Map.Entry<String, List<String>> e : conn.getHeaderFields().entrySet()) {
            if (e.getKey() == null) continue;
            for (String v : e.getValue()) out.add(new BasicHeader(e.getKey(), v));
        }
        return out.toArray(new Header[0]);
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
        in.close();
        return buf.toString("UTF-8");
    }
}

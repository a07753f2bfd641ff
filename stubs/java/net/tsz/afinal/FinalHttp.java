/*
 * Stand-in for the afinal library's FinalHttp (net.tsz.afinal), which is not served by any
 * registry: form GET and POST over HttpURLConnection on background threads, answering as a
 * UTF-8 string through AjaxCallBack on the main thread.
 */
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FinalHttp {

    private static final ExecutorService POOL = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "FinalHttp");
        t.setDaemon(true);
        return t;
    });
    private static final int TIMEOUT_MS = 15000;

    private final Handler main = new Handler(Looper.getMainLooper());

    public <T> void get(String url, AjaxCallBack<T> callBack) {
        request("GET", url, null, callBack);
    }

    public <T> void post(String url, AjaxCallBack<T> callBack) {
        request("POST", url, null, callBack);
    }

    public <T> void post(String url, AjaxParams params, AjaxCallBack<T> callBack) {
        request("POST", url, params, callBack);
    }

    private <T> void request(final String method, final String url, final AjaxParams params,
            final AjaxCallBack<T> callBack) {
        onMain(new Runnable() {
            public void run() {
                if (callBack != null) callBack.onStart();
            }
        });
        POOL.execute(new Runnable() {
            public void run() {
                int status = 0;
                try {
                    // Each request is tried once, and any failure goes straight to onFailure;
                    // afinal's FinalHttp, built on HttpClient, retries a failed request a few
                    // times before reporting it.
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(TIMEOUT_MS);
                    conn.setReadTimeout(TIMEOUT_MS);
                    conn.setRequestMethod(method);
                    if ("POST".equals(method)) {
                        byte[] body = (params == null ? "" : params.getParamString()).getBytes("UTF-8");
                        conn.setDoOutput(true);
                        conn.setRequestProperty("Content-Type",
                                "application/x-www-form-urlencoded; charset=UTF-8");
                        OutputStream out = conn.getOutputStream();
                        out.write(body);
                        out.close();
                    }
                    status = conn.getResponseCode();
                    if (status >= 300) {
                        throw new IOException(method + " " + url + " answered " + status);
                    }
                    final String text = read(conn.getInputStream());
                    conn.disconnect();
                    onMain(new Runnable() {
                        @SuppressWarnings("unchecked")
                        public void run() {
                            if (callBack != null) callBack.onSuccess((T) text);
                        }
                    });
                } catch (final Exception e) {
                    final int errorNo = status;
                    onMain(new Runnable() {
                        public void run() {
                            if (callBack != null) callBack.onFailure(e, errorNo, String.valueOf(e.getMessage()));
                        }
                    });
                }
            }
        });
    }

    static String read(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
        in.close();
        return buf.toString("UTF-8");
    }

    private void onMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else main.post(r);
    }
}

/*
 * Sends GET or form POST requests through one lazily started Volley queue and reports the outcome
 * to a RequestListener. Each call builds a StringRequest whose body comes from the RequestParams
 * map and whose response bytes are always decoded as UTF-8. Success and error both arrive through
 * the listener, on the main thread, as Volley delivers by default.
 */
package com.drarazo.one_card.Framework.utils.volley;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.android.volley.toolbox.StringRequest;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * @描述  Volley 网络请求（HttpURLConnection，不缓存）：GET 与 POST 表单，响应按 UTF-8 读取，结果回调 RequestListener
 */
public class RequestManager {

    private static RequestQueue queue;

    /**
     * synchronized so the queue is created and started only once; start must run before any
     * request is processed.
     */
    private static synchronized RequestQueue getQueue() {
        if (queue == null) {
            // NoCache means every request goes to the network.
            queue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
            queue.start();
        }
        return queue;
    }

    public static void get(String url, Object tag, RequestListener listener) {
        // GET passes null params, so getParams returns null and no body is written.
        add(Request.Method.GET, url, tag, null, listener);
    }

    public static void post(String url, Object tag, RequestParams params, RequestListener listener) {
        add(Request.Method.POST, url, tag, params, listener);
    }

    private static void add(int method, String url, Object tag, final RequestParams params,
                            final RequestListener listener) {
        StringRequest request = new StringRequest(method, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                listener.requestSuccess(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.requestError(error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley form-encodes this map as the body for POST; for GET it is never read.
                return params;
            }

            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                // Decodes the bytes as UTF-8 whatever the Content-Type says; the null cache entry
                // matches the NoCache queue.
                return Response.success(new String(response.data, StandardCharsets.UTF_8), null);
            }
        };
        request.setTag(tag);
        getQueue().add(request);
    }
}

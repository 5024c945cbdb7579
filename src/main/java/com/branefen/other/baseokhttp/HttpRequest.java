/*
 * Sends a form-encoded POST through one shared OkHttp client and delivers the outcome to a
 * JsonResponseListener on the main thread. A network failure gives the listener an empty JsonMap
 * plus the IOException. Any reply that arrives, whatever its status code, is parsed and passed
 * with a null error, so a body that is not a JSON object reaches the listener as an empty map.
 */
package com.branefen.other.baseokhttp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.branefen.other.baseokhttp.listener.JsonResponseListener;
import com.branefen.other.baseokhttp.util.JsonMap;
import com.branefen.other.baseokhttp.util.Parameter;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Form POSTs over OkHttp; the listener runs on the main thread.
 */
public class HttpRequest {
    /**
     * One client for all calls, so requests share its connection pool and dispatcher threads.
     */
    private static final OkHttpClient client = new OkHttpClient();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void POST(Context context, String url, Parameter headers, Parameter params,
                            JsonResponseListener listener) {
        FormBody.Builder body = new FormBody.Builder();
        // With null params the request is still a POST, with an empty form body.
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                body.add(e.getKey(), e.getValue());
            }
        }
        Request.Builder request = new Request.Builder().url(url).post(body.build());
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                // header replaces any earlier value with the same name.
                request.header(e.getKey(), e.getValue());
            }
        }
        client.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainHandler.post(() -> listener.onResponse(new JsonMap(), e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body on OkHttp's callback thread, so only the parsed
                // result crosses to the main thread.
                String text = response.body().string();
                mainHandler.post(() -> listener.onResponse(JsonMap.parse(text), null));
            }
        });
    }
}

/*
 * post turns the map into a form body and enqueues it on the shared client. It reads the answer on
 * OkHttp's thread and posts the result to the main looper. post1 does the same.
 */
package com.velriria.bishang.url;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Form posts whose raw answer the screens read themselves; the callback runs on the main thread.
 */
public final class OKhttptils {
    /**
     * One client serves every call, so connections and threads are shared.
     */
    private static final OkHttpClient client = new OkHttpClient();
    private static final Handler main = new Handler(Looper.getMainLooper());

    public interface HttpCallBack {
        void success(String response);

        void fail(String response);
    }

    public static void post(Context context, String url, Map<String, String> params, HttpCallBack callBack) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            // A null value drops that key from the form entirely rather than sending an empty
            // field.
            if (e.getValue() != null) {
                form.add(e.getKey(), e.getValue());
            }
        }
        client.newCall(new Request.Builder().url(url).post(form.build()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failure without a message reaches fail as the text "null".
                main.post(() -> callBack.fail(String.valueOf(e.getMessage())));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here on the network thread; reading it inside the main-thread
                // runnable would do network I/O on the main thread.
                String body = response.body().string();
                main.post(() -> {
                    // Any status outside 200 to 299 goes to fail along with the server's body.
                    if (response.isSuccessful()) {
                        callBack.success(body);
                    } else {
                        callBack.fail(body);
                    }
                });
            }
        });
    }

    public static void post1(Context context, String url, Map<String, String> params, HttpCallBack callBack) {
        post(context, url, params, callBack);
    }
}

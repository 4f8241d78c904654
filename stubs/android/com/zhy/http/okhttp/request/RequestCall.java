/*
 * Stand-in for the okhttputils library (com.zhy:okhttputils), which no registry serves: a built
 * request. execute sends it through okhttp3 asynchronously and answers on the main looper; an
 * answer outside 2xx is an error.
 */
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.OkHttpRequestBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class RequestCall {
    private final OkHttpRequestBuilder<?> builder;

    public RequestCall(OkHttpRequestBuilder<?> builder) {
        this.builder = builder;
    }

    /**
     * A null callback fails in this stub, whereas okhttputils substitutes a default callback.
     */
    public void execute(final StringCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        Call call;
        try {
            call = OkHttpUtils.getOkHttpClient().newCall(builder.createRequest());
        } catch (final IllegalArgumentException e) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(null, e);
                }
            });
            return;
        }
        // Only onError or onResponse is called here; okhttputils also calls the callback's
        // onBefore before sending and onAfter once it answers.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(call, e);
                    }
                });
            }

            @Override
            public void onResponse(final Call call, Response response) {
                String body = null;
                IOException error = null;
                try {
                    if (!response.isSuccessful()) {
                        error = new IOException("HTTP " + response.code() + " " + response.message());
                    } else {
                        body = response.body().string();
                    }
                } catch (IOException e) {
                    error = e;
                } finally {
                    response.close();
                }
                final String text = body;
                final IOException failure = error;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (failure != null) {
                            callback.onError(call, failure);
                        } else {
                            callback.onResponse(text);
                        }
                    }
                });
            }
        });
    }
}

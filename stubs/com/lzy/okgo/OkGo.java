/*
 * Stand-in for com.lzy.okgo.OkGo of OkGo 3 (not served by any registry). Written for this app's
 * callers: one OkHttpClient for every request, post/get builders, and cancelling by tag. The
 * callbacks' results are delivered on the main thread.
 */
package com.lzy.okgo;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class OkGo {
    private static final OkGo INSTANCE = new OkGo();

    private final Handler mDelivery = new Handler(Looper.getMainLooper());
    /**
     * A plain OkHttpClient with OkHttp's default timeouts, where OkGo builds its own client with
     * longer ones.
     */
    private OkHttpClient mOkHttpClient = new OkHttpClient();
    private Application mContext;

    public static OkGo getInstance() {
        return INSTANCE;
    }

    public OkGo init(Application app) {
        mContext = app;
        return this;
    }

    /** The application given to init; FileCallback saves its files under it. */
    public Context getContext() {
        // Null until init is called, where OkGo checks this and throws, asking for init first.
        return mContext;
    }

    public Handler getDelivery() {
        return mDelivery;
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    /** Cancels every queued or running request made with this tag; their callbacks get onError. */
    public void cancelTag(Object tag) {
        if (tag == null) {
            return;
        }
        for (Call call : mOkHttpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : mOkHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }
}

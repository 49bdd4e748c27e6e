/*
 * Stand-in for the request builder of OkGo 3 (not served by any registry). Written for this app's
 * callers: a tag to cancel by, form parameters, and execute, which sends the request through
 * OkGo's OkHttpClient and hands the answer to the callback. A status other than 2xx or a failed
 * connection reaches onError; null parameter values are left out.
 */
package com.lzy.okgo.request;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;

public abstract class Request<T, R extends Request> {
    protected final String url;
    protected final LinkedHashMap<String, String> params = new LinkedHashMap<>();
    protected Object tag;

    protected Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(Map<String, String> params) {
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    this.params.put(entry.getKey(), entry.getValue());
                }
            }
        }
        return (R) this;
    }

    protected abstract okhttp3.Request generateRequest();

    /**
     * Never calls onStart, retries or caches here, unlike OkGo, which calls onStart first and
     * applies its retry count and cache mode.
     */
    public void execute(final AbsCallback<T> callback) {
        okhttp3.Request request = generateRequest();
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callback, Response.<T>error(e));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                if (!response.isSuccessful()) {
                    response.close();
                    // A failed status gives a plain IOException here, where OkGo reports an
                    // HttpException.
                    deliver(callback, Response.<T>error(
                            new IOException("HTTP " + response.code() + " " + url)));
                    return;
                }
                Response<T> result;
                try {
                    result = Response.success(callback.convertResponse(response));
                } catch (Throwable e) {
                    result = Response.error(e);
                }
                deliver(callback, result);
            }
        });
    }

    private void deliver(final AbsCallback<T> callback, final Response<T> result) {
        OkGo.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                if (result.getException() == null) {
                    callback.onSuccess(result);
                } else {
                    callback.onError(result);
                }
                callback.onFinish();
            }
        });
    }
}

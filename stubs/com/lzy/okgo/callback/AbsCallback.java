/*
 * Stand-in for com.lzy.okgo.callback.AbsCallback of OkGo 3 (not served by any registry). Written for
 * this app's callers: convertResponse runs on OkHttp's worker thread, then onSuccess or onError and
 * last onFinish run on the main thread.
 */
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

/**
 * Declares no onStart, so nothing runs before the request is sent, unlike OkGo's Callback.
 */
public abstract class AbsCallback<T> {

    public abstract T convertResponse(okhttp3.Response response) throws Throwable;

    public abstract void onSuccess(Response<T> response);

    public void onError(Response<T> response) {
        Throwable exception = response.getException();
        if (exception != null) {
            exception.printStackTrace();
        }
    }

    public void onFinish() {
    }

    public void downloadProgress(Progress progress) {
    }
}

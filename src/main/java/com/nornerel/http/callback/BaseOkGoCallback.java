/*
 * Gives OkGo callbacks one shared expired-login check in onSuccess and one shared failure log in
 * onError, both working with the page passed to the constructor, which may be null.
 */
package com.nornerel.http.callback;

import android.app.Activity;
import android.content.Intent;

import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;
import com.nornerel.activity.LoginActivity;
import com.nornerel.data.RetBase;
import com.nornerel.utils.CacheUtils;
import com.nornerel.utils.ErrorUtils;
import com.nornerel.utils.LogUtils;

/**
 * 业务接口回调基类。子类在 convertResponse 中解析应答；onSuccess 里统一处理 10000（登录失效）：
 * 清除会话，提示后回到登录页，并关闭发起请求的页面。activity 为 null 时（后台请求）只清除会话。
 */
public abstract class BaseOkGoCallback<T> extends AbsCallback<T> {
    private static final String TAG = "OkGo";
    private static final String CODE_LOGIN_INVALID = "10000";

    protected Activity mActivity;

    public BaseOkGoCallback(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void onSuccess(Response<T> response) {
        T body = response.body();
        // Only RetBase bodies are checked; the cached login is cleared before the page test, so it
        // is dropped even when the page is already finishing.
        if (body instanceof RetBase && CODE_LOGIN_INVALID.equals(((RetBase) body).getCode())) {
            CacheUtils.setLoginInfo(null);
            if (mActivity != null && !mActivity.isFinishing()) {
                ErrorUtils.showToastLong(mActivity, ((RetBase) body).getDescribe(), CODE_LOGIN_INVALID);
                mActivity.startActivity(new Intent(mActivity, LoginActivity.class));
                mActivity.finish();
            }
        }
    }

    @Override
    public void onError(Response<T> response) {
        Throwable exception = response.getException();
        // Only logs the exception; no message reaches the user from here.
        LogUtils.e(TAG, "request failed: " + exception);
    }
}

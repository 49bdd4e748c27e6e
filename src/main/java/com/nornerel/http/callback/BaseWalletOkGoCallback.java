/*
 * Base for wallet request callbacks: subclasses supply convertResponse, onSuccess does nothing
 * unless overridden, and every failure is logged under the Wallet tag with the request's
 * exception.
 */
package com.nornerel.http.callback;

import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;
import com.nornerel.utils.LogUtils;

/**
 * 钱包接口回调基类。钱包服务以 CryptoUtils 的信封 {"key","text"} 应答，子类在 convertResponse
 * 中解密并解析。
 */
public abstract class BaseWalletOkGoCallback<T> extends AbsCallback<T> {
    private static final String TAG = "Wallet";

    @Override
    public void onSuccess(Response<T> response) {
    }

    @Override
    public void onError(Response<T> response) {
        LogUtils.e(TAG, "request failed: " + response.getException());
    }
}

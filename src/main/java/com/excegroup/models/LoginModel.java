/*
 * Process-wide singleton that runs a login and tracks its result. login posts the credentials with
 * OkGo. On a "000" answer with login info, it stores that info in CacheUtils and LoginCacheUtil
 * and moves to STATUS_LOGIN; any other answer moves to STATUS_LOGIN_FAILED. On a network error it
 * falls back to LoginCacheUtil: a cached entry for the same account gives STATUS_OFFLINE_LOGIN,
 * otherwise STATUS_LOGIN_FAILED. Each final status goes to all registered listeners with a numeric
 * code and message. init must run before login.
 */
package com.excegroup.models;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.nornerel.data.RetLogin;
import com.nornerel.http.callback.LoginCallback;
import com.nornerel.http.present.LoginPresent;
import com.nornerel.utils.CacheUtils;
import com.nornerel.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录管理：未登录 → 登录中 → 已登录 / 离线登录 / 登录失败，得到登录结果时通知监听者。
 * 网络不通时，用该账号上次在线登录缓存的信息离线登录。
 */
public class LoginModel {
    public static final int STATUS_NONE = 0;
    public static final int STATUS_LOGINING = 1;
    public static final int STATUS_LOGIN = 2;
    public static final int STATUS_OFFLINE_LOGIN = 3;
    public static final int STATUS_LOGIN_FAILED = 4;

    private static final String CODE_SUCCESS = "000";
    /**
     * Reported as the code for transport failures and also for server codes that are not numbers.
     */
    private static final int CODE_NETWORK_ERROR = -1;

    public interface LoginStatusChangedListener {
        void onLoginStatusChanged(int status, int code, String message);
    }

    /**
     * Lazily created under the class lock in getInstance.
     */
    private static LoginModel sInstance;

    private Context mContext;
    private int mStatus = STATUS_NONE;
    private final List<LoginStatusChangedListener> mListeners = new ArrayList<>();

    public static synchronized LoginModel getInstance() {
        if (sInstance == null) {
            sInstance = new LoginModel();
        }
        return sInstance;
    }

    /**
     * Also resets the status to none and drops every listener, so a second init discards earlier
     * registrations.
     */
    public void init(Context context) {
        mContext = context.getApplicationContext();
        mStatus = STATUS_NONE;
        mListeners.clear();
    }

    public boolean isNone() {
        return mStatus == STATUS_NONE;
    }

    public boolean isLogin() {
        return mStatus == STATUS_LOGIN;
    }

    public boolean isOfflineLogin() {
        return mStatus == STATUS_OFFLINE_LOGIN;
    }

    public boolean isLoginFailed() {
        return mStatus == STATUS_LOGIN_FAILED;
    }

    public void addLoginStatusChangedListener(LoginStatusChangedListener listener) {
        mListeners.add(listener);
    }

    public void clearLoginStatusChangedListener() {
        mListeners.clear();
    }

    /**
     * Sets STATUS_LOGINING without notifying listeners; only the final result is reported. The
     * result arrives later in the callback.
     */
    public void login(final String account, String pwd) {
        mStatus = STATUS_LOGINING;
        LoginPresent present = new LoginPresent();
        OkGo.<RetLogin>post(present.getUrl()).tag(this)
                .params(present.setParams(account, pwd, Utils.getVersionName(mContext)))
                .execute(new LoginCallback(null) {
                    @Override
                    public void onSuccess(Response<RetLogin> response) {
                        super.onSuccess(response);
                        RetLogin ret = response.body();
                        // Both the success code and a non-null login info are required. A "000"
                        // answer without info counts as a failure, with code 0 and the server's
                        // description.
                        if (CODE_SUCCESS.equals(ret.getCode()) && ret.getLoginInfo() != null) {
                            CacheUtils.setLoginInfo(ret.getLoginInfo());
                            // Saved only after an online success, so the offline fallback always
                            // uses info the server last accepted for this account.
                            LoginCacheUtil.save(account, ret.getLoginInfo());
                            changeStatus(STATUS_LOGIN, toCode(ret.getCode()), ret.getDescribe());
                        } else {
                            changeStatus(STATUS_LOGIN_FAILED, toCode(ret.getCode()), ret.getDescribe());
                        }
                    }

                    @Override
                    public void onError(Response<RetLogin> response) {
                        super.onError(response);
                        // Offline login needs LoginCacheUtil.init to have run and an earlier
                        // online login with the same account.
                        RetLogin.LoginInfo cached = LoginCacheUtil.load(account);
                        if (cached != null) {
                            CacheUtils.setLoginInfo(cached);
                            changeStatus(STATUS_OFFLINE_LOGIN, CODE_NETWORK_ERROR, null);
                        } else {
                            changeStatus(STATUS_LOGIN_FAILED, CODE_NETWORK_ERROR, null);
                        }
                    }
                });
    }

    /**
     * Iterates over a copy, so a listener may add or clear listeners during the callback without
     * breaking the loop.
     */
    private void changeStatus(int status, int code, String message) {
        mStatus = status;
        for (LoginStatusChangedListener listener : new ArrayList<>(mListeners)) {
            listener.onLoginStatusChanged(status, code, message);
        }
    }

    /**
     * Example: "000" → 0 and "401" → 401, while a code such as "E01" or a null code becomes -1.
     */
    private static int toCode(String code) {
        try {
            return Integer.parseInt(code);
        } catch (NumberFormatException e) {
            return CODE_NETWORK_ERROR;
        }
    }
}

/*
 * Keeps one account and its login info in private SharedPreferences, with the info stored as Gson
 * JSON. LoginModel saves after an online login and loads the entry for an offline login. setStatus
 * edits the stored info in place. init must run before any other method, since they all use
 * sPreferences.
 */
package com.excegroup.models;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.nornerel.data.RetLogin;

/**
 * 登录信息的本地缓存：保存最近一次在线登录的账号与登录信息，供无网络时离线登录使用。
 */
public class LoginCacheUtil {
    private static final String FILE_NAME = "file_login_cache";
    private static final String KEY_ACCOUNT = "key_account";
    private static final String KEY_LOGIN_INFO = "key_login_info";

    /**
     * Set by init; null until then.
     */
    private static SharedPreferences sPreferences;
    private static final Gson GSON = new Gson();

    public static void init(Context context) {
        sPreferences = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Overwrites both keys, so only the last logged-in account is kept. apply writes
     * asynchronously, but later reads in this process already see the new values.
     */
    static void save(String account, RetLogin.LoginInfo loginInfo) {
        sPreferences.edit()
                .putString(KEY_ACCOUNT, account)
                .putString(KEY_LOGIN_INFO, GSON.toJson(loginInfo))
                .apply();
    }

    /**
     * 该账号缓存的登录信息；没有缓存或缓存的是其他账号时返回 null
     */
    static RetLogin.LoginInfo load(String account) {
        // Expects a non-null account. Matching against the stored account keeps one user from
        // being logged in offline with another user's cached info.
        String json = sPreferences.getString(KEY_LOGIN_INFO, null);
        if (json == null || !account.equals(sPreferences.getString(KEY_ACCOUNT, null))) {
            return null;
        }
        return GSON.fromJson(json, RetLogin.LoginInfo.class);
    }

    /**
     * 更新缓存中的认证状态（如认证提交成功后为 "1"）
     */
    public static void setStatus(String status) {
        // Reloads the stored info, changes only its status and writes it back under the same
        // account; it does nothing when no account or info is cached.
        String account = sPreferences.getString(KEY_ACCOUNT, null);
        RetLogin.LoginInfo loginInfo = account == null ? null : load(account);
        if (loginInfo != null) {
            loginInfo.setStatus(status);
            save(account, loginInfo);
        }
    }
}

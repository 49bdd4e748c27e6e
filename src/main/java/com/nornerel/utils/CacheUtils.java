/*
 * Static session state kept only in process memory: the current login record, pending push info
 * and the app version, which also feeds the statistics map. Nothing is persisted, so all of it is
 * gone when the process dies. setLoginInfo swaps null for a fresh LoginInfo, so sLoginInfo is
 * never null and the getters dereference it without checks.
 */
package com.nornerel.utils;

import android.os.Build;

import com.nornerel.data.RetLogin;
import com.nornerel.push.ParserPushData;

import java.util.HashMap;

/**
 * 内存中的会话缓存：登录信息（token、用户ID、状态）、推送信息、版本号与统计参数。
 * Until a login is set, the login info is an empty LoginInfo, so the token and user id read as "".
 */
public class CacheUtils {
    /**
     * accType of an enterprise account.
     */
    private static final String ACC_TYPE_ENTERPRISE = "1";

    private static RetLogin.LoginInfo sLoginInfo = new RetLogin.LoginInfo();
    private static ParserPushData.PushInfo sPushInfo;
    private static String sAppVersion;

    /**
     * Keeps the info of a successful login; null clears the session.
     */
    public static void setLoginInfo(RetLogin.LoginInfo loginInfo) {
        sLoginInfo = loginInfo != null ? loginInfo : new RetLogin.LoginInfo();
    }

    public static RetLogin.LoginInfo getLoginInfo() {
        return sLoginInfo;
    }

    public static String getToken() {
        return sLoginInfo.getToken();
    }

    public static String getUserId() {
        return sLoginInfo.getId();
    }

    public static void setStatus(String status) {
        // Changes the status on the current record in place; after setLoginInfo(null) it lands on
        // the fresh empty record.
        sLoginInfo.setStatus(status);
    }

    public static boolean isLogin() {
        // Logged in means a token that is neither null nor empty; the user id plays no part.
        String token = sLoginInfo.getToken();
        return token != null && !token.isEmpty();
    }

    public static boolean isEnterpriseAccount() {
        // The constant is on the left, so a null accType simply reads as not enterprise.
        return ACC_TYPE_ENTERPRISE.equals(sLoginInfo.getAccType());
    }

    /**
     * Push info that arrived while the app was not running, for the next screen to show.
     */
    public static void setPushInfo(ParserPushData.PushInfo pushInfo) {
        sPushInfo = pushInfo;
    }

    public static ParserPushData.PushInfo getPushInfo() {
        return sPushInfo;
    }

    public static void setAppVersion(String appVersion) {
        sAppVersion = appVersion;
    }

    public static String getAppVersion() {
        return sAppVersion;
    }

    /**
     * 统计参数，随每个请求上报：版本号、系统版本与机型。
     */
    public static HashMap<String, String> addStatParams() {
        // A new map on every call, so callers may add request parameters to it; appVersion is null
        // until setAppVersion has run.
        HashMap<String, String> params = new HashMap<>();
        params.put("appVersion", sAppVersion);
        params.put("sysVersion", Build.VERSION.RELEASE);
        params.put("model", Build.MODEL);
        return params;
    }
}

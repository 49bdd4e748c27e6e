/*
 * Builds the /user/doLogoutUser request on SERVER_PERSONAL, confirming the account with its
 * password.
 */
package com.nornerel.http.present;

import com.nornerel.utils.CacheUtils;
import com.nornerel.utils.ConfigUtils;
import com.nornerel.utils.MD5;

import java.util.HashMap;

public class WriteOffPresent {
    public String getUrl() {
        return ConfigUtils.SERVER_PERSONAL + "/user/doLogoutUser";
    }

    public HashMap<String, String> setParams(String account, String userPwd) {
        HashMap<String, String> params = new HashMap<>();

        params.put("token", CacheUtils.getToken());
        params.put("account", account);
        // The password is sent as the result of MD5.getMD5, never as the text the caller passed
        // in.
        params.put("userPwd", MD5.getMD5(userPwd));

        params.putAll(CacheUtils.addStatParams());

        return params;
    }
}

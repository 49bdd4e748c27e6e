/*
 * Builds the code check request on SERVER_LOGIN from passStatus and num; unlike most requests here
 * it sends no token, only the stat parameters.
 */
package com.nornerel.http.present;

import com.nornerel.utils.CacheUtils;
import com.nornerel.utils.ConfigUtils;

import java.util.HashMap;

public class VerifyAuthPresent {
    public String getUrl() {
        return ConfigUtils.SERVER_LOGIN + "/user/checkCode";
    }

    public HashMap<String, String> setParams(String passStatus, String num) {
        HashMap<String, String> params = new HashMap<>();

        params.put("passStatus", passStatus);
        params.put("num", num);

        params.putAll(CacheUtils.addStatParams());

        return params;
    }
}

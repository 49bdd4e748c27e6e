/*
 * Picks the login-server code endpoint for either the normal flow or the forgotten-password flow,
 * and sends passStatus and passType with the stat parameters.
 */
package com.nornerel.http.present;

import com.nornerel.utils.CacheUtils;
import com.nornerel.utils.ConfigUtils;

import java.util.HashMap;

/**
 * 获取验证码
 */
public class GetAuthPresent {

    /**
     * isForget false gives /user/requestCode and true gives /user/forgetCode; both use the same
     * parameters from setParams.
     */
    public String getUrl(boolean isForget) {
        if (!isForget) {
            return ConfigUtils.SERVER_LOGIN + "/user/requestCode";
        } else {
            return ConfigUtils.SERVER_LOGIN + "/user/forgetCode";
        }
    }

    public HashMap<String, String> setParams(String passStatus, String passType) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("passStatus", passStatus);
        hashMap.put("passType", passType);
        hashMap.putAll(CacheUtils.addStatParams());
        return hashMap;
    }
}

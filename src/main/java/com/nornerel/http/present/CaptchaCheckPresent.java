/*
 * Supplies the code-check endpoint and a map of the caller's passStatus and num plus the stat
 * parameters. Unlike most requests here, it carries no token.
 */
package com.nornerel.http.present;

import com.nornerel.utils.CacheUtils;
import com.nornerel.utils.ConfigUtils;

import java.util.HashMap;

/**
 * 验证码验证接口
 */
public class CaptchaCheckPresent {

    public String getUrl() {
        return ConfigUtils.SERVER_PERSONAL + "/user/checkCode";
    }

    public HashMap<String, String> setParams(String passStatus, String num) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("passStatus", passStatus);
        hashMap.put("num", num);
        hashMap.putAll(CacheUtils.addStatParams());
        return hashMap;
    }
}

/*
 * Builds the login request from the account, the password, the caller's client version, a fixed
 * cType and the stat parameters; no token is sent.
 */
package com.nornerel.http.present;

import com.nornerel.utils.CacheUtils;
import com.nornerel.utils.ConfigUtils;
import com.nornerel.utils.MD5;

import java.util.HashMap;

/**
 * 登陆接口
 */
public class LoginPresent {

    public String getUrl() {
        return ConfigUtils.SERVER_LOGIN + "/user/login";
    }

    public HashMap<String, String> setParams(String account, String pwd, String version) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("account", account);
        // The password goes into the map only as the value MD5.getMD5 returns, not as typed.
        hashMap.put("userPwd", MD5.getMD5(pwd));
        hashMap.put("cVersion", version);
        hashMap.put("cType", "C4");
        hashMap.putAll(CacheUtils.addStatParams());
        return hashMap;
    }
}

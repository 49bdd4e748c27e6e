/*
 * Builds registration or password-update requests on SERVER_LOGIN; both URLs share the map from
 * setParams, while setExtraParams returns a separate map holding only project.
 */
package com.nornerel.http.present;

import com.nornerel.utils.CacheUtils;
import com.nornerel.utils.ConfigUtils;

import java.util.HashMap;

public class RegisterPresent {
    /**
     * False selects /user/registerUser, true selects /user/updatePassword.
     */
    public String getUrl( boolean isPasswordUpdate) {
        return !isPasswordUpdate ?(ConfigUtils.SERVER_LOGIN + "/user/registerUser")
                :(ConfigUtils.SERVER_LOGIN + "/user/updatePassword");
    }

    public HashMap<String, String> setParams(String registerType, String tel, String email, String userPwd) {
        HashMap<String, String> params = new HashMap<>();

        params.put("registerType", registerType);
        params.put("userPwd", userPwd);

        // registerType must be non-null because equals is called on it; "1" adds tel, "2" adds
        // email, and any other value sends neither contact field.
        if (registerType.equals("1"))
            params.put("tel", tel);
        else if (registerType.equals("2"))
            params.put("email", email);

        params.putAll(CacheUtils.addStatParams());

        return params;
    }

    public HashMap<String, String> setExtraParams(String project) {
        HashMap<String, String> params = new HashMap<>();
        params.put("project", project);

        return params;
    }
}

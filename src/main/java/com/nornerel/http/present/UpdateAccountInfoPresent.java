/*
 * Builds the account update request on SERVER_PERSONAL, always carrying the cached user id and
 * token and only the account fields the caller filled in.
 */
package com.nornerel.http.present;

import com.nornerel.utils.CacheUtils;
import com.nornerel.utils.ConfigUtils;

import java.util.HashMap;

public class UpdateAccountInfoPresent {
    public String getUrl() {
        return ConfigUtils.SERVER_PERSONAL + "/personalCenter/updateAccountInfo";
    }

    public HashMap<String, String> setParams(String sysAccount, String tel, String pEmail, String cEmail) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", CacheUtils.getUserId());
        params.put("token", CacheUtils.getToken());

        // Each field is skipped when null or "", so passing "" omits that key instead of sending
        // it blank.
        if (sysAccount != null && !sysAccount.equals(""))
            params.put("sysAccount", sysAccount);

        if (tel != null && !tel.equals(""))
            params.put("tel", tel);

        if (pEmail != null && !pEmail.equals(""))
            params.put("pEmail", pEmail);

        if (cEmail != null && !cEmail.equals(""))
            params.put("cEmail", cEmail);

        params.putAll(CacheUtils.addStatParams());

        return params;
    }
}

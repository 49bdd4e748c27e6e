/*
 * Builds a RetAuditStatus from an HTTP response. It reads the usual "code", "describe" and root
 * object, then maps each object in the "data" array to a RetLogin.IdentityInfo holding
 * "custIdentity" and "auditStatus". LoginCallback builds the same two fields from "custList".
 */
package com.nornerel.http.callback;

import android.app.Activity;

import com.nornerel.data.RetAuditStatus;
import com.nornerel.data.RetLogin;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AuditStatusCallback extends BaseOkGoCallback<RetAuditStatus> {
    public AuditStatusCallback(Activity activity) {
        super(activity);
    }

    @Override
    public RetAuditStatus convertResponse(Response response) throws Throwable {
        RetAuditStatus ret = new RetAuditStatus();
        try {
            JSONObject object = new JSONObject(response.body() != null ? response.body().string() : null);
            ret.setCode(object.optString("code"));
            ret.setDescribe(object.optString("describe"));
            ret.setVersionUpdate(object);
            JSONArray array = object.optJSONArray("data");
            if (array != null) {
                // The element type comes from RetLogin, so audit-status results and login results
                // share the same identity objects.
                List<RetLogin.IdentityInfo> list = new ArrayList<>();
                // The list is set on ret before filling, so it is empty rather than absent when
                // "data" is an empty array.
                ret.setIdentity(list);
                for(int i = 0; i < array.length(); i++) {
                    // A non-object element throws here, and ret keeps only the identities read
                    // before it.
                    JSONObject item = array.getJSONObject(i);
                    if (item != null) {
                        RetLogin.IdentityInfo identityInfo = new RetLogin.IdentityInfo();
                        identityInfo.setCustIdentity(item.optString("custIdentity"));
                        identityInfo.setAuditStatus(item.optString("auditStatus"));
                        list.add(identityInfo);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret;
    }
}

/*
 * Builds a RetEnterprise from an HTTP response. It copies "code", "describe" and the root object,
 * then turns each "data" array object into an EnterpriseInfo with an id, a name and an "exist"
 * flag. The result's print() is called after parsing.
 */
package com.nornerel.http.callback;

import android.app.Activity;

import com.nornerel.data.RetEnterprise;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EnterpriseCallback extends BaseOkGoCallback<RetEnterprise> {
    public EnterpriseCallback(Activity activity) {
        super(activity);
    }

    @Override
    public RetEnterprise convertResponse(Response response) throws Throwable {
        RetEnterprise retEnterprise = new RetEnterprise();
        try {
            JSONObject object = new JSONObject(response.body() != null ? response.body().string() : null);
            retEnterprise.setCode(object.optString("code"));
            retEnterprise.setDescribe(object.optString("describe"));
            retEnterprise.setVersionUpdate(object);
            JSONArray array = object.optJSONArray("data");
            if (array != null) {
                List<RetEnterprise.EnterpriseInfo> list = new ArrayList<>();
                // The list is attached before the loop, so items read before any failure stay on
                // the result.
                retEnterprise.setList(list);
                for(int i = 0; i < array.length(); i++) {
                    // A non-object element throws here, and the rest of the array and the print()
                    // call are skipped.
                    JSONObject item = array.getJSONObject(i);
                    if (item != null) {
                        RetEnterprise.EnterpriseInfo enterpriseInfo = new RetEnterprise.EnterpriseInfo();
                        enterpriseInfo.setId(item.optString("id"));
                        enterpriseInfo.setEnterpriseName(item.optString("enterpriseName"));
                        // optBoolean returns false when "exist" is missing, so an absent flag
                        // reads the same as an explicit false.
                        enterpriseInfo.setExist(item.optBoolean("exist"));
                        list.add(enterpriseInfo);
                    }
                }
            }
            // This is reached only when no JSONException was thrown above.
            retEnterprise.print();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return retEnterprise;
    }
}

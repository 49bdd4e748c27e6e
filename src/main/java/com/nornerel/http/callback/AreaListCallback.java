/*
 * Builds a RetAreaList from an HTTP response. It copies "code", "describe" and the root object,
 * then turns each object in the "data" array into an AreaListInfo with five string fields.
 */
package com.nornerel.http.callback;

import android.app.Activity;

import com.nornerel.data.RetAreaList;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AreaListCallback extends BaseOkGoCallback<RetAreaList> {
    public AreaListCallback(Activity activity) {
        super(activity);
    }

    @Override
    public RetAreaList convertResponse(Response response) throws Throwable {
        RetAreaList ret = new RetAreaList();
        try {
            JSONObject object = new JSONObject(response.body() != null ? response.body().string() : null);
            ret.setCode(object.optString("code"));
            ret.setDescribe(object.optString("describe"));
            ret.setVersionUpdate(object);
            JSONArray array = object.optJSONArray("data");
            if (array != null) {
                List<RetAreaList.AreaListInfo> list = new ArrayList<>();
                // The list is attached before it is filled, so a failure partway through still
                // leaves the earlier items on ret.
                ret.setList(list);
                for(int i = 0; i < array.length(); i++) {
                    // A non-object element throws JSONException, which ends the loop and goes to
                    // the catch below.
                    JSONObject item = array.getJSONObject(i);
                    if (item != null) {
                        RetAreaList.AreaListInfo areaInfo = new RetAreaList.AreaListInfo();
                        // Missing keys become empty strings through optString, so an item is added
                        // even when it carries none of these fields.
                        areaInfo.setProjectName(item.optString("projectName"));
                        areaInfo.setDescription(item.optString("description"));
                        areaInfo.setLoseTime(item.optString("loseTime"));
                        areaInfo.setAuditStatus(item.optString("auditStatus"));
                        areaInfo.setCustIdentity(item.optString("custIdentity"));
                        list.add(areaInfo);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret;
    }
}

/*
 * Converts an app-version reply into a RetVersionUpdate. It carries the top-level code and
 * describe and, from data, the latest version, file size, download URL and the update notes as a
 * string array. Unlike the callbacks around it, it does not call setVersionUpdate.
 */
package com.nornerel.http.callback;

import android.app.Activity;

import com.nornerel.data.RetVersionUpdate;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * App版本更新回调
 */

public class VersionUpdateCallback extends BaseOkGoCallback<RetVersionUpdate> {

    public VersionUpdateCallback(Activity activity) {
        super(activity);
    }

    @Override
    public RetVersionUpdate convertResponse(Response response) throws Throwable {
        RetVersionUpdate retVersionUpdate = new RetVersionUpdate();
        try {
            JSONObject jsonObject = new JSONObject(response.body() == null ? null : response.body().string());
            retVersionUpdate.setCode(jsonObject.optString("code"));
            retVersionUpdate.setDescribe(jsonObject.optString("describe"));
            JSONObject dataObject = jsonObject.optJSONObject("data");
            if (dataObject != null) {
                retVersionUpdate.setVersion(dataObject.optString("lastVersion"));
                // optInt gives 0 when appFileSize is missing or is not a number.
                retVersionUpdate.setAppFileSize(dataObject.optInt("appFileSize"));
                retVersionUpdate.setUrl(dataObject.optString("url"));
                JSONArray array = dataObject.optJSONArray("updateList");
                // The array stays unset when updateList is missing or empty. Otherwise it has one
                // slot per element, so three notes give a String[3], and optString turns
                // non-string elements into text.
                if (array != null && array.length() > 0) {
                    String[] list = new String[array.length()];
                    for (int i = 0; i < array.length(); i++) {
                        list[i] = array.optString(i);
                    }
                    retVersionUpdate.setList(list);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return retVersionUpdate;
    }
}

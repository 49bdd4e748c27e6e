/*
 * Reads the reply to a pay-item update into RetSubscribeUpdatePayItems: code and describe from the
 * top level, the full object to setVersionUpdate, and data stored as one string.
 */
package com.nornerel.http.callback;

import android.app.Activity;

import com.nornerel.data.RetSubscribeUpdatePayItems;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class SubscribeUpdatePayItemsCallback extends BaseOkGoCallback<RetSubscribeUpdatePayItems> {

    public SubscribeUpdatePayItemsCallback(Activity activity) {
        super(activity);
    }

    @Override
    public RetSubscribeUpdatePayItems convertResponse(Response response) throws Throwable {
        RetSubscribeUpdatePayItems retSubscribeUpdatePayItems = null;
        try {
            // Created before parsing, so a JSONException still returns an object with the fields
            // set up to that point.
            retSubscribeUpdatePayItems = new RetSubscribeUpdatePayItems();
            String retString = response.body() != null ? response.body().string() : null;
            JSONObject json = new JSONObject(retString);
            retSubscribeUpdatePayItems.setCode(json.optString("code"));
            retSubscribeUpdatePayItems.setDescribe(json.optString("describe"));
            retSubscribeUpdatePayItems.setVersionUpdate(json);

            // Whatever data holds is kept as text: an object or array is stored as its JSON text,
            // and a missing key as an empty string.
            retSubscribeUpdatePayItems.setData(json.optString("data"));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return retSubscribeUpdatePayItems;
    }
}

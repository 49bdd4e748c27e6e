/*
 * Produces a plain RetBase holding only "code", "describe" and the root object passed to
 * setVersionUpdate. It serves responses whose body needs no further fields.
 */
package com.nornerel.http.callback;

import android.app.Activity;

import com.nornerel.data.RetBase;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonCallback extends BaseOkGoCallback<RetBase> {
    private final String TAG = "CommonCallback";

    public CommonCallback(Activity activity) {
        super(activity);
    }

    @Override
    public RetBase convertResponse(Response response) throws Throwable {
        // TAG is passed to the RetBase constructor, so this result carries the callback's own tag.
        RetBase retCommon = new RetBase(TAG);
        try {
            JSONObject object = new JSONObject(response.body() != null ? response.body().string() : null);
            retCommon.setCode(object.optString("code"));
            retCommon.setDescribe(object.optString("describe"));
            retCommon.setVersionUpdate(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return retCommon;
    }
}

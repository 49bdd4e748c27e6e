/*
 * Reads a registration response into a RetRegistger: code and describe from the top level, the
 * full object to setVersionUpdate, and the data value kept as the user id string.
 */
package com.nornerel.http.callback;

import android.app.Activity;

import com.nornerel.data.RetRegistger;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterCallback extends BaseOkGoCallback<RetRegistger> {

    public RegisterCallback(Activity activity) {
        super(activity);
    }

    @Override
    public RetRegistger convertResponse(Response response) throws Throwable {
        RetRegistger ret = null;
        try {
            ret = new RetRegistger();
            String retString = response.body() != null ? response.body().string() : null;
            JSONObject json = new JSONObject(retString);
            ret.setCode(json.optString("code"));
            ret.setDescribe(json.optString("describe"));
            ret.setVersionUpdate(json);

            // data is read as a plain value, not an object; a number such as 1024 is stored as
            // "1024", and a missing key as an empty string.
            ret.setUserid(json.optString("data"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret;
    }
}

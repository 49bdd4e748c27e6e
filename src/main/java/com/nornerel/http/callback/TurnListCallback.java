/*
 * Converts a turn-list reply into a RetTurnList. Its lower, some and top groups are each built by
 * parseList from the matching array under data. Code and describe come from the top level, and the
 * full object goes to setVersionUpdate. A body that fails to parse is printed and returned as an
 * empty RetTurnList.
 */
package com.nornerel.http.callback;

import android.app.Activity;

import com.nornerel.data.RetTurnList;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取转单列表回调
 */

public class TurnListCallback extends BaseOkGoCallback<RetTurnList> {

    public TurnListCallback(Activity activity) {
        super(activity);
    }

    @Override
    public RetTurnList convertResponse(Response response) throws Throwable {
        // Built before parsing so that a failed parse still returns a non-null object.
        RetTurnList retTurnList = new RetTurnList();
        try {
            JSONObject jsonObject = new JSONObject(response.body() == null ? null : response.body().string());
            retTurnList.setCode(jsonObject.optString("code"));
            retTurnList.setDescribe(jsonObject.optString("describe"));
            retTurnList.setVersionUpdate(jsonObject);
            JSONObject dataObject = jsonObject.optJSONObject("data");
            if (dataObject != null) {
                // The three groups are parsed independently, so a missing array gives null for
                // that group only.
                retTurnList.setLower(parseList(dataObject.optJSONArray("lower")));
                retTurnList.setSome(parseList(dataObject.optJSONArray("some")));
                retTurnList.setTop(parseList(dataObject.optJSONArray("top")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return retTurnList;
    }

    /**
     * Returns null, not an empty list, when the array is missing or has no elements, so each group
     * needs a null check. Non-object entries are skipped, so [{...}, "x"] gives a one-item list.
     */
    private List<RetTurnList.TurnUserInfo> parseList(JSONArray array) {
        if (array != null && array.length() > 0) {
            List<RetTurnList.TurnUserInfo> turnUserInfoList = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);
                if (object != null) {
                    RetTurnList.TurnUserInfo turnUserInfo = new RetTurnList.TurnUserInfo();
                    // Missing keys come back as optString defaults, so a user entry is kept even
                    // when some of its fields are absent.
                    turnUserInfo.setId(object.optString("id"));
                    turnUserInfo.setUserName(object.optString("userName"));
                    turnUserInfo.setTelphone(object.optString("telphone"));
                    turnUserInfo.setAccType(object.optString("accType"));
                    turnUserInfo.setObjectId(object.optString("objectId"));
                    turnUserInfoList.add(turnUserInfo);
                }
            }
            return turnUserInfoList;
        } else {
            return null;
        }
    }
}

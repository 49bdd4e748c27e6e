/*
 * Builds a RetHallNew from an HTTP response. After the usual "code", "describe" and root object,
 * it reads the "data" object. Its "turnList", "notAcceptList" and "handlingList" arrays go through
 * the same parseHallList, and each becomes a list of HallChildInfo. Each list is null, not empty,
 * when its array is missing or empty.
 */
package com.nornerel.http.callback;

import android.app.Activity;

import com.nornerel.data.HallChildInfo;
import com.nornerel.data.RetHallNew;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 大厅回调
 */
public class HallNewCallback extends BaseOkGoCallback<RetHallNew> {
    public HallNewCallback(Activity activity) {
        super(activity);
    }

    @Override
    public RetHallNew convertResponse(Response response) throws Throwable {
        RetHallNew retHallNew = new RetHallNew();
        try {
            JSONObject object = new JSONObject(response.body() != null ? response.body().string() : null);
            retHallNew.setCode(object.optString("code"));
            retHallNew.setDescribe(object.optString("describe"));
            retHallNew.setVersionUpdate(object);
            // Here "data" must be an object; when it is absent, all three lists remain unset.
            JSONObject data = object.optJSONObject("data");
            if (data != null) {
                // The three calls are independent. A missing array only nulls its own list, and
                // non-object entries are skipped inside parseHallList.
                retHallNew.setTurnList(parseHallList(data.optJSONArray("turnList")));
                retHallNew.setNotAcceptList(parseHallList(data.optJSONArray("notAcceptList")));
                retHallNew.setHandlingList(parseHallList(data.optJSONArray("handlingList")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return retHallNew;
    }

    /**
     * Shared by the three hall lists. It returns null for a null or empty array, and otherwise one
     * HallChildInfo per object element, skipping any other element.
     */
    private List<HallChildInfo> parseHallList(JSONArray array) {
        if (array != null && array.length() > 0) {
            List<HallChildInfo> list = new ArrayList<>();
            for(int i = 0; i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);
                if (object != null) {
                    HallChildInfo info = new HallChildInfo();
                    info.setId(object.optString("id"));
                    info.setSubject(object.optString("subject"));
                    info.setAddress(object.optString("address"));
                    info.setMoney(object.optString("money"));
                    info.setPlanStartTime(object.optString("planStartTime"));
                    // The key "label" is read and stored through setLable.
                    info.setLable(object.optString("label"));
                    info.setWoType(object.optString("woType"));
                    info.setSubId(object.optString("subId"));
                    info.setBuss_id(object.optString("buss_id"));
                    info.setWoCode(object.optString("woCode"));
                    info.setHandleBy(object.optString("handleBy"));
                    info.setWoStatusStr(object.optString("woStatusStr"));
                    info.setIsNewCreate(object.optString("isNewCreate"));
                    info.setImgFlag(object.optString("imgFlag"));
                    // Every object element is added, even one missing all keys, in which case all
                    // its fields are empty strings.
                    list.add(info);
                }
            }
            return list;
        }
        return null;
    }
}

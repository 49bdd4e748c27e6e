/*
 * Builds a RetExpressCompanyList from an HTTP response. After the usual "code", "describe" and
 * root object, the "data" array is handed to parseList, which maps each object to an
 * ExpressCompanyInfo with three delivery strings. The result's print() is called after parsing.
 */
package com.nornerel.http.callback;

import android.app.Activity;

import com.nornerel.data.RetExpressCompanyList;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 物流公司列表回调
 */
public class ExpressCompanyListCallback extends BaseOkGoCallback<RetExpressCompanyList> {

    public ExpressCompanyListCallback(Activity activity) {
        super(activity);
    }

    @Override
    public RetExpressCompanyList convertResponse(Response response) throws Throwable {
        RetExpressCompanyList ret = new RetExpressCompanyList();
        try {
            JSONObject object = new JSONObject(response.body() != null ? response.body().string() : null);
            ret.setCode(object.optString("code"));
            ret.setDescribe(object.optString("describe"));
            ret.setVersionUpdate(object);
            JSONArray array = object.optJSONArray("data");
            if (array != null) {
                // Because parseList returns null for an empty array, "data": [] and a missing
                // "data" both leave the list null.
                ret.setList(parseList(array));
            }
            ret.print();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Returns null for a null or empty array, and otherwise a list of the object elements only.
     * For example, [{...}, "x"] gives a one-item list.
     */
    private List<RetExpressCompanyList.ExpressCompanyInfo> parseList(JSONArray array) {
        if (array != null && array.length() > 0) {
            List<RetExpressCompanyList.ExpressCompanyInfo> list = new ArrayList<>();
            for(int i = 0; i < array.length(); i++) {
                // optJSONObject skips non-object elements quietly instead of throwing, so one bad
                // entry does not stop the rest.
                JSONObject object = array.optJSONObject(i);
                if (object != null) {
                    RetExpressCompanyList.ExpressCompanyInfo info = new RetExpressCompanyList.ExpressCompanyInfo();
                    info.setApiDeliveryCode(object.optString("apiDeliveryCode"));
                    info.setDeliveryCode(object.optString("deliveryCode"));
                    info.setDeliveryName(object.optString("deliveryName"));
                    list.add(info);
                }
            }
            return list;
        }
        return null;
    }
}

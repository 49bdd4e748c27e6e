/*
 * Converts a subscription pay-item response into RetSubscribePayItems. Code and describe come from
 * the top level, and the full object goes to setVersionUpdate. Each object in the data array
 * becomes one PayItmeInfo in a list. Fields are copied as strings through optString, so absent
 * keys give empty strings. A JSONException is printed and the object built so far is returned.
 */
package com.nornerel.http.callback;

import android.app.Activity;

import com.nornerel.data.RetSubscribePayItems;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubscribePayItemsCallback extends BaseOkGoCallback<RetSubscribePayItems> {

    public SubscribePayItemsCallback(Activity activity) {
        super(activity);
    }

    @Override
    public RetSubscribePayItems convertResponse(Response response) throws Throwable {
        RetSubscribePayItems retSubscribePayItems = null;
        try {
            retSubscribePayItems = new RetSubscribePayItems();
            String retString = response.body() != null ? response.body().string() : null;
            JSONObject json = new JSONObject(retString);
            retSubscribePayItems.setCode(json.optString("code"));
            retSubscribePayItems.setDescribe(json.optString("describe"));
            retSubscribePayItems.setVersionUpdate(json);

            JSONArray array = json.optJSONArray("data");
            // setList is called only for a non-empty array; a missing, non-array or empty data
            // never calls it.
            if (array != null && array.length() > 0) {
                // Attached before the loop; items are added to this same list afterwards.
                List<RetSubscribePayItems.PayItmeInfo> listData = new ArrayList<>();
                retSubscribePayItems.setList(listData);
                for (int i = 0; i < array.length(); i++) {
                    // optJSONObject returns null for entries that are not objects, so for data
                    // [{...}, "x", {...}] the string is skipped and the list holds two items,
                    // rather than the parse stopping as getJSONObject would make it.
                    JSONObject item = array.optJSONObject(i);
                    if (item != null) {
                        RetSubscribePayItems.PayItmeInfo payItmeInfo = new RetSubscribePayItems.PayItmeInfo();
                        payItmeInfo.setId(item.optString("id"));
                        payItmeInfo.setSubId(item.optString("subId"));
                        payItmeInfo.setPayType(item.optString("payType"));
                        payItmeInfo.setPayId(item.optString("payId"));
                        payItmeInfo.setPayDesc(item.optString("payDesc"));
                        payItmeInfo.setPrice(item.optString("price"));
                        payItmeInfo.setIsAccount(item.optString("isAccount"));
                        payItmeInfo.setStatus(item.optString("status"));
                        payItmeInfo.setTimeStamp(item.optString("timeStamp"));
                        payItmeInfo.setCreateBy(item.optString("createBy"));
                        payItmeInfo.setCreateTime(item.optString("createTime"));
                        listData.add(payItmeInfo);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return retSubscribePayItems;
    }
}

/*
 * Builds a RetAftermarket from an HTTP response by parsing the body as JSON with org.json. The
 * top-level "code" and "describe" strings go onto the result first, and the whole root object is
 * passed to setVersionUpdate. Then each object in the "data" array becomes an AftermarketInfo. An
 * item gets an AftermarketSubInfo only when it has a nested "subInfo.subscribes" object. The
 * Activity is handed to the base class at construction, and convertResponse is the override that
 * produces the typed result.
 */
package com.nornerel.http.callback;

import android.app.Activity;

import com.nornerel.data.RetAftermarket;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AftermarketCallback extends BaseOkGoCallback<RetAftermarket> {

    public AftermarketCallback(Activity activity) {
        super(activity);
    }

    @Override
    public RetAftermarket convertResponse(Response response) throws Throwable {
        RetAftermarket ret = new RetAftermarket();
        try {
            // The body is read once with string() and handed to the parser. Body text that is not
            // a JSON object throws JSONException here, so ret comes back with no fields set.
            JSONObject object = new JSONObject(response.body() != null ? response.body().string() : null);
            // optString yields an empty string for an absent key, so each String field below is ""
            // rather than null when the server leaves it out.
            ret.setCode(object.optString("code"));
            ret.setDescribe(object.optString("describe"));
            // The full root object is passed here, not one field, so whatever setVersionUpdate
            // reads comes from the top level of the response.
            ret.setVersionUpdate(object);
            // optJSONArray gives null when "data" is absent or is not an array, and then ret gets
            // no list at all; "data": [] instead yields an empty list.
            JSONArray array = object.optJSONArray("data");
            if (array != null) {
                List<RetAftermarket.AftermarketInfo> list = new ArrayList<>();
                ret.setList(list);
                for(int i = 0; i < array.length(); i++) {
                    // optJSONObject returns null for an element that is not an object, so that
                    // element is skipped and list positions can drift from array positions; for
                    // example, [{...}, 5, {...}] yields two items.
                    JSONObject item = array.optJSONObject(i);
                    if (item != null) {
                        RetAftermarket.AftermarketInfo info = new RetAftermarket.AftermarketInfo();
                        info.setId(item.optString("id"));
                        info.setSubscribeId(item.optString("subscribeId"));
                        info.setType(item.optString("type"));
                        info.setDescribe(item.optString("describe"));
                        info.setIsagree(item.optString("isagree"));
                        info.setIsfinish(item.optString("isfinish"));
                        info.setCustName(item.optString("custName"));
                        info.setCustTel(item.optString("custTel"));
                        info.setImgPath(item.optString("imgPath"));
                        JSONObject subInfoObject = item.optJSONObject("subInfo");
                        // Both "subInfo" and its "subscribes" member must be objects; if either is
                        // missing, info has no sub info but is still added to the list.
                        if (subInfoObject != null) {
                            JSONObject subscribesObject = subInfoObject.optJSONObject("subscribes");
                            if (subscribesObject != null) {
                                RetAftermarket.AftermarketSubInfo subInfo = new RetAftermarket.AftermarketSubInfo();
                                subInfo.setId(subscribesObject.optString("id"));
                                subInfo.setSubject(subscribesObject.optString("subject"));
                                subInfo.setWoId(subscribesObject.optString("woId"));
                                subInfo.setSubscribeCode(subscribesObject.optString("subscribeCode"));
                                subInfo.setPayType(subscribesObject.optString("payType"));
                                subInfo.setPayPrice(subscribesObject.optString("payPrice"));
                                subInfo.setDesc(subscribesObject.optString("desc"));
                                info.setSubInfo(subInfo);
                            }
                        }
                        list.add(info);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret;
    }
}

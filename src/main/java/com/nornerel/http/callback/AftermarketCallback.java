package com.nornerel.http.callback;

import android.app.Activity;

import com.nornerel.data.RetAftermarket;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the after-sales list response into RetAftermarket. Every field is read as a string, so a
 * missing key becomes an empty string, not null.
 */
public class AftermarketCallback extends BaseOkGoCallback<RetAftermarket> {

    public AftermarketCallback(Activity activity) {
        super(activity);
    }

    @Override
    public RetAftermarket convertResponse(Response response) throws Throwable {
        RetAftermarket ret = new RetAftermarket();
        try {
            // A null body is passed on as null instead of being read. Only JSONException is caught
            // below; anything else propagates out of this method.
            JSONObject object = new JSONObject(response.body() != null ? response.body().string() : null);
            ret.setCode(object.optString("code"));
            ret.setDescribe(object.optString("describe"));
            ret.setVersionUpdate(object);
            // A missing or non-array "data" leaves the list unset, while an empty array gives an
            // empty list.
            JSONArray array = object.optJSONArray("data");
            if (array != null) {
                List<RetAftermarket.AftermarketInfo> list = new ArrayList<>();
                ret.setList(list);
                for(int i = 0; i < array.length(); i++) {
                    // optJSONObject skips elements that are not objects instead of ending the
                    // whole parse.
                    JSONObject object2 = array.optJSONObject(i);
                    if (object2 != null) {
                        RetAftermarket.AftermarketInfo info = new RetAftermarket.AftermarketInfo();
                        info.setId(object2.optString("id"));
                        info.setSubscribeId(object2.optString("subscribeId"));
                        info.setType(object2.optString("type"));
                        info.setDescribe(object2.optString("describe"));
                        info.setIsagree(object2.optString("isagree"));
                        info.setIsfinish(object2.optString("isfinish"));
                        info.setCustName(object2.optString("custName"));
                        info.setCustTel(object2.optString("custTel"));
                        info.setImgPath(object2.optString("imgPath"));
                        // The sub-info sits two levels deep, subInfo then subscribes. If either
                        // level is missing, the entry is still added but has no sub-info.
                        JSONObject object3 = object2.optJSONObject("subInfo");
                        if (object3 != null) {
                            JSONObject object4 = object3.optJSONObject("subscribes");
                            if (object4 != null) {
                                RetAftermarket.AftermarketSubInfo subInfo = new RetAftermarket.AftermarketSubInfo();
                                subInfo.setId(object4.optString("id"));
                                subInfo.setSubject(object4.optString("subject"));
                                subInfo.setWoId(object4.optString("woId"));
                                subInfo.setSubscribeCode(object4.optString("subscribeCode"));
                                subInfo.setPayType(object4.optString("payType"));
                                subInfo.setPayPrice(object4.optString("payPrice"));
                                subInfo.setDesc(object4.optString("desc"));
                                info.setSubInfo(subInfo);
                            }
                        }
                        list.add(info);
                    }
                }
            }
        } catch (JSONException e) {
            // On a parse error the partly filled result is still returned, with whatever code and
            // describe were set before the failure.
            e.printStackTrace();
        }
        return ret;
    }
}

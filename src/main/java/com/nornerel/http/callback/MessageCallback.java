/*
 * Turns a message-list response body into a RetMessage. The top-level code and describe strings
 * are copied, and the whole object goes to setVersionUpdate. Each object in the data array becomes
 * a MessageInfo, with an optional MetaInfo built from its meta object. Missing keys read as empty
 * strings through optString. A JSONException is printed and the partly filled RetMessage is still
 * returned, while any other exception leaves the method.
 */
package com.nornerel.http.callback;

import android.app.Activity;

import com.nornerel.data.RetMessage;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageCallback extends BaseOkGoCallback<RetMessage> {

    public MessageCallback(Activity activity) {
        super(activity);
    }

    @Override
    public RetMessage convertResponse(Response response) throws Throwable {
        RetMessage retMessage = null;
        try {
            // Created before parsing, so a JSON failure still returns a non-null object carrying
            // whatever was set before the failure.
            retMessage = new RetMessage();
            String retString = response.body() != null ? response.body().string() : null;
            JSONObject json = new JSONObject(retString);
            retMessage.setCode(json.optString("code"));
            retMessage.setDescribe(json.optString("describe"));
            retMessage.setVersionUpdate(json);

            JSONArray array = json.optJSONArray("data");
            if (array != null) {
                List<RetMessage.MessageInfo> listData = new ArrayList<>();
                // The list is attached before it is filled, so items added before a failure stay
                // on the result: for data [{...}, 5], getJSONObject throws on the second entry and
                // the result keeps a list of one.
                retMessage.setList(listData);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    if (item != null) {
                        RetMessage.MessageInfo messageInfo = new RetMessage.MessageInfo();
                        messageInfo.setId(item.optString("id"));
                        messageInfo.setTime(item.optString("time"));
                        messageInfo.setTitle(item.optString("title"));
                        messageInfo.setContent(item.optString("content"));
                        messageInfo.setMsgStatus(item.optString("msgStatus"));

                        // meta is optional; when it is absent or not an object, setMetaInfo is
                        // never called for this item.
                        JSONObject meta = item.optJSONObject("meta");
                        if (meta != null) {
                            RetMessage.MetaInfo metaInfo = new RetMessage.MetaInfo();
                            metaInfo.setContent(meta.optString("content"));
                            metaInfo.setSubId(meta.optString("subId"));
                            metaInfo.setBusType(meta.optString("busType"));
                            metaInfo.setProInterface(meta.optString("proInterface"));
                            messageInfo.setMetaInfo(metaInfo);
                        }
                        listData.add(messageInfo);
                    }
                }
            }
            retMessage.print();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return retMessage;
    }
}

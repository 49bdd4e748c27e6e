/*
 * Builds a RetTicket list from a work-order list response. Code and describe come from the top
 * level, and the full object goes to setVersionUpdate. Each object in the data array becomes a
 * TicketItem. A JSONException is printed and the partial result returned.
 */
package com.nornerel.http.callback;

import android.app.Activity;

import com.nornerel.data.RetTicket;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TicketCallback extends BaseOkGoCallback<RetTicket> {

    public TicketCallback(Activity activity) {
        super(activity);
    }

    @Override
    public RetTicket convertResponse(Response response) throws Throwable {
        RetTicket retTicket = null;
        try {
            retTicket = new RetTicket();
            String retString = response.body() != null ? response.body().string() : null;
            JSONObject json = new JSONObject(retString);
            retTicket.setCode(json.optString("code"));
            retTicket.setDescribe(json.optString("describe"));
            retTicket.setVersionUpdate(json);
            JSONArray array = json.optJSONArray("data");
            // A missing, non-array or empty data never calls setList.
            if (array != null && array.length() > 0) {
                List<RetTicket.TicketItem> listItems = new ArrayList<>();
                retTicket.setList(listItems);
                for (int i = 0; i < array.length(); i++) {
                    // Non-object entries give null here and are skipped instead of ending the
                    // parse.
                    JSONObject item = array.optJSONObject(i);
                    if (item != null) {
                        // TicketItem is created through retTicket.new, so it is an inner class
                        // bound to this RetTicket instance.
                        RetTicket.TicketItem itemInfo = retTicket.new TicketItem();
                        itemInfo.setId(item.optString("id"));
                        // The JSON keys woSubject and modifyTime feed setSubject and setModify.
                        itemInfo.setSubject(item.optString("woSubject"));
                        itemInfo.setAddress(item.optString("address"));
                        itemInfo.setModify(item.optString("modifyTime"));
                        itemInfo.setPlanStartTime(item.optString("planStartTime"));
                        itemInfo.setIsNewCreate(item.optString("isNewCreate"));
                        listItems.add(itemInfo);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return retTicket;
    }
}

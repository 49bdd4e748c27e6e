/*
 * Converts a work-order detail response into RetTicketDetails. After the code and describe
 * envelope and setVersionUpdate, the data object fills a TicketDetail. The optional stepList
 * becomes a map of steps keyed by woStep, actionList becomes a list of TicketAction, and appraisal
 * becomes a TicketAppraisal whose comma-separated img string is split into an image array by
 * parseImageList. Every field is read with optString, so absent keys give empty strings. A
 * JSONException anywhere is printed and the object built up to that point is returned.
 */
package com.nornerel.http.callback;

import android.app.Activity;

import com.nornerel.data.RetTicketDetails;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TicketDetailsCallback extends BaseOkGoCallback<RetTicketDetails> {

    public TicketDetailsCallback(Activity activity) {
        super(activity);
    }

    @Override
    public RetTicketDetails convertResponse(Response response) throws Throwable {
        RetTicketDetails retTicketDetails = null;
        try {
            retTicketDetails = new RetTicketDetails();
            String retString = response.body() != null ? response.body().string() : null;
            JSONObject json = new JSONObject(retString);

            retTicketDetails.setCode(json.optString("code"));
            retTicketDetails.setDescribe(json.optString("describe"));
            retTicketDetails.setVersionUpdate(json);
            // getJSONObject throws when data is absent or not an object, so the catch runs and no
            // TicketDetail, steps, actions or appraisal are set.
            JSONObject data = json.getJSONObject("data");

            RetTicketDetails.TicketDetail detail = new RetTicketDetails.TicketDetail();
            // The detail is attached before its fields are filled, so a later failure still leaves
            // it on the result.
            retTicketDetails.setDetail(detail);
            detail.setWoId(data.optString("woId"));
            detail.setWoCode(data.optString("woCode"));
            detail.setSubject(data.optString("subject"));
            detail.setAddress(data.optString("address"));
            detail.setDescription(data.optString("description"));
            detail.setPlanStartTime(data.optString("planStartTime"));
            detail.setContactor(data.optString("contactor"));
            detail.setMobileNumber(data.optString("mobileNumber"));
            detail.setImages(data.optString("images"));
            detail.setWoStatus(data.optString("woStatus"));
            detail.setDealType(data.optString("dealType"));
            detail.setLabel(data.optString("label"));
            detail.setSubId(data.optString("subId"));
            detail.setSubCode(data.optString("subCode"));

            JSONArray stepList = data.optJSONArray("stepList");
            // A missing or empty stepList never calls setSteps.
            if (stepList != null && stepList.length() > 0) {
                HashMap<String, RetTicketDetails.TickteStep> stepMap = new HashMap<>();
                retTicketDetails.setSteps(stepMap);
                for (int i = 0; i < stepList.length(); i++) {
                    // getJSONObject throws on a non-object entry, ending the whole parse; the
                    // steps already in the map stay on the result.
                    JSONObject item = stepList.getJSONObject(i);
                    if (item != null) {
                        RetTicketDetails.TickteStep info = new RetTicketDetails.TickteStep();
                        info.setWoStep(item.optString("woStep"));
                        info.setStepName(item.optString("stepName"));
                        info.setDescription(item.optString("description"));
                        info.setTime(item.optString("time"));
                        info.setImg(item.optString("img"));
                        info.setScore(item.optString("score"));
                        // Keyed by the step's own woStep text, so two steps with the same woStep
                        // keep only the later one, and steps without woStep share the empty-string
                        // key.
                        stepMap.put(info.getWoStep(), info);
                    }
                }
            }

            JSONArray actionList = data.optJSONArray("actionList");
            if (actionList != null && actionList.length() > 0) {
                List<RetTicketDetails.TicketAction> listAction = new ArrayList<>();
                retTicketDetails.setActions(listAction);

                for (int i = 0; i < actionList.length(); i++) {
                    // As with steps, a non-object entry throws and stops the parse, keeping the
                    // actions added so far.
                    JSONObject item = actionList.getJSONObject(i);
                    if (item != null) {
                        RetTicketDetails.TicketAction action = new RetTicketDetails.TicketAction();
                        action.setActionCode(item.optString("actionCode"));
                        action.setActionName(item.optString("actionName"));
                        listAction.add(action);
                    }
                }
            }

            JSONObject appraisal = data.optJSONObject("appraisal");
            if (appraisal != null) {
                RetTicketDetails.TicketAppraisal ticketAppraisal = new RetTicketDetails.TicketAppraisal();
                retTicketDetails.setAppraisal(ticketAppraisal);
                ticketAppraisal.setScore(appraisal.optString("score"));
                ticketAppraisal.setComment(appraisal.optString("comment"));
                ticketAppraisal.setImg(appraisal.optString("img"));
                ticketAppraisal.setCreateTime(appraisal.optString("createTime"));
                // The image array is derived from the img string just stored; an empty img gives
                // null here, not an empty array.
                String[] imageList = parseImageList(ticketAppraisal.getImg());
                ticketAppraisal.setImageList(imageList);
            }

            retTicketDetails.print();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return retTicketDetails;
    }

    /**
     * Splits a comma-separated image string: "a.jpg,b.jpg" gives ["a.jpg", "b.jpg"], and
     * "a.jpg,,b.jpg," gives ["a.jpg", "", "b.jpg"] because split drops trailing empty strings but
     * keeps inner ones. A null or empty string returns null rather than an empty array, so callers
     * must check for null.
     */
    private String[] parseImageList(String image) {
        if (image != null && !image.equals("")) {
            return image.split(",");
        }
        return null;
    }

}

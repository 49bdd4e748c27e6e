/*
 * Converts the newer work-order detail response into RetTicketDetails, filling the same result
 * type as TicketDetailsCallback but with extra fields. After the code and describe envelope and
 * setVersionUpdate, data fills a TicketDetail that includes createBy, turnLogStr, isPrint and
 * isTurn. stepList becomes a map keyed by each step's position, and actionList becomes
 * TicketActionNew entries through setActionsNew. appraisal becomes a TicketAppraisal with its img
 * string split by parseImageList, and paidItemList becomes TicketPayItem entries. A JSONException
 * is printed and the partial result returned.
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

public class TicketDetailsNewCallback extends BaseOkGoCallback<RetTicketDetails> {

    public TicketDetailsNewCallback(Activity activity) {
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
            // getJSONObject throws on a missing or non-object data; the catch then returns a
            // result with only the envelope fields.
            JSONObject data = json.getJSONObject("data");

            RetTicketDetails.TicketDetail detail = new RetTicketDetails.TicketDetail();
            // Attached before its fields are set, so whatever is filled before a later failure
            // stays on the result.
            retTicketDetails.setDetail(detail);

            detail.setCreateBy(data.optString("createBy"));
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
            detail.setTurnLogStr(data.optString("turnLogStr"));
            detail.setIsPrint(data.optString("isPrint"));
            detail.setIsTurn(data.optString("isTurn"));
            JSONArray stepList = data.optJSONArray("stepList");
            if (stepList != null && stepList.length() > 0) {
                HashMap<String, RetTicketDetails.TickteStep> stepMap = new HashMap<>();
                retTicketDetails.setSteps(stepMap);
                for (int i = 0; i < stepList.length(); i++) {
                    // getJSONObject throws on a non-object entry and ends the parse, leaving the
                    // map with the steps added before it.
                    JSONObject item = stepList.getJSONObject(i);
                    if (item != null) {
                        RetTicketDetails.TickteStep info = new RetTicketDetails.TickteStep();
                        // The woStep key is the entry's position in stepList, not a value from the
                        // JSON: three steps give keys "0", "1" and "2", so each step gets its own
                        // key and can be looked up by its index as a string.
                        info.setWoStep(Integer.toString(i));
                        info.setStepName(item.optString("stepName"));
                        info.setDescription(item.optString("description"));
                        info.setTime(item.optString("time"));
                        info.setImg(item.optString("img"));
                        info.setScore(item.optString("score"));
                        info.setNewDesc(item.optString("newDesc"));
                        stepMap.put(info.getWoStep(), info);
                    }
                }
            }

            JSONArray actionList = data.optJSONArray("actionList");
            if (actionList != null && actionList.length() > 0) {
                List<RetTicketDetails.TicketActionNew> listAction = new ArrayList<>();
                // Stored through setActionsNew, not setActions, so readers of this result must use
                // the new action list.
                retTicketDetails.setActionsNew(listAction);

                for (int i = 0; i < actionList.length(); i++) {
                    // A non-object action entry throws and ends the parse, as with steps.
                    JSONObject item = actionList.getJSONObject(i);
                    if (item != null) {
                        RetTicketDetails.TicketActionNew action = new RetTicketDetails.TicketActionNew();
                        action.setOperateId(item.optString("operateId"));
                        action.setOperateName(item.optString("operateName"));
                        action.setButtonType(item.optString("buttonType"));
                        action.setButtonColour(item.optString("buttonColour"));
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
                String[] imageList = parseImageList(ticketAppraisal.getImg());
                ticketAppraisal.setImageList(imageList);
            }
            // Unlike the other arrays here, paidItemList uses optJSONObject per entry, so
            // non-object entries are skipped instead of stopping the parse; a missing or empty
            // list never calls setTicketPayItems.
            JSONArray itemList = data.optJSONArray("paidItemList");
            if (itemList != null && itemList.length() > 0) {
                List<RetTicketDetails.TicketPayItem> listItem = new ArrayList<>();
                retTicketDetails.setTicketPayItems(listItem);

                for (int i = 0; i < itemList.length(); i++) {
                    JSONObject item = itemList.optJSONObject(i);
                    if (item != null) {
                        RetTicketDetails.TicketPayItem payItem = new RetTicketDetails.TicketPayItem();
                        payItem.setId(item.optString("id"));
                        payItem.setItemCode(item.optString("itemCode"));
                        payItem.setItemName(item.optString("itemName"));
                        payItem.setPrice(item.optString("price"));
                        payItem.setProductId(item.optString("productId"));
                        payItem.setSpecId(item.optString("specId"));
                        listItem.add(payItem);
                    }
                }
            }
            retTicketDetails.print();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return retTicketDetails;
    }

    /**
     * Splits on commas as in TicketDetailsCallback: "x.png,y.png" gives two names, trailing empty
     * parts are dropped by split, and null or empty input returns null rather than an empty array.
     */
    private String[] parseImageList(String image) {
        if (image != null && !image.equals("")) {
            return image.split(",");
        }
        return null;
    }
}

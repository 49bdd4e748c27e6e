/*
 * Converts a ticket-print HTTP response into a RetTicketPrint. Code and describe are copied from
 * the top level, and the data object, when present, is copied field by field into a
 * TicketPrintInfo along with its product rows and totals. A JSONException never escapes: it is
 * printed, and the result object is returned as far as it was filled.
 */
package com.nornerel.http.callback;

import android.app.Activity;

import com.nornerel.data.RetTicketPrint;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 工单打印回调
 */

public class TicketPrintCallback extends BaseOkGoCallback<RetTicketPrint> {

    public TicketPrintCallback(Activity activity) {
        super(activity);
    }

    @Override
    public RetTicketPrint convertResponse(Response response) throws Throwable {
        // Created outside the try so that it is still returned when the body cannot be parsed.
        RetTicketPrint retTicketPrint = new RetTicketPrint();
        try {
            // string() consumes the OkHttp body stream, so the text can be read only once per
            // response.
            JSONObject object = new JSONObject(response.body() == null ? null : response.body().string());
            retTicketPrint.setCode(object.optString("code"));
            retTicketPrint.setDescribe(object.optString("describe"));
            // Passes the whole top-level object on, not just data, so setVersionUpdate can see
            // every key of the reply.
            retTicketPrint.setVersionUpdate(object);
            JSONObject dataObject = object.optJSONObject("data");
            // Without a data object the result carries only code and describe, and no
            // TicketPrintInfo is attached.
            if (dataObject != null) {
                RetTicketPrint.TicketPrintInfo printInfo = new RetTicketPrint.TicketPrintInfo();
                // optString returns a default value instead of throwing when a key is missing, so
                // one absent field does not stop the rest from being copied.
                printInfo.setSubId(dataObject.optString("subId"));
                printInfo.setContactName(dataObject.optString("contactName"));
                printInfo.setContactTel(dataObject.optString("contactTel"));
                printInfo.setDescription(dataObject.optString("description"));
                printInfo.setSubscribeCode(dataObject.optString("subscribeCode"));
                printInfo.setPayType(dataObject.optString("payType"));
                printInfo.setAddr(dataObject.optString("addr"));
                printInfo.setCustomer(dataObject.optString("customer"));
                printInfo.setCustomerTel(dataObject.optString("customerTel"));
                printInfo.setCreateTime(dataObject.optString("createTime"));
                printInfo.setDiscountPay(dataObject.optString("discountPay"));
                printInfo.setActualPrice(dataObject.optString("actualPrice"));
                JSONArray jsonArray = dataObject.optJSONArray("productList");
                // A missing or empty productList leaves the product list unset rather than setting
                // it to an empty list.
                if (jsonArray != null && jsonArray.length() > 0) {
                    List<RetTicketPrint.ProductInfo> productInfoList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.optJSONObject(i);
                        // Entries that are not JSON objects are skipped, so the list can be
                        // shorter than the array; for example, [{...}, 5, {...}] yields two
                        // products.
                        if (jsonObject != null) {
                            RetTicketPrint.ProductInfo productInfo = new RetTicketPrint.ProductInfo();
                            productInfo.setProductName(jsonObject.optString("productName"));
                            productInfo.setPrice(jsonObject.optString("price"));
                            productInfo.setSubNum(jsonObject.optString("subNum"));
                            productInfoList.add(productInfo);
                        }
                    }
                    printInfo.setProductList(productInfoList);
                }
                // The totals come from a nested totalPay object, whose price and subNum become
                // totalPrice and totalNum.
                JSONObject totalObject = dataObject.optJSONObject("totalPay");
                if (totalObject != null) {
                    printInfo.setTotalPrice(totalObject.optString("price"));
                    printInfo.setTotalNum(totalObject.optString("subNum"));
                }
                retTicketPrint.setInfo(printInfo);
            }
        } catch (JSONException e) {
            // In this block only the JSONObject constructor throws JSONException, so a malformed
            // body yields a result with no fields set.
            e.printStackTrace();
        }
        return retTicketPrint;
    }
}

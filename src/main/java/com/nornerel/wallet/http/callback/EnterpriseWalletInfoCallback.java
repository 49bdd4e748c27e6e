/*
 * Decrypts a wallet-info reply and copies its fields by hand into an EnterpriseWalletInfoBean. The
 * raw body is a JSON object whose text and key fields go to CryptoUtils.decode. The decoded string
 * must itself be JSON carrying code, message, status and an optional data object. Missing string
 * fields become empty strings through optString, and a missing data object leaves the bean's data
 * unset.
 */
package com.nornerel.wallet.http.callback;

import com.excegroup.crypto.CryptoUtils;
import com.nornerel.activity.MainApplication;
import com.nornerel.http.callback.BaseWalletOkGoCallback;
import com.nornerel.wallet.http.bean.EnterpriseWalletInfoBean;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description : 企业钱包信息回调
 */
public class EnterpriseWalletInfoCallback extends BaseWalletOkGoCallback<EnterpriseWalletInfoBean> {
    /**
     * A JSONException is rethrown, so an unparsable answer reaches onError, not onSuccess.
     */
    @Override
    public EnterpriseWalletInfoBean convertResponse(Response response) throws Throwable {
        EnterpriseWalletInfoBean bean = new EnterpriseWalletInfoBean();
        try {
            JSONObject jsonResponse = new JSONObject(response.body() != null ? response.body().string() : null);
            String text = jsonResponse.optString("text");
            String key = jsonResponse.optString("key");
            String decode = CryptoUtils.decode(MainApplication.getInstance(), key, text);
            // A decrypted string that is not a JSON object throws here, before any field of the
            // bean is set.
            JSONObject jsondecode = new JSONObject(decode);
            String code = jsondecode.optString("code");
            String message = jsondecode.optString("message");
            String status = jsondecode.optString("status");
            bean.setCode(code);
            bean.setMessage(message);
            bean.setStatus(status);
            JSONObject dataObject = jsondecode.optJSONObject("data");
            if (dataObject != null) {
                EnterpriseWalletInfoBean.DataBean dataBean = new EnterpriseWalletInfoBean.DataBean();

                // The data bean is attached first and then filled in place, so the order of these
                // setters does not matter.
                bean.setData(dataBean);
                dataBean.setIsOpen(dataObject.optString("isOpen"));
               /*
                * 启用时间
                * */
                dataBean.setActiveTime(dataObject.optLong("activeTime"));

                dataBean.setCompanyWalletName(dataObject.optString("companyWalletName"));
                dataBean.setReceiverName(dataObject.optString("receiverName"));
                dataBean.setIsShowRed(dataObject.optString("isShowRed"));
                // The receiveBusiness list is set only when the array exists, and entries that are
                // not objects are skipped, so the list can be shorter than the array.
                JSONArray jsonArray = dataObject.optJSONArray("receiveBusiness");
                if (jsonArray != null) {
                    List<EnterpriseWalletInfoBean.DataBean.ReceiveBusinessBean> list = new ArrayList<>();
                    dataBean.setReceiveBusiness(list);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject businessObject = jsonArray.optJSONObject(i);
                        if (businessObject != null) {
                            EnterpriseWalletInfoBean.DataBean.ReceiveBusinessBean businessBean = new EnterpriseWalletInfoBean.DataBean.ReceiveBusinessBean();
                            businessBean.setBusinessName(businessObject.optString("businessName"));
                            list.add(businessBean);
                        }
                    }
                }
            }
            response.close();
        } catch (JSONException e) {
            e.printStackTrace();
            // OkGo reports it through onError.
            throw e;
        }

        return bean;
    }
}

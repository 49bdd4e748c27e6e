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
            JSONObject jsondecode = new JSONObject(decode);
            String code = jsondecode.optString("code");
            String message = jsondecode.optString("message");
            String status = jsondecode.optString("status");
            bean.setCode(code);
            bean.setMessage(message);
            bean.setStatus(status);
            // "data" is optional. If it is absent or not an object, getData() stays null.
            JSONObject jsonObject = jsondecode.optJSONObject("data");
            if (jsonObject != null) {
                EnterpriseWalletInfoBean.DataBean dataBean = new EnterpriseWalletInfoBean.DataBean();

                bean.setData(dataBean);
                dataBean.setIsOpen(jsonObject.optString("isOpen"));
               /*
                * 启用时间
                * */
                dataBean.setActiveTime(jsonObject.optLong("activeTime"));

                dataBean.setCompanyWalletName(jsonObject.optString("companyWalletName"));
                dataBean.setReceiverName(jsonObject.optString("receiverName"));
                dataBean.setIsShowRed(jsonObject.optString("isShowRed"));
                JSONArray jsonArray = jsonObject.optJSONArray("receiveBusiness");
                if (jsonArray != null) {
                    List<EnterpriseWalletInfoBean.DataBean.ReceiveBusinessBean> list = new ArrayList<>();
                    // The list is attached before filling, so an empty array yields an empty list
                    // rather than null.
                    dataBean.setReceiveBusiness(list);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.optJSONObject(i);
                        // Entries that are not JSON objects are skipped.
                        if (object != null) {
                            EnterpriseWalletInfoBean.DataBean.ReceiveBusinessBean objectBean = new EnterpriseWalletInfoBean.DataBean.ReceiveBusinessBean();
                            objectBean.setBusinessName(object.optString("businessName"));
                            list.add(objectBean);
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

/*
 * Decrypts the collection-record reply and maps it onto OrderListBean with Gson. The outer JSON's
 * text and key fields go to CryptoUtils.decode, and the result is parsed once only to reject
 * non-JSON before Gson binds it. Nothing is caught here, so a bad reply ends in the fragment's
 * onError.
 */
package com.nornerel.wallet.http.callback;

import android.text.TextUtils;

import com.excegroup.crypto.CryptoUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nornerel.activity.MainApplication;
import com.nornerel.http.callback.BaseWalletOkGoCallback;
import com.nornerel.wallet.http.bean.OrderListBean;

import okhttp3.Response;

import org.json.JSONObject;

/**
 * Description :收款记录回调
 */
public class CollectionRecordListCallback extends BaseWalletOkGoCallback<OrderListBean> {

    @Override
    public OrderListBean convertResponse(Response response) throws Throwable {
        JSONObject jsonResponse = new JSONObject(response.body() != null ? response.body().string() : null);
        String text = jsonResponse.optString("text");
        String key = jsonResponse.optString("key");
        String decode = CryptoUtils.decode(MainApplication.getInstance(), key, text);
        //解密结果须为JSON，否则抛出异常
        new JSONObject(decode);
        // Stays null for an empty decrypted string; the fragment treats a null body as a failure.
        OrderListBean commonBean = null;
        if (!TextUtils.isEmpty(decode)) {
            commonBean = new Gson().fromJson(decode, new TypeToken<OrderListBean>() {
            }.getType());
        }
        response.close();
        return commonBean;
    }

}

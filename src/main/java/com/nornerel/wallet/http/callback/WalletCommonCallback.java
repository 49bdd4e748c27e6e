/*
 * Decrypts a reply whose outer JSON has text and key fields and keeps only the code, message and
 * status of the decrypted JSON in a WalletCommonBean; any other content is ignored. A
 * JSONException from either parse is printed and rethrown, so the request ends in onError.
 */
package com.nornerel.wallet.http.callback;

import com.excegroup.crypto.CryptoUtils;
import com.nornerel.activity.MainApplication;
import com.nornerel.http.callback.BaseWalletOkGoCallback;
import com.nornerel.wallet.http.bean.WalletCommonBean;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description :
 *   服务架构通用的bean类型
 */
public class WalletCommonCallback extends BaseWalletOkGoCallback<WalletCommonBean> {
    @Override
    public WalletCommonBean convertResponse(Response response) throws Throwable {
        // Fields absent from the decrypted JSON end up as empty strings, because optString returns
        // empty for a missing key.
        WalletCommonBean commonBean = new WalletCommonBean();
        try {
            JSONObject jsonResponse = new JSONObject(response.body() != null ? response.body().string() : null);
            String text = jsonResponse.optString("text");
            String key = jsonResponse.optString("key");
            String decode = CryptoUtils.decode(MainApplication.getInstance(), key, text);
            // The decrypted text must be a JSON object, or the catch below rethrows.
            JSONObject jsondecode = new JSONObject(decode);
            String code = jsondecode.optString("code");
            String message = jsondecode.optString("message");
            String status = jsondecode.optString("status");
            commonBean.setCode(code);
            commonBean.setMessage(message);
            commonBean.setStatus(status);
            response.close();

        } catch (JSONException e) {
            e.printStackTrace();
            // OkGo reports it through onError.
            throw e;
        }

        return commonBean;
    }
}

/*
 * Abstract OkGo callback that reads the body as a string, decrypts its text field with its key
 * field, and passes the decrypted string, unparsed, on as the result.
 */
package com.nornerel.wallet.http.callback;

import com.excegroup.crypto.CryptoUtils;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.convert.StringConvert;
import com.nornerel.activity.MainApplication;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description :  钱包请求结果String回调
 */
public abstract class WalletStringCallback extends AbsCallback<String> {
    /**
     * Reads the raw response body into a string for convertResponse.
     */
    private StringConvert convert = new StringConvert();

    @Override
    public String convertResponse(Response response) throws Throwable {
        String s = convert.convertResponse(response);
        try {
            JSONObject jsonResponse = new JSONObject(s);
            String text = jsonResponse.optString("text");
            String key = jsonResponse.optString("key");
            String decode = CryptoUtils.decode(MainApplication.getInstance(), key, text);
            response.close();
            return decode;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;

    }
}

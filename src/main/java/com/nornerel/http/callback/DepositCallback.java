/*
 * Maps the whole response body onto a DepositBean with Gson reflection, unlike the other
 * callbacks, which copy fields by hand.
 */
package com.nornerel.http.callback;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nornerel.data.DepositBean;

import okhttp3.Response;

public class DepositCallback extends BaseOkGoCallback<DepositBean> {
    public DepositCallback(Activity activity) {
        super(activity);
    }

    @Override
    public DepositBean convertResponse(Response response) throws Throwable {
        Gson gson = new Gson();

        // The anonymous subclass keeps the generic type at runtime so that Gson can read it.
        TypeToken<DepositBean> token = new TypeToken<DepositBean>() {
        };

        // body() is used without a null check here, unlike the org.json callbacks.
        DepositBean depositBean = gson.fromJson(response.body().string(), token.getType());
        // 手动关闭响应
        response.close();
        return depositBean;
    }
}

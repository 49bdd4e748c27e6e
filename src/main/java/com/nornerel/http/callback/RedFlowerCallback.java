/*
 * Parses the whole response body with Gson straight into a RedFlowerBean, then closes the
 * response.
 */
package com.nornerel.http.callback;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nornerel.data.RedFlowerBean;

import okhttp3.Response;

public class RedFlowerCallback extends BaseOkGoCallback<RedFlowerBean> {

    public RedFlowerCallback(Activity activity) {
        super(activity);
    }

    @Override
    public RedFlowerBean convertResponse(Response response) throws Throwable {
        // No catch here: malformed JSON or a read failure leaves convertResponse as an exception.
        RedFlowerBean bean = new Gson().fromJson(response.body().string(), new TypeToken<RedFlowerBean>() {
        }.getType());
        response.close();
        return bean;
    }
}

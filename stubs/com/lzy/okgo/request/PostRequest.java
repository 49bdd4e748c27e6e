/*
 * Stand-in for com.lzy.okgo.request.PostRequest of OkGo 3 (not served by any registry): the
 * parameters go as a form body, or upJson sends a JSON body instead.
 */
package com.lzy.okgo.request;

import org.json.JSONObject;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PostRequest<T> extends Request<T, PostRequest<T>> {
    private static final MediaType JSON = MediaType.parse("application/json;charset=utf-8");
    private String mJson;

    public PostRequest(String url) {
        super(url);
    }

    public PostRequest<T> upJson(JSONObject jsonObject) {
        mJson = String.valueOf(jsonObject);
        return this;
    }

    /**
     * Sends only a JSON or form body; OkGo's PostRequest can also send multipart bodies with
     * files.
     */
    @Override
    protected okhttp3.Request generateRequest() {
        RequestBody body;
        if (mJson != null) {
            body = RequestBody.create(JSON, mJson);
        } else {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                form.add(entry.getKey(), entry.getValue());
            }
            body = form.build();
        }
        return new okhttp3.Request.Builder().url(url).tag(tag).post(body).build();
    }
}

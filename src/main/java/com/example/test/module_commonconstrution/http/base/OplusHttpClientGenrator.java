/*
 * Instances come from Builder.build because the constructor is private. Requests are passed
 * straight to an OplusHttpClient.request delegate, which must be set with setOplusHttpClient
 * before request is called.
 */
package com.example.test.module_commonconstrution.http.base;

public class OplusHttpClientGenrator<T, b> {

    private OplusHttpClientGenrator(Builder builder) {
    }


    public static class Builder {
        String url;

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public OplusHttpClientGenrator build() {
            return new OplusHttpClientGenrator(this);
        }
    }

    OplusHttpClient.request<String, Object> mOplusHttpClient;

    public void setOplusHttpClient(OplusHttpClient.request oplusHttpClient) {
        this.mOplusHttpClient = oplusHttpClient;
    }

    /**
     * Throws NullPointerException if no delegate has been set.
     */
    public void request(String url, OplusHttpClient.Callback callback) {
        mOplusHttpClient.request(url, callback);
    }
}

/*
 * Contract for the HTTP client used by OplusHttpClientGenrator: request sends to a url and reports
 * through Callback.
 */
package com.example.test.module_commonconstrution.http.base;

/**
 * The HTTP client that a caller of OplusHttpClientGenrator hands in: it sends the request for a
 * url and reports to the callback.
 */
public interface OplusHttpClient {

    interface request<T, B> {
        void request(String url, Callback callback);
    }

    interface Callback {
    }
}

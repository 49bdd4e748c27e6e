/*
 * Stand-in for com.lzy.okgo.convert.StringConvert of OkGo 3 (not served by any registry): the body
 * as text, null when there is none. The response is closed.
 */
package com.lzy.okgo.convert;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Implements no Converter interface here, unlike OkGo's StringConvert, which implements
 * Converter<String>.
 */
public class StringConvert {

    public String convertResponse(Response response) throws Throwable {
        ResponseBody body = response.body();
        if (body == null) {
            return null;
        }
        try {
            return body.string();
        } finally {
            response.close();
        }
    }
}

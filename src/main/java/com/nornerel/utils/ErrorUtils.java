/*
 * Shows long toasts from a string resource or plain text, with the error code appended in
 * parentheses when one is given; a null context shows nothing.
 */
package com.nornerel.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 长提示。带错误码时显示为 “提示(错误码)”。
 */
public class ErrorUtils {

    public static void showToastLong(Context context, int resId) {
        showToastLong(context, resId, null);
    }

    public static void showToastLong(Context context, int resId, String code) {
        if (context == null) {
            return;
        }
        showToastLong(context, context.getString(resId), code);
    }

    public static void showToastLong(Context context, String msg, String code) {
        if (context == null) {
            return;
        }
        // A msg of "Failed" with code "500" shows "Failed(500)".
        Toast.makeText(context, code == null ? msg : msg + "(" + code + ")", Toast.LENGTH_LONG).show();
    }
}

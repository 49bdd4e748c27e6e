/*
 * Page tracking that only writes debug log lines for resume, pause and named page start and end;
 * the pageName variants ignore their context.
 */
package com.nornerel.utils;

import android.content.Context;

/**
 * 页面统计：记录页面的进入与离开。
 */
public class StatUtils {
    private static final String TAG = "Stat";

    public static void onResume(Context context) {
        // The screen is identified by the simple class name of the context.
        LogUtils.d(TAG, "resume:" + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        LogUtils.d(TAG, "pause:" + context.getClass().getSimpleName());
    }

    public static void onPageStart(Context context, String pageName) {
        LogUtils.d(TAG, "page start:" + pageName);
    }

    public static void onPageEnd(Context context, String pageName) {
        LogUtils.d(TAG, "page end:" + pageName);
    }
}

/*
 * A single helper that makes a view VISIBLE.
 */
package com.nornerel.utils;

import android.view.View;

public class ViewUtil {

    public static void visiable(View view) {
        view.setVisibility(View.VISIBLE);
    }
}

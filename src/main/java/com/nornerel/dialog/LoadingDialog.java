/*
 * Shows a non-interactive progress message in the loadingDialogStyle theme. The message is fixed
 * at construction and applied once in onCreate; with no setter it cannot change afterwards.
 */
package com.nornerel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.module.servant.R;

/**
 * 自定义全局Loading弹出框
 */

public class LoadingDialog extends Dialog {
    private String info;
    private TextView tv;

    public LoadingDialog(Context context) {
        super(context, R.style.loadingDialogStyle);
    }

    public LoadingDialog(Context context, String value) {
        super(context, R.style.loadingDialogStyle);
        info = value;
    }

    private LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        tv = findViewById(R.id.tv);
        // A null or empty message falls back to the fixed default text.
        if (TextUtils.isEmpty(info)) {
            tv.setText("正在加载...");
        } else {
            tv.setText(info);
        }
        LinearLayout lly = findViewById(R.id.LinearLayout);
        // Alpha 210 of 255 makes the container background about 82% opaque.
        lly.getBackground().setAlpha(210);
    }
}

/*
 * Shows a short success notice for a pass request that closes itself. setNormal chooses between
 * the layout's fixed success block and a free-text line filled from setInfo. Both values are read
 * by the show listener, so set them before calling show. There are no buttons or listener; the
 * delayed dismiss closes it.
 */
package com.nornerel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.module.servant.R;

/**
 * 通行凭证申请成功提示弹出框
 */

public class PassOkDialog extends Dialog {
    private TextView tv_info;
    private View v_normal;
    private String mInfo;
    private boolean mNormal;
    /**
     * The no-argument Handler binds to the constructing thread's Looper, so the dialog must be
     * built on a thread that has one, normally the main thread, where the delayed dismiss then
     * runs.
     */
    private final Handler mHandler = new Handler();

    public PassOkDialog(Context context) {
        super(context, R.style.loadingDialogStyle);
    }

    private PassOkDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pass_ok);
        v_normal = findViewById(R.id.lly_ok);
        tv_info = findViewById(R.id.tv_info);

        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // true shows the fixed block and hides the text line; false does the reverse, so
                // exactly one of the two is visible.
                if (mNormal) {
                    v_normal.setVisibility(View.VISIBLE);
                    tv_info.setVisibility(View.GONE);
                } else {
                    v_normal.setVisibility(View.GONE);
                    tv_info.setVisibility(View.VISIBLE);
                }
                // Set even when tv_info is hidden, so the text is already in place if mNormal
                // flips before a later show.
                tv_info.setText(mInfo);
                // Each show schedules an automatic dismiss after 3000 ms and drops the one an
                // earlier show left pending.
                mHandler.removeCallbacksAndMessages(null);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                }, 3000);
            }
        });
    }

    public void setInfo(String info) {
        mInfo = info;
    }

    public void setNormal(boolean value) {
        mNormal = value;
    }
}

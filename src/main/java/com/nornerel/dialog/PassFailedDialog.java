/*
 * Tells the user a pass request failed and offers a single acknowledge button. setInfo and
 * setButtonInfo store text that the show listener applies, and null or empty values keep the
 * layout's defaults. The button reports true to OnPassFailedClickListener before dismissing, and
 * it is the only call, so the boolean never carries a choice.
 */
package com.nornerel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.module.servant.R;

/**
 * 通行凭证申请失败提示弹出框
 */

public class PassFailedDialog extends Dialog {
    private TextView tv_info;
    private Button btn_ok;
    /**
     * Read on each show, so a new message set between shows replaces the old one.
     */
    private String mInfo;
    private String mButtonOk;
    private OnPassFailedClickListener mListener;

    public void setOnPassFailedClickListener(OnPassFailedClickListener listener) {
        mListener = listener;
    }

    public PassFailedDialog(Context context) {
        super(context, R.style.inputDialogStyle);
    }

    private PassFailedDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pass_failed);
        tv_info = findViewById(R.id.et_input_info);
        btn_ok = findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onPassFailedClick(true);
                }
                dismiss();
            }
        });
        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Compared with equals("") rather than a blank check, so a non-empty value such as
                // " " still replaces the text.
                if (mInfo != null && !mInfo.equals("")) {
                    tv_info.setText(mInfo);
                }
                // The same rule applies to the button label: null or "" keeps the label from the
                // layout.
                if (mButtonOk != null && !mButtonOk.equals("")) {
                    btn_ok.setText(mButtonOk);
                }
            }
        });
    }

    public void setInfo(String info) {
        mInfo = info;
    }

    public void setButtonInfo(String value) {
        mButtonOk = value;
    }

    public interface OnPassFailedClickListener {
        void onPassFailedClick(boolean status);
    }
}

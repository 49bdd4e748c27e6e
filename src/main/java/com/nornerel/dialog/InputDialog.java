/*
 * Collects one line of text with confirm and cancel buttons and returns it through
 * OnInputClickListener as a status code plus the text. Title, initial text and input type are
 * stored by the setters and pushed into the views by the show listener, so they can be set before
 * the first show or changed between shows. Confirm reports status 1 with the trimmed field text,
 * cancel reports status 0 with null, and either button dismisses after notifying.
 */
package com.nornerel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.module.servant.R;

/**
 * 输入弹出框
 */

public class InputDialog extends Dialog {
    private String mTitle;
    private String mInfo;
    /**
     * -1 means not set, and the show listener then keeps the layout's input type; any other value
     * goes straight to EditText.setInputType.
     */
    private int mInputType = -1;
    private TextView tv_title;
    private EditText et_info;
    private Button btn_ok, btn_cancel;
    private OnInputClickListener mListener;

    public InputDialog(Context context) {
        super(context, R.style.inputDialogStyle);
    }

    private InputDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setOnInputClickListener(OnInputClickListener listener) {
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_input);
        tv_title = findViewById(R.id.tv_input_title);
        et_info = findViewById(R.id.et_input_info);
        btn_cancel = findViewById(R.id.btn_cancel);
        btn_ok = findViewById(R.id.btn_ok);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onInputClick(0, null);
                }
                dismiss();
            }
        });
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // Trimmed, so "  abc " arrives as "abc"; an all-blank field arrives as an
                    // empty string, not null.
                    mListener.onInputClick(1, et_info.getText().toString().trim());
                }
                dismiss();
            }
        });
        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                tv_title.setText(mTitle);
                // Runs on each show, so text typed before an earlier dismiss is replaced by mInfo;
                // a null mInfo leaves the field empty.
                et_info.setText(mInfo);
                if (mInputType != -1) {
                    et_info.setInputType(mInputType);
                }
            }
        });
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setInfo(String info) {
        mInfo = info;
    }

    public void setInputType(int inputType) {
        mInputType = inputType;
    }

    public interface OnInputClickListener {
        /**
         * @param status 0->取消,1->确定
         * @param info   输入内容
         */
        void onInputClick(int status, String info);
    }
}

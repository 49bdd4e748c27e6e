/*
 * Shows a yes/no prompt whose content text and button labels are stored through setters and
 * applied each time the dialog is shown. onCreate binds the views and wires both buttons. Each
 * button dismisses the dialog and then reports true or false to OnConfirmListener.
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
 *
 * @ClassName: ConfirmDialog
 * @Description: 二级弹出框
 */
public class ConfirmDialog extends Dialog {

    /** 标题 */
    private String mTitle;
    /** 确定按钮 */
    private Button btn_ok;
    /** 取消按钮 */
    private Button btn_cancel;
    /** 内容 */
    private String mContent;
    /** tip窗口内容 */
    private TextView tv_content;
    /** 监听接口 */
    private OnConfirmListener mListener;
    /** 确定按钮的文字 */
    private String mPositive;
    /** 取消按钮的文字 */
    private String mNegative;

    /**
     *
     * @ClassName: OnConfirmListener
     */
    public interface OnConfirmListener {
        void onConfirm(boolean confirm);
    }

    public ConfirmDialog(Context context) {
        super(context, R.style.inputDialogStyle);
    }

    private ConfirmDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm);

        //内容文字
        tv_content = (TextView) findViewById(R.id.tv_input_title);
        //取消按钮
        btn_cancel = (Button) findViewById(R.id.btn_cancel);
        //确认按钮
        btn_ok = (Button) findViewById(R.id.btn_ok);

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before calling the listener, so a listener that opens another dialog
                // does so after this one is closed.
                dismiss();
                if (mListener != null) {
                    mListener.onConfirm(false);
                }
            }
        });

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mListener != null) {
                    mListener.onConfirm(true);
                }
            }
        });

        // Runs on every show, so values set between two shows appear the next time. A null or
        // empty value leaves whatever text the view already shows, which is the layout default
        // until a value is applied.
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (mContent != null && !mContent.equals("")) {
                    tv_content.setText(mContent);
                }

                if (mNegative != null && !mNegative.equals("")) {
                    btn_cancel.setText(mNegative);
                }

                if (mPositive != null && !mPositive.equals("")) {
                    btn_ok.setText(mPositive);
                }
            }
        });
    }

    /**
     * 功能：设置点击事件
     *
     * @param listener
     */
    public void setOnConfirmListener(OnConfirmListener listener) {
        this.mListener = listener;
    }

    /**
     * 功能：设置标题
     *
     * @param title
     */
    public void setTitle(String title) {
        this.mTitle = title;
    }

    /**
     * 功能：设置内容
     *
     * @param content
     */
    public void setContent(String content) {
        this.mContent = content;
    }

    /**
     * Either label may be null or empty to keep that button's current text. For example, passing
     * null and a word changes only the OK button.
     */
    public void setButton(String negative, String positive) {
        this.mNegative = negative;
        this.mPositive = positive;
    }

}

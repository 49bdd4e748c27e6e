/*
 * Shows a prompt with a title, a message and two buttons, and reports the choice to
 * OnConfirmClickListener. The text values are stored through setters and applied in the show
 * listener installed in onCreate. closeListener detaches both the click callback and that show
 * listener.
 */
package com.nornerel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.module.servant.R;

/**
 * 二级弹出框
 */
public class DoubleButtonDialog extends Dialog {

    /* 标题 */
    private String mTitle;

    /* 提示信息 */
    private String mInfo;

    /* 确定按钮 */
    private TextView tv_ok;

    /* 取消按钮 */
    private TextView tv_cancel;

    private TextView tv_info;

    /* 点击按钮事件 */
    private OnConfirmClickListener mListener;

    private TextView tv_title;

    /* 取消按钮内容 */
    private String mCancel;

    /* 确认按钮内容 */
    private String mOk;

    /**
     * @ClassName: OnConfirmClickListener
     */
    public interface OnConfirmClickListener {
        void onConfirmClick(boolean ok);
    }

    public DoubleButtonDialog(Context context) {
        super(context, R.style.inputDialogStyle);
    }

    /**
     * onCreate installs the show listener on the first show. If this runs before the first show,
     * only the click listener is cleared; if it runs after, later shows no longer apply the title,
     * info or button texts.
     */
    public void closeListener() {
        if (mListener != null) {
            mListener = null;
        }
        setOnShowListener(null);
    }

    public void setOnConfirmClickListener(OnConfirmClickListener listener) {
        this.mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_double_button);
        tv_title = (TextView) findViewById(R.id.tv_confirm_title);
        tv_info = (TextView) findViewById(R.id.tv_confirm_info);
        tv_cancel = (TextView) findViewById(R.id.tv_confirm_cancel);
        tv_ok = (TextView) findViewById(R.id.tv_confirm_ok);

        tv_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Dismisses first, then reports true for OK and false for cancel. After
                // closeListener, a tap only dismisses the dialog.
                dismiss();
                if (mListener != null) {
                    mListener.onConfirmClick(false);
                }
            }
        });

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mListener != null) {
                    mListener.onConfirmClick(true);
                }
            }
        });

        setOnShowListener(new OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {
                // Bold is applied only together with a non-empty title, so a title-less dialog
                // keeps the layout's title styling.
                if(!TextUtils.isEmpty(mTitle)){
                    tv_title.getPaint().setFakeBoldText(true);
                    tv_title.setText(mTitle);
                }

                // Empty or null values are skipped, so each view keeps its current text rather
                // than being blanked.
                if (mInfo != null && !mInfo.equals("")) {
                    tv_info.setText(mInfo);
                }

                if (mCancel != null && !mCancel.equals("")) {
                    tv_cancel.setText(mCancel);
                }

                if (mOk != null && !mOk.equals("")) {
                    tv_ok.setText(mOk);
                }
            }

        });
    }

    /**
     * @Description: 设置提示语
     * @param content
     * @return void 返回类型
     */
    public void setConfirmInfo(String content) {
        this.mInfo = content;
    }

    /**
     * @Description: 设置标题
     * @param title
     * @return void 返回类型
     */
    public void setConfirmTitle(String title) {
        this.mTitle = title;
    }

    /**
     * 设置按钮文字
     */
    public void setConfirmButton(String cancel, String ok) {
        this.mCancel = cancel;
        this.mOk = ok;
    }

}

/*
 * Shows an agreement prompt whose body text contains two tappable links and has accept and decline
 * buttons. initView styles the title and wraps fixed character ranges of the layout's text in
 * ClickableSpans, which report through OnAgreementClickListener. initEvent wires the buttons to
 * OnConfirmClickListener. Both listener fields are checked for null only when a click happens, so
 * they can be set before or after the dialog is shown.
 */
package com.nornerel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.module.servant.R;

/**
 * 协议确认弹窗
 */
public class AgreementDialog extends Dialog {

    /* tip窗口内容 */
    private TextView tvConfirmInfo;

    /* 确定按钮 */
    private Button btnOK;

    private Button btnCancel;

    /* 协议回调 */
    private OnAgreementClickListener mOnAgreementClickListener;

    private OnConfirmClickListener mListener;

    /**
     * @ClassName: OnConfirmClickListener
     */
    public interface OnConfirmClickListener {

        /**
         * 功能：点击回调
         */
        void onConfirmClick(boolean confirm);
    }

    /**
     * Uses the inputDialogStyle theme, the same one the other dialogs in this package use.
     */
    public AgreementDialog(@NonNull Context context) {
        super(context, R.style.inputDialogStyle);
    }

    public void setOnAgreementClickListener(OnAgreementClickListener listener) {
        mOnAgreementClickListener = listener;
    }

    public void setOnConfirmClickListener(OnConfirmClickListener listener) {
        this.mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_agreement);
        initView();
        initEvent();
    }
    /**
     * @Title: initView
     * @Description:初始化控件
     * @return void 返回类型
     */
    private void initView() {

        // Fake bold makes the paint draw the title heavier without needing a bold font resource.
        TextView tvTitle = findViewById(R.id.tv_confirm_title);
        tvTitle.getPaint().setFakeBoldText(true);
        // Builds the title from a fixed prefix and the app_name string resource.
        tvTitle.setText("欢迎您使用" + getContext().getResources().getString(R.string.app_name));

        tvConfirmInfo = findViewById(R.id.tv_confirm_info);
        btnOK = findViewById(R.id.btn_confirm_ok);
        btnCancel = findViewById(R.id.btn_confirm_cancel);

        //指定点击是否产生高亮，需要设置Color.TRANSPARENT，透明色。
        // 如果不设置，会有灰色的背景。
        tvConfirmInfo.setHighlightColor(Color.TRANSPARENT);
        // The builder starts from the text defined in the layout, so the span offsets below refer
        // to that text.
        SpannableStringBuilder builder = new SpannableStringBuilder(tvConfirmInfo.getText().toString());

        ClickableSpan agreementClick = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                if (mOnAgreementClickListener != null) {
                    // false marks the agreement link.
                    mOnAgreementClickListener.OnAgreementClick(false);
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // 去掉下划线
                ds.setUnderlineText(false);
                // 设置颜色
                ds.setColor(getContext().getResources().getColor(R.color.theme_yellow));
            }
        };

        ClickableSpan privacyClick = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                if (mOnAgreementClickListener != null) {
                    // true marks the privacy link.
                    mOnAgreementClickListener.OnAgreementClick(true);
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // 去掉下划线
                ds.setUnderlineText(false);
                // 设置颜色
                ds.setColor(getContext().getResources().getColor(R.color.theme_yellow));
            }
        };

        //设置Span的作用范围与span类型
        if(tvConfirmInfo.getText().toString().length() >= 44){
            builder.setSpan(agreementClick, 24, 32, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(privacyClick, 33, 44, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        //需要添加这一步，否则点击效果不出来
        tvConfirmInfo.setMovementMethod(LinkMovementMethod.getInstance());
        //设置文本
        tvConfirmInfo.setText(builder);

    }

    /**
     * @Title: initEvent
     * @Description: 初始化控件事件
     */
    private void initEvent() {

        // Both buttons dismiss first and then report: true for OK, false for cancel.
        btnOK.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
                if (mListener != null) {
                    mListener.onConfirmClick(true);
                }
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mListener != null) {
                    mListener.onConfirmClick(false);
                }
            }
        });

    }

    /**
     * type is true for the privacy link and false for the agreement link.
     */
    public interface OnAgreementClickListener {
        void OnAgreementClick(boolean type);
    }

}

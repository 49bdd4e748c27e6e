/*
 * Inflates a hint text and a retry button into a vertical layout and routes taps to one listener.
 * The button's visibility, set by setHint from whether the button text is empty, decides which
 * callback a tap can reach: the button reports onNetworkError, the hint reports onEmpty only while
 * the button is not visible. The view's own visibility changes only through show, hide or
 * showError.
 */
package com.nornerel.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.module.servant.R;

/**
 * 错误提示页：提示文字加一个按钮。有按钮时点击按钮回调onNetworkError，
 * 只有提示文字（空数据）时点击提示回调onEmpty
 */
public class ErrorView extends LinearLayout {

    private TextView tv_hint;
    private Button btn_retry;
    private OnErrorClickListener mListener;

    public interface OnErrorClickListener {
        /** 点击按钮（如重新加载） */
        void onNetworkError();

        /** 无按钮时点击提示 */
        void onEmpty();
    }

    public ErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // attachToRoot true puts the inflated children inside this layout, so the findViewById
        // calls below find them.
        LayoutInflater.from(context).inflate(R.layout.view_error, this, true);
        tv_hint = (TextView) findViewById(R.id.tv_error_hint);
        btn_retry = (Button) findViewById(R.id.btn_error_retry);

        btn_retry.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onNetworkError();
                }
            }
        });
        tv_hint.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the button shows, taps on the hint are ignored, so a retry can only come
                // from the button.
                if (mListener != null && btn_retry.getVisibility() != VISIBLE) {
                    mListener.onEmpty();
                }
            }
        });
    }

    public void setOnErrorClickListener(OnErrorClickListener listener) {
        mListener = listener;
    }

    /**
     * 设置提示文字和按钮文字，按钮文字为空时不显示按钮；不改变可见性
     */
    public void setHint(String hint, String button) {
        tv_hint.setText(hint);
        btn_retry.setText(button);
        btn_retry.setVisibility(TextUtils.isEmpty(button) ? GONE : VISIBLE);
    }

    /**
     * 只显示提示文字
     */
    public void showError(String hint) {
        // A null button text hides the button, which makes the hint the tap target for onEmpty.
        showError(hint, null);
    }

    /**
     * 显示提示文字和按钮
     */
    public void showError(String hint, String button) {
        setHint(hint, button);
        show();
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}

/*
 * Wraps an EditText and a counter TextView inflated from view_limit_edit_text, and keeps the
 * counter in step with the text: a TextWatcher calls showCount after every edit, and setCountLimit
 * both caps the input with a LengthFilter and refreshes the counter. The remaining methods pass
 * straight through to the inner EditText, so callers can treat the view as the field itself.
 */
package com.nornerel.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.module.servant.R;

/**
 * 限制字数的多行输入框，右下角显示"已输入/上限"，例如"12/500"
 */
public class LimitEditText extends LinearLayout {

    private EditText et_input;
    private TextView tv_count;
    /**
     * Cap shown after the slash; it stays 0 until setCountLimit is called, so a fresh empty view
     * reads "0/0".
     */
    private int mCountLimit;

    public LimitEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_limit_edit_text, this, true);
        et_input = (EditText) findViewById(R.id.et_limit_input);
        tv_count = (TextView) findViewById(R.id.tv_limit_count);
        et_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showCount();
            }
        });
        // Fills the counter once at construction, because the watcher only fires on later edits.
        showCount();
    }

    /**
     * 设置最多可输入的字数
     */
    public void setCountLimit(int limit) {
        mCountLimit = limit;
        // setFilters replaces any filters set before, so with a limit of 500, input stops at the
        // 500th character.
        et_input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(limit)});
        showCount();
    }

    private void showCount() {
        tv_count.setText(et_input.length() + "/" + mCountLimit);
    }

    public void setText(CharSequence text) {
        et_input.setText(text);
    }

    public Editable getText() {
        return et_input.getText();
    }

    public void setHint(int resId) {
        et_input.setHint(resId);
    }

    public void setMinLines(int minLines) {
        et_input.setMinLines(minLines);
    }

    public void setMaxLines(int maxLines) {
        et_input.setMaxLines(maxLines);
    }

    public void addTextChangedListener(TextWatcher watcher) {
        et_input.addTextChangedListener(watcher);
    }
}

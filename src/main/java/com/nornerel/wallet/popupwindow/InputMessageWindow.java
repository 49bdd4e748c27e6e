/*
 * Pops up a text box for a short message with a live count and a length cap, and hands the text to
 * an OnOkButtonClickListener on OK or Enter. The base constructor first runs initView, which sets
 * the limit and finds the activity's root view. It then runs initListener, which wires the
 * buttons, filter, counter and key handling. initListener also adds a layout watcher that reports
 * the keyboard showing and hiding through OnKeyBoardChangeListener. After a show call,
 * onWindowShowUp focuses the field and raises the keyboard.
 */
package com.nornerel.wallet.popupwindow;

import android.app.Activity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.module.servant.R;
import com.nornerel.utils.ScreenUtils;
import com.nornerel.wallet.inputFliter.MaxTextLengthFilter;

public class InputMessageWindow extends BaseWalletPopupWindow {

    OnOkButtonClickListener mOnOkButtonClickListener;
    /**
     * initListener reads this during the super constructor, before this initializer runs. That is
     * why initView assigns 20 first: otherwise the filter would get 0 and block all input.
     */
    int MAX_LETTERS_INPUT = 20;
    private EditText mEtInput;
    private OnKeyBoardChangeListener OnKeyBoardChangeListener;
    private ViewGroup mContainer;

    public InputMessageWindow(Activity activity) {
        super(activity);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.popupwindow_input_message;
    }

    @Override
    protected void initView(View view) {
        MAX_LETTERS_INPUT = 20;
        // Lets the popup resize for the soft keyboard instead of being covered by it.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The activity window's root, watched in initListener to detect keyboard height changes.
        mContainer=(ViewGroup) mActivity.getWindow().getDecorView().getRootView();
    }

    @Override
    protected void initListener(View view) {
        TextView mTvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView mTvOk = (TextView) view.findViewById(R.id.tv_ok);
        final TextView tvLetterCount= (TextView) view.findViewById(R.id.tv_letter_count);
        mEtInput = (EditText) view.findViewById(R.id.et_input);
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mTvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands over the live Editable, not a copy. The popup stays open after OK.
                InputMessageWindow.this.mOnOkButtonClickListener.returnInputInfo(mEtInput.getText());
            }
        });
        // The filter uses the limit current at this point, 20 unless setMAX_LETTERS_INPUT later
        // replaces it.
        mEtInput.setFilters(new InputFilter[]{new MaxTextLengthFilter(mActivity, MAX_LETTERS_INPUT)});
        mEtInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                    // For example, 5 characters under the default limit show "5/20".
                    tvLetterCount.setText(s.length()+"/"+MAX_LETTERS_INPUT);
            }
        });
        mEtInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if(keyCode == KeyEvent.KEYCODE_BACK){
                    dismiss();
                }
                return false;
            }
        });
        // A height change larger than a quarter of the screen counts as the keyboard; smaller
        // changes are ignored.
        final int keyHeightNum=ScreenUtils.getScreenHeight(mActivity)/4;
        mContainer.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // For example, with a 2000px screen the threshold is 500. Bottom going from 2000
                // to 1200 reports onKeyBoardUp(800), and going back reports onKeyBoardDown(800).
                // Zero bottoms, as on a first layout, are skipped.
                if(oldBottom!=0 && bottom!=0 && (oldBottom-bottom > keyHeightNum)){
                    if (InputMessageWindow.this.OnKeyBoardChangeListener!=null) {
                        OnKeyBoardChangeListener.onKeyBoardUp(oldBottom-bottom);
                    }
                }else if(oldBottom!=0 && bottom!=0 && (bottom-oldBottom > keyHeightNum)){
                    if (InputMessageWindow.this.OnKeyBoardChangeListener!=null) {
                        OnKeyBoardChangeListener.onKeyBoardDown(bottom-oldBottom);
                    }
                }
            }
        });

        mEtInput.setOnKeyListener( new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts only on key release. Enter returns the text and dismisses when a listener
                // is set, and does nothing here otherwise. Returning false still lets the EditText
                // handle the key.
                if( (keyCode== KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_UP) ) {
                    if (mOnOkButtonClickListener != null) {
                        mOnOkButtonClickListener.returnInputInfo(mEtInput.getText());
                        dismiss();
                    }
                }else if( (keyCode== KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_UP)  ){
                    dismiss();
                }
                return false;
            }
        });

    }

    @Override
    protected void preSetContentView(Activity activity, View contentView) {

    }

    @Override
    public void onWindowShowUp() {
        super.onWindowShowUp();
        // Called by the base show methods after showAtLocation, so the field is attached when
        // focus is requested.
        mEtInput.setFocusable(true);
        mEtInput.setFocusableInTouchMode(true);
        mEtInput.requestFocus();
        ScreenUtils.showInputMethod(mEtInput,50);
    }

    public void setOnOkButtonClickListener(OnOkButtonClickListener mOnOkButtonClickListener) {
        this.mOnOkButtonClickListener = mOnOkButtonClickListener;
    }

    /**
     * Call only after construction, since mEtInput is set in initListener. This replaces the
     * filter, but existing text is not trimmed and the counter text changes only on the next edit.
     */
    public void setMAX_LETTERS_INPUT(int MAX_LETTERS_INPUT) {
        this.MAX_LETTERS_INPUT = MAX_LETTERS_INPUT;
        mEtInput.setFilters(new InputFilter[]{new MaxTextLengthFilter(mActivity, MAX_LETTERS_INPUT)});
    }

    /**
     * Optional; the layout watcher checks for null before each call.
     */
    public void setOnKeyBoardChangeListener(OnKeyBoardChangeListener OnKeyBoardChangeListener) {
        this.OnKeyBoardChangeListener = OnKeyBoardChangeListener;
    }

    public interface OnOkButtonClickListener {
        void returnInputInfo(Editable text);
    }

    public interface OnKeyBoardChangeListener{
        void onKeyBoardUp(int height);
        void onKeyBoardDown(int height);
    }
}

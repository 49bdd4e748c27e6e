/*
 * Shows a two-button option popup below an anchor view. Callers attach click handlers through the
 * two setters after construction, and showBelowView positions it.
 */
package com.nornerel.wallet.popupwindow;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.module.servant.R;
import com.nornerel.utils.ScreenUtils;

public class HomeAddOptionWindow extends BaseWalletPopupWindow {

    private FrameLayout mFlUpButton;
    private FrameLayout mFlDownButton;

    public HomeAddOptionWindow(Activity activity) {
        super(activity);
    }

    @Override
    protected void initListener(View view) {
        // This only looks up the buttons; both do nothing until the setters are called. These
        // fields have no initializers, so the values assigned during the super constructor
        // survive.
        mFlUpButton = (FrameLayout) view.findViewById(R.id.fl_up_button);
        mFlDownButton = (FrameLayout) view.findViewById(R.id.fl_down_button);
    }
    public void setFlUpButtonOnClickListener(View.OnClickListener listener){
        mFlUpButton.setOnClickListener(listener);
    }
    public void setFlDownButtonOnClickListener(View.OnClickListener listener){
        mFlDownButton.setOnClickListener(listener);
    }
    @Override
    protected void initView(View view) {

    }

    @Override
    protected int getLayoutResID() {
        return R.layout.popupwindow_home_add_option_dailogue;
    }

    public void showBelowView(View view) {
       // The x offset is half the width set in preSetContentView, shifting the popup 70dp right of
       // the anchor's left edge. The y offset places it 12dp lower.
       showAsDropDown(view,getWidth()/2,ScreenUtils.dp2px(mActivity,12.0F));
    }

    @Override
    protected void preSetContentView(Activity activity, View contentView) {
        // 与布局根的 140dp 相同；不设宽度时 getWidth() 为 WRAP_CONTENT
        setWidth(ScreenUtils.dp2px(activity, 140.0F));
    }
}

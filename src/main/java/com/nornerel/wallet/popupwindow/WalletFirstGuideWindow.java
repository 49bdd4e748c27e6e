/*
 * Shows a full-screen first-use guide popup whose single button dismisses it. preSetContentView
 * sizes the root to the activity content width and to the screen height minus the status bar
 * height. showAtCenter is overridden to dim the activity and anchor the popup at the top.
 */
package com.nornerel.wallet.popupwindow;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.module.servant.R;
import com.nornerel.utils.ScreenUtils;

public class WalletFirstGuideWindow extends BaseWalletPopupWindow {


    public WalletFirstGuideWindow(Activity activity) {
        super(activity);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.popupwindow_wallet_first_guide;
    }

    @Override
    protected void preSetContentView(Activity activity, View contentView) {
        // getMeasuredWidth is 0 until the content view has been measured, so construct this after
        // the activity's first layout pass, or the root gets zero width.
        ViewGroup rootview = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        FrameLayout flRoot= (FrameLayout) contentView.findViewById(R.id.fl_root);
        // For example, a screen height of 2000 and a status height of 60 give a root 1940 high.
        flRoot.setLayoutParams(new FrameLayout.LayoutParams(rootview.getMeasuredWidth(), ScreenUtils.getScreenHeight(activity)-ScreenUtils.getStatusHeight(activity)));
    }

    @Override
    protected void initListener(View view) {
        TextView tvOk= (TextView) view.findViewById(R.id.tv_ok);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected void initView(View view) {

    }

    /**
     * Same dimming and restore as the base method, but anchored with Gravity.TOP so the
     * full-height root starts at the top, and without calling onWindowShowUp.
     */
    @Override
    public void showAtCenter(final Activity activiy) {
        if (activiy == null) {
            try {
                throw new Exception("activity is null,try show after Activity's onResum() method runed ");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ViewGroup rootview = (ViewGroup) activiy.getWindow().getDecorView().findViewById(android.R.id.content);
        final WindowManager.LayoutParams lp = activiy.getWindow().getAttributes();
        activiy.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        lp.alpha = 0.7f; // 0.0-1.0
        activiy.getWindow().setAttributes(lp);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                lp.alpha = 1f;
                activiy.getWindow().setAttributes(lp);
            }
        });
        showAtLocation(rootview, Gravity.TOP, 0, 0);
    }
}

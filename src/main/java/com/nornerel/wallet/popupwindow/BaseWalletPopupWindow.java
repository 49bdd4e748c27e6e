/*
 * Holds the shared setup and display for the wallet popups. The constructor inflates the subclass
 * layout and lets preSetContentView adjust it. It then installs the view in a focusable popup
 * whose back key dismisses it, and calls initView and then initListener. The show methods dim the
 * owning activity window, restore it on dismiss, and place the popup at the center, top or bottom
 * of the content view. Each show method then calls the onWindowShowUp hook.
 */
package com.nornerel.wallet.popupwindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

public abstract class BaseWalletPopupWindow extends PopupWindow {
    /**
     * Assigned before init runs, so subclass hooks called from the constructor can already use it.
     */
    public Activity mActivity;

    /**
     * The hooks run inside this super constructor, before subclass field initializers. A subclass
     * field with an initializer is reassigned after the hooks, so fields filled in hooks must have
     * none.
     */
    public BaseWalletPopupWindow(Activity activity) {
        super(activity);
        mActivity = activity;
        init(activity);
    }

    private void init(final Activity activity) {
        View view = getPopContentView(activity);
        setContentView(view);
        // Focusable so the content view receives key events, which the back-key listener below
        // depends on.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        // Consumes back presses on the content view by dismissing; every other key is passed on.
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });
        // initView runs before initListener, so state set up in initView is ready when
        // initListener reads it.
        initView(view);
        initListener(view);
    }

    protected abstract void initListener(View view);

    protected abstract void initView(View view);

    private View getPopContentView(Activity activity) {
        // Inflated with no parent, so the root's layout_ attributes from XML are not applied;
        // sizing is left to the popup or to preSetContentView.
        View view = LayoutInflater.from(activity).inflate(getLayoutResID(), null, false);
        // Runs before setContentView and before initView and initListener, so it can only work
        // with the freshly inflated view.
        preSetContentView(activity, view);
        return view;
    }

    protected abstract int getLayoutResID();

    protected abstract void preSetContentView(Activity activity, View contentView);

    /**
     * 显示在屏幕正中
     *
     * @param activiy the activity which owns this dialog
     */
    public void showAtCenter(final Activity activiy) {
        if (activiy == null) {
            try {
                throw new Exception("activity is null,try show after Activity's onResum() method runed ");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ViewGroup rootview = (ViewGroup) activiy.getWindow().getDecorView().findViewById(android.R.id.content);
        // lp is the activity window's attributes object; alpha 0.7 dims the whole activity while
        // the popup is up.
        final WindowManager.LayoutParams lp = activiy.getWindow().getAttributes();
        activiy.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        lp.alpha = 0.7f; // 0.0-1.0
        activiy.getWindow().setAttributes(lp);
        // The listener keeps this lp and activity and restores alpha to 1 on dismiss. Each show
        // call replaces any dismiss listener set earlier, including one set by a caller.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                lp.alpha = 1f;
                activiy.getWindow().setAttributes(lp);
            }
        });
        showAtLocation(rootview, Gravity.CENTER, 0, 0);
        // Called after the popup is attached, so overrides can focus views inside it.
        onWindowShowUp ();
    }

    /**
     * 显示在屏幕Top
     *
     * @param activiy the activity which owns this dialog
     */
    public void showAtTop(final Activity activiy) {
        if (activiy == null) {
            try {
                throw new Exception("activity is null,try show after Activity's onResum() method runed ");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Same dimming and restore steps as showAtCenter; only the gravity differs.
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
        onWindowShowUp();
    }

    /**
     * 显示在屏幕Bottom
     *
     * @param activiy the activity which owns this dialog
     */
    public void showAtBottom(final Activity activiy) {
        if (activiy == null) {
            try {
                throw new Exception("activity is null,try show after Activity's onResum() method runed ");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Same dimming and restore steps as showAtCenter, anchored at the bottom.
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
        showAtLocation(rootview, Gravity.BOTTOM, 0, 0);
        onWindowShowUp();
    }

    /**
     * Empty by default; subclasses override it to act once the popup is on screen.
     */
    public void onWindowShowUp() {}
}

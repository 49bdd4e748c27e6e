/*
 * Sees every touch before the views do and closes the page on a swipe that starts within 20 dp of
 * the left edge and moves right by more than a third of the window width.
 */
package com.nornerel.activity;

import android.view.MotionEvent;

import com.example.test.module_commonconstrution.Base.activity.BaseActivity;

/**
 * 侧滑返回基类：从屏幕左边缘向右滑过屏幕宽度的三分之一时关闭当前页面
 */
public class SwipeBackActivity extends BaseActivity {
    private static final int EDGE_DP = 20;
    private float mDownX = -1;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Example: at density 3 the edge zone is 60 px. A down at x=45 is kept; a down at
                // x=80 becomes -1, and that gesture is ignored.
                mDownX = ev.getX() <= EDGE_DP * getResources().getDisplayMetrics().density ? ev.getX() : -1;
                break;
            case MotionEvent.ACTION_UP:
                // On a 1080 px wide window, a swipe from 45 must end beyond 405. The up event is
                // then consumed, so no view receives it.
                boolean swiped = mDownX >= 0 && ev.getX() - mDownX > getWindow().getDecorView().getWidth() / 3f;
                mDownX = -1;
                if (swiped) {
                    finish();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}

/*
 * Draws the given letters in a vertical column centred in the view and maps touches to a letter.
 * While a finger is down or moving, each change of the letter under it is reported with isTouched
 * true and the letter is highlighted. When the gesture ends, the last chosen letter is reported
 * once more with false and the highlight clears. setLetters must be given the letters to show,
 * typically from SortBaseAdapter.getLetters.
 */
package com.custom.view.sortlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.module.servant.R;

/**
 * 字母侧边栏：竖排显示列表中的字母，按住或滑动时回调当前字母（isTouched 为 true），松开时
 * 再回调一次（false）。
 */
public class SortSideBar extends View {

    public interface OnTouchingChangedListener {
        void onTouchingChanged(String s, boolean isTouched);
    }

    private String[] mLetters = new String[0];
    private OnTouchingChangedListener mListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Caps each letter's slot at 20 dp, so a few letters stay close together instead of spreading
     * over the full height.
     */
    private final float mMaxItemHeight;
    /**
     * Index of the highlighted letter, or -1 when no touch is in progress.
     */
    private int mChoose = -1;

    public SortSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mMaxItemHeight = 20 * density;
        mPaint.setTextSize(13 * density);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setLetters(String[] letters) {
        mLetters = letters;
        invalidate();
    }

    public void setOnTouchingChangedListener(OnTouchingChangedListener listener) {
        mListener = listener;
    }

    /**
     * Example: height 400 px with 26 letters gives 400/26 ≈ 15.4 px per slot. With 5 letters at
     * density 3 the share is 80 px, capped to 60. Math.max avoids dividing by zero when there are
     * no letters.
     */
    private float itemHeight() {
        return Math.min((float) getHeight() / Math.max(mLetters.length, 1), mMaxItemHeight);
    }

    /**
     * Centres the column vertically: with 400 px, 5 letters and 60 px slots, top = (400 − 300) / 2
     * = 50.
     */
    private float top() {
        return (getHeight() - itemHeight() * mLetters.length) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float itemHeight = itemHeight();
        float top = top();
        for (int i = 0; i < mLetters.length; i++) {
            mPaint.setColor(ContextCompat.getColor(getContext(), i == mChoose ? R.color.theme_yellow : R.color.text_grey));
            // Baseline for slot i is its centre, top + itemHeight·(i + 0.5), shifted by half of
            // ascent + descent so the glyph sits visually centred.
            canvas.drawText(mLetters[i], getWidth() / 2f, top + itemHeight * (i + 0.5f) - (mPaint.ascent() + mPaint.descent()) / 2, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mLetters.length == 0) {
            return false;
        }
        // Example: top 50 and slot 60; a touch at y = 170 gives (170 − 50)/60 = 2. Touches above
        // or below the column are clamped to the first or last letter.
        int index = (int) ((event.getY() - top()) / itemHeight());
        index = Math.max(0, Math.min(mLetters.length - 1, index));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Reports only when the letter changes, so moving within one slot does not repeat
                // the callback.
                if (index != mChoose) {
                    mChoose = index;
                    if (mListener != null) {
                        mListener.onTouchingChanged(mLetters[index], true);
                    }
                    invalidate();
                }
                break;
            // Up, cancel and any other action end the gesture; nothing is reported if no letter
            // was chosen first.
            default:
                if (mListener != null && mChoose >= 0) {
                    mListener.onTouchingChanged(mLetters[mChoose], false);
                }
                mChoose = -1;
                invalidate();
                break;
        }
        return true;
    }
}

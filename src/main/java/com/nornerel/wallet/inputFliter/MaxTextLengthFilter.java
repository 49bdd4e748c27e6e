/*
 * Caps text length: each edit keeps only as many new characters as fit under the limit, and a
 * toast is shown whenever input is cut.
 */
package com.nornerel.wallet.inputFliter;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.Toast;

/**
 * Function:输入长度控制
 */

public class MaxTextLengthFilter implements InputFilter {

    private int mMaxLength;
    private Toast toast = null;

    public MaxTextLengthFilter(Context mContext, int max) {
        mMaxLength = max;
        // The toast text is fixed here with the limit at construction, so a different limit needs
        // a new filter.
        toast = Toast.makeText(mContext, "输入字符不能超过" + mMaxLength + "位", Toast.LENGTH_SHORT);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // keep is the room left once the replaced range is removed. For example, with limit 20 and
        // 18 characters, pasting 5 gives keep 2: the toast shows and the first 2 are kept. At 20
        // characters keep is 0, and "" blocks the input.
        int keep = mMaxLength - (dest.length() - (dend - dstart));
        int count = end - start;
        if (keep < count) {
            toast.show();
        }
        if (keep <= 0) {
            return "";
        } else if (keep >= count) {
            // Null tells the framework to accept the source unchanged.
            return null;
        } else {
            return source.subSequence(start, start + keep);
        }
    }
}

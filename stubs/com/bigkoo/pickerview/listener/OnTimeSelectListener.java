/*
 * Stand-in for com.bigkoo.pickerview.listener.OnTimeSelectListener of Android-PickerView (not
 * served by any registry). Written for this app's callers.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    /**
     * @param date the date on the wheels when TimePickerView.returnData() was called
     * @param v    the view the picker was shown for: always null here, as show() takes none
     */
    void onTimeSelect(Date date, View v);
}

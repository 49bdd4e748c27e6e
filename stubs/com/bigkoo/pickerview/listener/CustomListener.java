/*
 * Stand-in for com.bigkoo.pickerview.listener.CustomListener of Android-PickerView (not served by
 * any registry). Written for this app's callers.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    /**
     * Called once, when the picker is built, with the caller's layout inflated, so the caller can
     * wire its own buttons.
     */
    void customLayout(View v);
}

/*
 * Stores and reads one boolean flag in its own private preferences file, always through the
 * application instance rather than a caller's context.
 */
package com.nornerel.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.nornerel.activity.MainApplication;

/**
 * Whether the user agreed to the user agreement and privacy policy; unset reads as false. Every call
 * needs MainApplication.getInstance() to be non-null.
 */
public class AgreeSharedPreferenceUtils {
    private static final String FILE_USER_AGREEMENT = "file_user_agreement";
    private static final String KEY_AGREEMENT_STATUS = "key_agreement_status";

    //用户协议是否已同意
    public static void putAgreementStatus(boolean flag) {
        SharedPreferences sp = MainApplication.getInstance().getSharedPreferences(FILE_USER_AGREEMENT, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(KEY_AGREEMENT_STATUS, flag);
        // apply() writes to disk in the background but updates the in-memory value at once, so a
        // following getAgreementStatus already sees the new flag.
        editor.apply();
    }

    public static boolean getAgreementStatus() {
        SharedPreferences sp = MainApplication.getInstance().getSharedPreferences(FILE_USER_AGREEMENT, Context.MODE_PRIVATE);
        return sp.getBoolean(KEY_AGREEMENT_STATUS, false);
    }
}

/*
 * Stores two boolean flags about the permission prompt in one private SharedPreferences file,
 * reached through the MainApplication instance. The flags record whether the prompt was shown and
 * whether the user refused. Each getter returns false until its setter has been called.
 */
package com.nornerel.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.nornerel.activity.MainApplication;

public class PermissionSharedPreferenceUtils {
    /**
     * All four methods use this file name, so both flags live in the same preferences file.
     */
    private static final String FILE_USER_PERMISSION_PROMPT = "file_user_permission_prompt";
    private static final String KEY_DISPLAY_PERMISSION_STATUS = "key_display_permission_status";
    private static final String KEY_DISAGREE_PERMISSION_STATUS = "key_disagree_permission_status";

    //权限提示是否已展示
    public static void putDisplayPermissionStatus(boolean flag) {
        SharedPreferences sp = MainApplication.getInstance().getSharedPreferences(FILE_USER_PERMISSION_PROMPT, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(KEY_DISPLAY_PERMISSION_STATUS, flag);
        // apply writes to disk in the background, but the new value is visible to the getters at
        // once.
        editor.apply();
    }

    public static boolean getDisplayPermissionStatus() {
        SharedPreferences sp = MainApplication.getInstance().getSharedPreferences(FILE_USER_PERMISSION_PROMPT, Context.MODE_PRIVATE);
        // Defaults to false, so a fresh install counts as the prompt not yet shown.
        return sp.getBoolean(KEY_DISPLAY_PERMISSION_STATUS, false);
    }

    //是否拒绝了权限
    public static void putDisagreePermissionStatus(boolean flag) {
        SharedPreferences sp = MainApplication.getInstance().getSharedPreferences(FILE_USER_PERMISSION_PROMPT, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(KEY_DISAGREE_PERMISSION_STATUS, flag);
        editor.apply();
    }

    public static boolean getDisagreePermissionStatus() {
        SharedPreferences sp = MainApplication.getInstance().getSharedPreferences(FILE_USER_PERMISSION_PROMPT, Context.MODE_PRIVATE);
        // Defaults to false, so a fresh install counts as not refused.
        return sp.getBoolean(KEY_DISAGREE_PERMISSION_STATUS, false);
    }

}

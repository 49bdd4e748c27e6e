/*
 * Assorted static helpers for the app's private user preferences, connectivity, input-format
 * checks and the server's version-too-old answers. Account, password and push switch share one
 * preferences file, so the getters read what the matching setters wrote. A true result from
 * checkVersionUpdate means the response was a version answer and has been dealt with.
 */
package com.nornerel.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.nornerel.activity.MainApplication;
import com.nornerel.data.RetBase;
import com.nornerel.dialog.UpdateDialog;
import com.nornerel.wallet.util.WalletUtils;

/**
 * 通用工具：版本号、保存的账号密码、推送开关、格式校验与版本更新提示。
 */
public class Utils {
    private static final String FILE_USER = "file_user";
    private static final String KEY_ACCOUNT = "key_account";
    private static final String KEY_PASSWORD = "key_password";
    private static final String KEY_PUSH_SWITCH = "key_push_switch";

    public static String getString(int resId) {
        // Needs MainApplication.getInstance() to be non-null, so it cannot be used before the
        // application exists.
        return MainApplication.getInstance().getString(resId);
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Only reached if the app's own package is not found; the empty string spares callers
            // a null.
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 保存的账号和密码，{account, password}；未保存时为空串。
     */
    public static String[] getPassword(Context context) {
        SharedPreferences sp = context.getSharedPreferences(FILE_USER, Context.MODE_PRIVATE);
        return new String[]{sp.getString(KEY_ACCOUNT, ""), sp.getString(KEY_PASSWORD, "")};
    }

    /**
     * Saves what getPassword reads back (the login keeps the account for the next start).
     */
    public static void savePassword(Context context, String account, String password) {
        context.getSharedPreferences(FILE_USER, Context.MODE_PRIVATE).edit()
                .putString(KEY_ACCOUNT, account)
                .putString(KEY_PASSWORD, password)
                .apply();
    }

    /**
     * 推送开关：-1 未设置，0 关闭，1 打开。
     */
    public static int getPushSwitch(Context context) {
        return context.getSharedPreferences(FILE_USER, Context.MODE_PRIVATE).getInt(KEY_PUSH_SWITCH, -1);
    }

    public static void setPushSwitch(Context context, int pushSwitch) {
        context.getSharedPreferences(FILE_USER, Context.MODE_PRIVATE).edit()
                .putInt(KEY_PUSH_SWITCH, pushSwitch)
                .apply();
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo gives null when no network is active, which reads here as not
        // connected.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 毫秒时间戳转为 yyyy-MM-dd HH:mm；不是数字时原样返回。
     */
    public static String convertTime(String time) {
        try {
            // Long.parseLong throws NumberFormatException for null, empty or non-numeric input, so
            // such values come back unchanged.
            return WalletUtils.transferLongToDate(Long.parseLong(time));
        } catch (NumberFormatException e) {
            return time;
        }
    }

    /**
     * 手机号：1 开头，第二位 3-9，共 11 位数字。
     */
    public static boolean isMobileNO(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    public static boolean isEmail(String email) {
        // Local part of letters, digits, underscore, dot, plus or minus, then a domain with at
        // least one dot, so a bare host name without a dot fails.
        return email != null && email.matches("[\\w.+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)+");
    }

    /**
     * 身份证号：15 位数字，或 17 位数字加一位数字或 X。
     */
    public static boolean isIDNo(String idNo) {
        // matches must cover the whole string, so the alternation needs no anchors; an
        // 18-character number ending in lowercase x also passes.
        return idNo != null && idNo.matches("\\d{15}|\\d{17}[\\dXx]");
    }

    /**
     * True when every character is ASCII, i.e. the text has no Chinese characters.
     */
    public static boolean isEnglishCharacter(String text) {
        // An empty string gives true; any char above 127, not only Chinese, gives false, and a
        // null text throws.
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) > 127) {
                return false;
            }
        }
        return true;
    }

    /**
     * 版本过低：10001 可选更新，10002 强制更新。弹出更新框（强制更新没有取消），确认后用浏览器下载
     * 新版本。返回 true 表示已处理。
     */
    public static boolean checkVersionUpdate(final Activity activity, final RetBase ret) {
        String code = ret.getCode();
        if (!"10001".equals(code) && !"10002".equals(code)) {
            return false;
        }
        // Still returns true for a missing or finishing activity, so the caller treats the
        // response as handled even though no dialog appears.
        if (activity == null || activity.isFinishing()) {
            return true;
        }
        StringBuilder info = new StringBuilder();
        // Joins the update notes one per line with no trailing newline.
        if (ret.getUpList() != null) {
            for (String line : ret.getUpList()) {
                if (info.length() > 0) {
                    info.append("\n");
                }
                info.append(line);
            }
        }
        UpdateDialog dialog = new UpdateDialog(activity);
        // Type 1 is the forced dialog for 10002; 0 is the optional one for 10001.
        dialog.setType("10002".equals(code) ? 1 : 0);
        dialog.setInfo("V" + ret.getUpVersion(), info.toString());
        dialog.setOnVersionUpdateClickListener(new UpdateDialog.OnVersionUpdateClickListener() {
            @Override
            public void onVersionUpdateClick(boolean status) {
                // Only a confirm with a non-empty upUrl opens the browser; cancel or a missing url
                // does nothing here.
                if (status && ret.getUpUrl() != null && !ret.getUpUrl().isEmpty()) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ret.getUpUrl())));
                }
            }
        });
        dialog.show();
        return true;
    }
}

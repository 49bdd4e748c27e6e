/*
 * Checks runtime permissions for a fragment: when all are held the callback runs at once,
 * otherwise a rationale toast may appear and the set is requested from the system. In the
 * requested case the callback is not called here; the fragment's onRequestPermissionsResult has to
 * handle it.
 */
package com.nornerel.utils;

import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

/**
 * 运行时权限：已全部授予时直接回调，否则向系统申请（需要说明时先提示 rationale）。申请的结果回到
 * fragment 的 onRequestPermissionsResult。
 */
public class PermissionUtils {

    public interface PermissionsResultCallback {
        void onPermissionGranted(int requestCode, String[] perms);
    }

    public static void requestPermissions(Fragment fragment, String rationale, int requestCode,
                                          String[] perms, PermissionsResultCallback callback) {
        boolean granted = true;
        boolean showRationale = false;
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(fragment.requireContext(), perm) != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                // Accumulated with |= so one missing permission that needs an explanation is
                // enough to show the toast once.
                showRationale |= fragment.shouldShowRequestPermissionRationale(perm);
            }
        }
        if (granted) {
            callback.onPermissionGranted(requestCode, perms);
            return;
        }
        if (showRationale) {
            Toast.makeText(fragment.requireContext(), rationale, Toast.LENGTH_LONG).show();
        }
        // All of perms are requested, including those already granted.
        fragment.requestPermissions(perms, requestCode);
    }
}

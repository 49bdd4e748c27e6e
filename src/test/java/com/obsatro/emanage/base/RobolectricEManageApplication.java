package com.obsatro.emanage.base;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.alibaba.android.arouter.utils.Consts;

import java.util.Arrays;
import java.util.HashSet;

/**
 * The app as Robolectric hosts it. On a device ARouter finds its generated route classes by
 * scanning the dex; Robolectric has no dex, so the host seeds ARouter's route cache with their
 * names, as LogisticsCenter reads it when the app version is unchanged, then starts the app.
 */
public class RobolectricEManageApplication extends EManageApplication {
    private static final String ROUTES = "com.alibaba.android.arouter.routes.ARouter$$";

    @Override
    public void onCreate() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            getSharedPreferences(Consts.AROUTER_SP_CACHE_KEY, MODE_PRIVATE).edit()
                    .putStringSet(Consts.AROUTER_SP_KEY_MAP, new HashSet<>(Arrays.asList(
                            ROUTES + "Root$$arouterapi", ROUTES + "Providers$$arouterapi", ROUTES + "Group$$arouter")))
                    .putString(Consts.LAST_VERSION_NAME, info.versionName)
                    .putInt(Consts.LAST_VERSION_CODE, info.versionCode)
                    .commit();
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}

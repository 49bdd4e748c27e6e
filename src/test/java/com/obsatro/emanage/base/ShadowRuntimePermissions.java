package com.obsatro.emanage.base;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;

/**
 * PackageManager.checkPermission for the app itself answered as a device does for runtime
 * permissions: granted once allowed (ShadowApplication.grantPermissions), not before. Robolectric's
 * own grants the app every permission its manifest asks for, so the splash's prompt never showed.
 */
@Implements(className = "android.app.ApplicationPackageManager", isInAndroidSdk = false)
public class ShadowRuntimePermissions extends ShadowApplicationPackageManager {

    @Implementation
    @Override
    protected int checkPermission(String permName, String pkgName) {
        if (!pkgName.equals(RuntimeEnvironment.getApplication().getPackageName())) {
            return super.checkPermission(permName, pkgName);
        }
        return RuntimeEnvironment.getApplication().checkSelfPermission(permName);
    }
}

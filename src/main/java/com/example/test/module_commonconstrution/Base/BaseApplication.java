/*
 * Application subclass that stores itself in a static field during onCreate, then initializes OkGo
 * with that context.
 */
package com.example.test.module_commonconstrution.Base;

import androidx.multidex.MultiDexApplication;

import com.lzy.okgo.OkGo;

public class BaseApplication extends MultiDexApplication {

    static BaseApplication mBaseApplication;

    @Override
    public void onCreate() {
        super.onCreate();
        mBaseApplication = this;
        OkGo.getInstance().init(this);
    }

    /**
     * Returns null until onCreate has run.
     */
    public static BaseApplication getApplication() {
        return mBaseApplication;
    }
}

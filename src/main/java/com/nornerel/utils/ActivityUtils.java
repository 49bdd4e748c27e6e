/*
 * Process-wide registry of live activities, kept in the order addActivity was called, so the last
 * entry is the newest and an empty list means nothing is alive. The list has no locking, and
 * exitApp finishes every entry and then ends the process.
 */
package com.nornerel.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 已创建且未销毁的 Activity，按创建顺序保存。
 */
public class ActivityUtils {
    private static final ActivityUtils sInstance = new ActivityUtils();
    private final List<Activity> mActivities = new ArrayList<>();

    public static ActivityUtils getInstance() {
        return sInstance;
    }

    private ActivityUtils() {
    }

    public void addActivity(Activity activity) {
        mActivities.add(activity);
    }

    public void removeActivity(Activity activity) {
        mActivities.remove(activity);
    }

    /**
     * 最近创建的 Activity，没有时为 null。
     */
    public Activity getLatestActivity() {
        return mActivities.isEmpty() ? null : mActivities.get(mActivities.size() - 1);
    }

    /**
     * True while any activity of the app is alive.
     */
    public boolean isAlive() {
        return !mActivities.isEmpty();
    }

    /**
     * 退出应用：结束所有 Activity 并结束进程，下次从桌面启动时重新开始。
     */
    public void exitApp() {
        // A copy is iterated so that a removeActivity call made while the loop runs cannot throw
        // ConcurrentModificationException.
        for (Activity activity : new ArrayList<>(mActivities)) {
            activity.finish();
        }
        // The process is killed right after finish() is requested, without waiting for the
        // activities to be destroyed.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}

/*
 * Initializes OkGo and Baidu statistics in every process of the app. The heavier setup (version
 * cache, sound, push notifications, config, login cache and model, code generator) runs only when
 * the current process name equals the package name. getProcessName finds that name by matching the
 * current pid against ActivityManager's running processes.
 */
package com.nornerel.activity;

import android.app.ActivityManager;
import android.content.Context;

import com.baidu.mobstat.StatService;
import com.example.test.module_commonconstrution.Base.BaseApplication;
import com.excegroup.models.LoginCacheUtil;
import com.excegroup.models.LoginModel;
import com.excegroup.passphrase.GenerateCodeUtil;
import com.lzy.okgo.OkGo;
import com.nornerel.push.PushNotification;
import com.nornerel.utils.CacheUtils;
import com.nornerel.utils.ConfigUtils;
import com.nornerel.utils.LogUtils;
import com.nornerel.utils.SoundUtils;
import com.nornerel.utils.Utils;

import java.util.List;

public class MainApplication extends BaseApplication {
    private static MainApplication sInstance = null;

    /**
     * Returns null until onCreate has run, since sInstance is assigned only there.
     */
    public static synchronized MainApplication getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        //必须调用初始化
        OkGo.getInstance().init(this);

        LogUtils.e("MM", "app onCreate!");

        //判断进程是否为主进程
        String packageName = this.getPackageName();
        String processName = getProcessName(this, android.os.Process.myPid());
        // A null name, when the process list is unavailable or the pid is not listed, skips
        // main-process setup entirely.
        if(processName != null) {
            LogUtils.e("MM", "app onCreate:" + processName);
            boolean defaultProcess = processName.equals(packageName);
            if (defaultProcess) {
                initAppForMainProcess();
            }
        }

        //百度统计
        StatService.start(this);

    }

    //主进程中的初始化内容
    private void initAppForMainProcess() {
        //当前版本号
        CacheUtils.setAppVersion(Utils.getVersionName(this));
        //声音
        SoundUtils.getInstance().init(this);

        // 推送通知
        PushNotification.init(this);

        // 配置
        ConfigUtils.getInstence();

        LoginCacheUtil.init(this);

        //初始化登录manager
        LoginModel.getInstance().init(this);



        // 初始化控制码工具
        GenerateCodeUtil.init(this);


        Utils.getPassword(this);
    }

    /**
     * Scans the running app processes in order and returns the name of the first one whose pid
     * matches, or null if none does.
     */
    public static String getProcessName(Context context, int pid) {
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> runningApps = am
                .getRunningAppProcesses();
        if (runningApps == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return null;
    }
}

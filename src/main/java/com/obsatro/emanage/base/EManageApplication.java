/*
 * At application start, runs the parent setup, initialises ARouter, turns off ConfigUtils debug
 * mode, then registers a config bean set to environment 2.
 */
package com.obsatro.emanage.base;

import com.alibaba.android.arouter.launcher.ARouter;
import com.nornerel.activity.MainApplication;
import com.nornerel.utils.ConfigUtils;

public class EManageApplication extends MainApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        ARouter.init(this); //ARouter 注入
        //工具类初始化及参数读取
        ConfigUtils configUtils = ConfigUtils.getInstence();
        ConfigUtils.setIsDebug(false);
        EManageConfigBean configBean = new EManageConfigBean();
        // Per the bean's own comment, 2 selects production, while 0 and 1 select development and
        // testing.
        configBean.setOPlusEvnSettings(2);
        configUtils.addConfigSettings(configBean);
    }


}

/*
 * Process-wide configuration in static fields: a log switch, a project flag and the base address
 * of each backend. The server fields stay null until addConfigSettings runs. Login, personal,
 * identity, ticket, push and location all share one base, while wallet, html and image each get
 * their own.
 */
package com.nornerel.utils;

import android.text.TextUtils;

import com.nornerel.data.ConfigUtilsBean;

/**
 * 配置：服务器地址、项目标识与日志开关。
 * The server bases come from the ConfigUtilsBean the application registers through
 * addConfigSettings. When the system property emanage.server is set (e.g. http://127.0.0.1:8080),
 * every base is that address instead of the environment's.
 */
public class ConfigUtils {
    /**
     * The one setting that points the app at a server on this machine.
     */
    public static final String KEY_LOCAL_SERVER = "emanage.server";

    public static boolean LOG_ENABLE = true;
    public static int PROJECT_FLAG;

    public static String SERVER_LOGIN;
    public static String SERVER_PERSONAL;
    public static String SERVER_IDENTITY;
    public static String SERVER_TICKET;
    public static String SERVER_PUSH;
    public static String SERVER_LOCATION;
    public static String URL_BASE_WALLET;
    public static String SERVER_HTML;
    public static String SERVER_IMAGE;

    private static ConfigUtils sInstance;

    /**
     * Lazily created under the class lock; the instance holds no state of its own and only gives
     * access to addConfigSettings.
     */
    public static synchronized ConfigUtils getInstence() {
        if (sInstance == null) {
            sInstance = new ConfigUtils();
        }
        return sInstance;
    }

    private ConfigUtils() {
    }

    public static void setIsDebug(boolean isDebug) {
        LOG_ENABLE = isDebug;
    }

    public void addConfigSettings(ConfigUtilsBean configBean) {
        PROJECT_FLAG = configBean.getPROJECT_FLAG();
        // The override replaces all four bases at once, so wallet, page and image requests go to
        // that same address; an empty property counts as unset.
        String local = System.getProperty(KEY_LOCAL_SERVER);
        if (!TextUtils.isEmpty(local)) {
            setServers(local, local, local, local);
        } else {
            setServers(configBean.getSERVER_HTTPS(), configBean.getUrlBaseWallet(), configBean.getSERVER_HTML(), configBean.getSERVER_IMAGE());
        }
    }

    /**
     * 企业名称搜索（SearchCompanyActivity）只在 E管家（PROJECT_FLAG 4）中使用，其余项目按编码选择企业。
     */
    public static boolean isCodeSearchCompanyEnabled() {
        // True only when PROJECT_FLAG is exactly 4, so it is false before addConfigSettings has
        // run, while the flag is still 0.
        return PROJECT_FLAG == 4;
    }

    private static void setServers(String server, String wallet, String html, String image) {
        SERVER_LOGIN = server;
        SERVER_PERSONAL = server;
        SERVER_IDENTITY = server;
        SERVER_TICKET = server;
        SERVER_PUSH = server;
        SERVER_LOCATION = server;
        URL_BASE_WALLET = wallet;
        SERVER_HTML = html;
        SERVER_IMAGE = image;
    }
}

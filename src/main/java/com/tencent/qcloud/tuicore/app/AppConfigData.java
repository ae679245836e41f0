/*
 * Keeps one AppConfigBeen in a static cache and stores it as JSON through SPAcUtils under the
 * config_app key, using BaseApplication.instance() as the context. setConfig updates both the
 * cache and storage. getConfig reads storage only while the cache is null, and clearData resets
 * both.
 */
package com.tencent.qcloud.tuicore.app;

import com.google.gson.Gson;
import com.tencent.qcloud.tuicore.base.BaseApplication;
import com.tencent.qcloud.tuicore.been.AppConfigBeen;
import com.tencent.qcloud.tuicore.util.SPAcUtils;
import com.tencent.qcloud.tuicore.util.StringUtils;

public class AppConfigData {
    public static final String CONFIG_APP = "config_app";
    private static  AppConfigBeen been;

    public static void setConfig( AppConfigBeen been) {
        Gson gson = new Gson();
        String data = gson.toJson(been);
        AppConfigData.been = been;
        SPAcUtils.putString(BaseApplication.instance(), CONFIG_APP, data);
    }

    public static  AppConfigBeen getConfig() {
        if ( been == null) {
            String data = SPAcUtils.getString(BaseApplication.instance(), CONFIG_APP);
            // If nothing usable is stored, the cache stays null and null is returned, so the next
            // call reads storage again.
            if (!StringUtils.isEmptyOrNull(data)) {
                Gson gson = new Gson();
                been = gson.fromJson(data, AppConfigBeen.class);
            }
        }
        return been;
    }

    public static void clearData() {
        been = null;
        SPAcUtils.putString(BaseApplication.instance(), CONFIG_APP, "");
    }
}

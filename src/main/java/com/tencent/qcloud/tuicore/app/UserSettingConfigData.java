/*
 * Caches a UserSettingBeen in a static field and stores it as JSON through SPAcUtils under
 * user_setting followed by the current username, so each username gets its own stored entry.
 * Storage is read only while the cache is null.
 */
package com.tencent.qcloud.tuicore.app;

import com.google.gson.Gson;
import com.tencent.qcloud.tuicore.base.BaseApplication;
import com.tencent.qcloud.tuicore.been.UserInfo;
import com.tencent.qcloud.tuicore.been.UserSettingBeen;
import com.tencent.qcloud.tuicore.util.SPAcUtils;
import com.tencent.qcloud.tuicore.util.StringUtils;

public class UserSettingConfigData {
    public static final String USER_CONFIG = "user_setting";
    private static UserSettingBeen userSettingBeen;

    public static void setAppConfig(UserSettingBeen been) {
        Gson gson = new Gson();
        String data = gson.toJson(been);
        UserSettingConfigData.userSettingBeen = been;
        SPAcUtils.putString(BaseApplication.instance(), USER_CONFIG + UserInfo.getInstance().getUsername(), data);
    }

    public static UserSettingBeen getAppConfig() {
        // The cache is not keyed by username. Once loaded, the same object is returned even after
        // the username changes, until clearData sets it back to null.
        if (userSettingBeen == null) {
            String data = SPAcUtils.getString(BaseApplication.instance(), USER_CONFIG + UserInfo.getInstance().getUsername());
            if (!StringUtils.isEmptyOrNull(data)) {
                Gson gson = new Gson();
                userSettingBeen = gson.fromJson(data, UserSettingBeen.class);
            }
        }
        return userSettingBeen;
    }

    public static void clearData() {
        userSettingBeen = null;
        // Only the stored entry for the username current at this call is blanked; entries for
        // other usernames are left as they are.
        SPAcUtils.putString(BaseApplication.instance(), USER_CONFIG + UserInfo.getInstance().getUsername(), "");
    }
}

package com.tencent.qcloud.tim.demo.utils;

import android.content.Context;

/**
 * This app's installed version.
 */
public class AppUtils {
    /** The version code; 0 when the package cannot be read. */
    public static long getAppVersionCode(Context context) {
        return DeviceUtil.getVersionCode(context);
    }
}

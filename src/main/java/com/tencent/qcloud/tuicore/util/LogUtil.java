package com.tencent.qcloud.tuicore.util;

import android.util.Log;

/**
 * Log helper of the UI kit.
 */
public class LogUtil {
    private static final String TAG = "LogUtil";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}

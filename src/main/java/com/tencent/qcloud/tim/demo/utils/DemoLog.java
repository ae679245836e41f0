package com.tencent.qcloud.tim.demo.utils;

import android.util.Log;

/**
 * Log helper of the app's login and start screens.
 */
public class DemoLog {
    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}

package com.tencent.qcloud.tim.demo.utils;

import android.util.Log;

/**
 * Log helper of the HTTP stacks. Callers pass either a format with arguments or ready text,
 * which may itself hold '%', so ready text is logged as it is.
 */
public class Logger {
    private static final String TAG = "Logger";
    public static boolean debugMode = true;

    public static void e(String message, Object... args) {
        Log.e(TAG, format(message, args));
    }

    public static void d(String message, Object... args) {
        Log.d(TAG, format(message, args));
    }

    private static String format(String message, Object... args) {
        return args == null || args.length == 0 ? String.valueOf(message) : String.format(message, args);
    }
}

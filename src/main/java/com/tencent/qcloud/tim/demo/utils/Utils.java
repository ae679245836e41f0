package com.tencent.qcloud.tim.demo.utils;

import android.content.Context;

public class Utils {

    /**
     * The running application, read from ActivityThread when no context is at hand.
     */
    public static Context getApplicationByReflection() {
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}

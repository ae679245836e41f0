package com.tencent.qcloud.tuicore;

import android.content.Context;

import com.tencent.qcloud.tuicore.base.BaseApplication;
import com.tencent.qcloud.tuicore.util.SPAcUtils;

/**
 * UI kit settings shared by all modules: the application context, the privacy consent, and the
 * feature switches the start-up sets.
 */
public class TUIConfig {
    private static Context appContext;

    /**
     * The application context; until an application sets it, the running BaseApplication is used.
     */
    public static Context getAppContext() {
        if (appContext == null && BaseApplication.instance() != null) {
            appContext = BaseApplication.instance().getApplicationContext();
        }
        return appContext;
    }

    public static void setAppContext(Context context) {
        appContext = context == null ? null : context.getApplicationContext();
    }

    /**
     * Whether the user agreed to the privacy terms; kept in SPAcUtils under "agree_privacy".
     */
    public static boolean isAgree(Context context) {
        return SPAcUtils.getBoolean(context, "agree_privacy", false);
    }

    public static void setAgree(Context context, boolean agree) {
        SPAcUtils.putBoolean(context, "agree_privacy", agree);
    }

    /** The video push switch; no part of this app reads it back. */
    public static void setVideoPushState(boolean state) {
    }

    /**
     * Base function mode (basic functions only, no extra SDK set-up); no part of this app reads
     * it back.
     */
    public static void setBaseFuncMode(boolean mode) {
    }
}

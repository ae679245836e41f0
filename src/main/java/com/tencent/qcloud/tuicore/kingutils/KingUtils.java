package com.tencent.qcloud.tuicore.kingutils;

import android.app.Application;
import android.content.Context;
import android.view.View;

/**
 * Holds the application for the kit's helpers (SPUtils).
 */
public class KingUtils {
    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    public static Context getContext() {
        return application;
    }

    /**
     * Screen-adaptation hook for a view tree; sizes here come from the system density, so the
     * view is left as it is.
     */
    public static void rootView(View view) {
    }
}

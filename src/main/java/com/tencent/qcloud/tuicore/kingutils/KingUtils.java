package com.tencent.qcloud.tuicore.kingutils;

import android.app.Application;
import android.view.View;

import com.tencent.qcloud.tuicore.TUIConfig;

/**
 * Hands the application to the kit's helpers (as TUIConfig's application context).
 */
public class KingUtils {

    public static void init(Application app) {
        TUIConfig.setAppContext(app);
    }

    /**
     * Screen-adaptation hook for a view tree; sizes here come from the system density, so the
     * view is left as it is.
     */
    public static void rootView(View view) {
    }
}

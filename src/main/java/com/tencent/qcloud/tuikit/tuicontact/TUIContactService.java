package com.tencent.qcloud.tuikit.tuicontact;

import android.content.Context;

import com.tencent.qcloud.tuicore.TUIConfig;

/**
 * The contact module's entry: the application context its screens start from.
 */
public class TUIContactService {
    public static Context getAppContext() {
        return TUIConfig.getAppContext();
    }
}

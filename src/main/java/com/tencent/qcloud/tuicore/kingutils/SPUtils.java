/*
 * One lazily created instance over TUIConfig's application context, so KingUtils.init must have
 * set that context before the first get(). Values are strings only.
 */
package com.tencent.qcloud.tuicore.kingutils;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.qcloud.tuicore.TUIConfig;

/**
 * Remembered values of the login screens, in the SharedPreferences file "king_sp".
 */
public class SPUtils {
    private static SPUtils instance;
    private final SharedPreferences sp;

    private SPUtils(Context context) {
        sp = context.getSharedPreferences("king_sp", Context.MODE_PRIVATE);
    }

    public static synchronized SPUtils get() {
        if (instance == null) {
            instance = new SPUtils(TUIConfig.getAppContext());
        }
        return instance;
    }

    public void put(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    /**
     * A missing key reads as "", the same as a stored empty string.
     */
    public String getString(String key) {
        return sp.getString(key, "");
    }
}

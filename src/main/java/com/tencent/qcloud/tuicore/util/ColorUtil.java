package com.tencent.qcloud.tuicore.util;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * Colour resources as "#AARRGGBB" text (for web pages and bundles).
 */
public class ColorUtil {
    public static String changeColor(Context context, int colorRes) {
        int color = ContextCompat.getColor(context, colorRes);
        return String.format("#%08X", color);
    }
}

package com.tencent.qcloud.tuicore.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * Status bar colouring: transparent bar with content drawn under it, and a tinted view in its place.
 */
public class StatusBarUtil {
    private static final int TRANSLUCENT_VIEW_ID = View.generateViewId();

    /** Transparent status bar, content drawn under it. */
    public static void setTransparent(Activity activity) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /**
     * Transparent bar over an image at the top of the screen: the view keeps its place and the bar
     * takes the given colour.
     */
    public static void setTransparentForImageView(Activity activity, View needOffsetView, int color) {
        setTransparent(activity);
        activity.getWindow().setStatusBarColor(color);
    }

    /** Puts a view of the given colour and alpha (0-255) under the status bar. */
    public static void addTranslucentView(Activity activity, int alpha, int color) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View view = decor.findViewById(TRANSLUCENT_VIEW_ID);
        if (view == null) {
            view = new View(activity);
            view.setId(TRANSLUCENT_VIEW_ID);
            decor.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity)));
        }
        view.setBackgroundColor(Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color)));
    }

    private static int getStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}

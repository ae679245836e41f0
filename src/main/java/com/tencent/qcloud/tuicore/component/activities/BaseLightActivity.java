package com.tencent.qcloud.tuicore.component.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.tencent.qcloud.tuicore.R;
import com.tencent.qcloud.tuicore.util.StatusBarUtil;

/**
 * Base of the UI kit's activities: a light (white) status bar with dark text, and the status-bar
 * helpers that subclasses override.
 */
public class BaseLightActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(Color.WHITE);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /** Transparent status bar over the given top image. */
    protected void setStateImg(View view) {
        StatusBarUtil.setTransparentForImageView(this, view, Color.TRANSPARENT);
    }

    protected void setStatusBarAlpha(int alpha) {
        setStatusBarAlpha(alpha, ContextCompat.getColor(this, R.color.theme_color_status));
    }

    protected void setStatusBarAlpha(int alpha, int color) {
        StatusBarUtil.addTranslucentView(this, alpha, color);
    }

    protected void setStateBgColor() {
        setStateBgColor(R.color.white, true);
    }

    /** colorRes is a colour resource id; darkText gives dark status-bar text. */
    protected void setStateBgColor(int colorRes, boolean darkText) {
        getWindow().setStatusBarColor(ContextCompat.getColor(this, colorRes));
        View decor = getWindow().getDecorView();
        int su = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(darkText ? su | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : su & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}

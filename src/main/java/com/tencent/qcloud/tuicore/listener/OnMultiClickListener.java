/*
 * Keeps the last accepted click time per listener instance, so views that share one listener are
 * throttled together.
 */
package com.tencent.qcloud.tuicore.listener;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listener that ignores repeated clicks within one second.
 */
public abstract class OnMultiClickListener implements View.OnClickListener {
    private static final long MIN_INTERVAL = 1000;
    private long lastClickTime = -MIN_INTERVAL;

    public abstract void onMultiClick(View v);

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        // Dropped clicks don't move the timer: clicks at 5000, 5600 and 6000 ms run at 5000 and
        // 6000. The start value of -1000 lets the very first click pass.
        if (now - lastClickTime >= MIN_INTERVAL) {
            lastClickTime = now;
            onMultiClick(v);
        }
    }
}

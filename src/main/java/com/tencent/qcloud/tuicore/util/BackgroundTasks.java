/*
 * One eager instance holds a handler on the main looper, so runnables run on the main thread,
 * whatever thread posts them, in post order.
 */
package com.tencent.qcloud.tuicore.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Posts work to the main thread.
 */
public class BackgroundTasks {
    private static final BackgroundTasks instance = new BackgroundTasks();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static BackgroundTasks getInstance() {
        return instance;
    }

    public void runOnUiThread(Runnable runnable) {
        handler.post(runnable);
    }

    /**
     * Returns false when the runnable could not be queued, for example when the looper is
     * quitting.
     */
    public boolean postDelayed(Runnable r, long delayMillis) {
        return handler.postDelayed(r, delayMillis);
    }
}

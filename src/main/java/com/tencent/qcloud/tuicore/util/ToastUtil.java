package com.tencent.qcloud.tuicore.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.tencent.qcloud.tuicore.TUIConfig;

/**
 * Toasts from any thread: the toast is always shown on the main thread, with the app context.
 */
public class ToastUtil {
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static Toast toast;

    public static void toastShortMessage(String message) {
        show(message, Toast.LENGTH_SHORT);
    }

    public static void toastLongMessage(String message) {
        show(message, Toast.LENGTH_LONG);
    }

    private static void show(final String message, final int duration) {
        final Context context = TUIConfig.getAppContext();
        if (context == null) return;
        Runnable r = new Runnable() {
            @Override
            public void run() {
                // the newer message replaces the one still on screen
                if (toast != null) toast.cancel();
                toast = Toast.makeText(context, message, duration);
                toast.show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else handler.post(r);
    }
}

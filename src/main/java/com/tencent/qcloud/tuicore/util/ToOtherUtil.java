/*
 * Opens a URL in whichever installed app handles ACTION_VIEW for it, and shows a short toast
 * instead when no app can.
 */
package com.tencent.qcloud.tuicore.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Hands a link to another app (the system browser).
 */
public class ToOtherUtil {
    public static void openWeb(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Needed when the context is not an activity, such as the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.toastShortMessage("没有可以打开链接的应用");
        }
    }
}

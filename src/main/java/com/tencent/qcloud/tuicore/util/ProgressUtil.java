/*
 * Shows at most one non-cancellable spinner dialog, held in a static field that both methods
 * share. showProgress always closes the previous spinner first, so repeated calls never stack
 * dialogs, and closeProgress can be called any number of times.
 */
package com.tencent.qcloud.tuicore.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ProgressBar;

/**
 * One modal loading indicator at a time.
 */
public class ProgressUtil {
    /**
     * The one open spinner, or null. It is static, so it outlives the screen that opened it until
     * closeProgress runs.
     */
    private static Dialog dialog;

    public static void showProgress(Context context) {
        closeProgress();
        // A finishing activity should not get a new window, so nothing is opened; the field is
        // already null because closeProgress ran above.
        if (context instanceof Activity && ((Activity) context).isFinishing()) return;
        dialog = new Dialog(context);
        dialog.setContentView(new ProgressBar(context));
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void closeProgress() {
        if (dialog != null) {
            try {
                if (dialog.isShowing()) dialog.dismiss();
            } catch (RuntimeException e) {
                // the activity that held it is already gone
            }
            // Cleared even when dismiss threw, so the next call starts fresh.
            dialog = null;
        }
    }
}

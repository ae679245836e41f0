package com.tencent.qcloud.tuicore.util.other;

import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Opens links on tap, except when the touch was a long press (passToTv set by the long-press
 * listener): then the lift is left to the text view and the link is not opened.
 */
public class CircleMovementMethod extends LinkMovementMethod {
    private boolean passToTv;

    public boolean isPassToTv() {
        return passToTv;
    }

    public void setPassToTv(boolean passToTv) {
        this.passToTv = passToTv;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            passToTv = false;
        }
        if (passToTv && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            passToTv = false;
            return false;
        }
        return super.onTouchEvent(widget, buffer, event);
    }
}

/*
 * Counts sixty seconds down in the button's own text with a CountDownTimer and keeps the button
 * disabled meanwhile. The timer field doubles as the running flag that start, reset and detaching
 * all check and clear.
 */
package com.tencent.qcloud.tuicore.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * "Get code" button: start() disables it for 60 seconds, counting down in its text, then
 * restores the text it had.
 */
public class VerifyCodeButton extends AppCompatTextView {
    private static final int SECONDS = 60;
    private CountDownTimer timer;
    /**
     * The text from before the countdown, which reset puts back.
     */
    private CharSequence normalText;

    public VerifyCodeButton(Context context) {
        this(context, null);
    }

    public VerifyCodeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        // The default label is set only when the layout gave no text.
        if (getText() == null || getText().length() == 0) setText("获取验证码");
    }

    public void start() {
        // A second start() during a countdown is ignored. This keeps one timer running and stops
        // normalText from being overwritten with a countdown label such as "42s".
        if (timer != null) return;
        normalText = getText();
        setEnabled(false);
        setText(SECONDS + "s");
        timer = new CountDownTimer(SECONDS * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up: 59,990 ms left gives (59990+999)/1000 = 60, so the first tick still
                // reads 60s and no second is skipped.
                setText(((millisUntilFinished + 999) / 1000) + "s");
            }

            @Override
            public void onFinish() {
                reset();
            }
        }.start();
    }

    private void reset() {
        if (timer != null) timer.cancel();
        timer = null;
        setEnabled(true);
        if (normalText != null) setText(normalText);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the ticks from writing to a detached view, and clearing the field lets start() run
        // again.
        if (timer != null) timer.cancel();
        timer = null;
    }
}

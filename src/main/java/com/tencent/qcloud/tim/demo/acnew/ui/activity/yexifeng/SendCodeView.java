/*
 * A text view that acts as a resend-code button: startCountdown disables it and runs a one-second
 * timer whose ticks write the resend label with the remaining seconds, and on finish it re-enables
 * itself with the plain label. Only one timer is live at a time, held in countDownTimer, and
 * cancelCountdown stops it early without restoring the label or enabled state.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.activity.yexifeng;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.tencent.qcloud.tim.demo.R;

/**
 * SendCodeView.java
 * 获取验证码,倒计时
 */
public class SendCodeView extends AppCompatTextView {
    /**
     * Current timer, or null when no countdown is running.
     */
    private CountDownTimer countDownTimer ;

    public SendCodeView(Context context) {
        super(context);
    }

    public SendCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SendCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    //设置为秒
    public void startCountdown( int countdown){
        // Stops any earlier timer first, so a restart never leaves two timers writing the label.
        cancelCountdown();

        // Seconds are turned into milliseconds with one tick per second, e.g. 60 gives 60000 ms.
        countDownTimer =new CountDownTimer(countdown * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Remaining time is floored to whole seconds, e.g. 59500 ms shows as 59.
                onCountdownChange((int) (millisUntilFinished / 1000L));
            }

            @Override
            public void onFinish() {
                onCountdownFinish();
                cancelCountdown() ;
            }
        };
        countDownTimer.start();
        setEnabled(false);
    }

    private void onCountdownFinish(){
        setEnabled(true);
        setText(R.string.reSend);
    }

    private void onCountdownChange(int remaining){
        // A zero is skipped, so the label never shows "(0)" before onFinish resets it.
        if (remaining>0){
            setText( String.format("%s(%d)",getResources().getString(R.string.reSend),remaining));
        }
    }

    /**
     * 取消倒计时
     */
    public void cancelCountdown(){
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}

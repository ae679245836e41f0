package com.tencent.qcloud.tim.demo.acnew.ui.activity.yexifeng;

/**
 * Gold of one day of the consecutive-sign strip, and whether that day is signed.
 */
public class SignAward {
    private int value;
    private boolean signin;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public boolean isSignin() {
        return signin;
    }

    public void setSignin(boolean signin) {
        this.signin = signin;
    }
}

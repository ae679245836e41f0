package com.tencent.qcloud.tim.demo.acnew.update;

/**
 * The two answers of the update dialog.
 */
public interface ConfrimCancleCallback {
    void confirm();

    void cancle();
}

/*
 * Declares one no-argument, no-result callback method for implementers to supply.
 */
package com.tencent.qcloud.tuicore.listener;

public interface OnShowAgreeDialogListener {
    void showAgreeDialog();
}

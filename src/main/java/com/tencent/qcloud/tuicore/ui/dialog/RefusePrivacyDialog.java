package com.tencent.qcloud.tuicore.ui.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Shown after the first "不同意": asks once more. Both buttons close it ("不同意" goes on in basic
 * function mode); the back key closes it too and leaves the welcome dialog below.
 */
public class RefusePrivacyDialog extends WelcomeDialog {

    public RefusePrivacyDialog(@NonNull Context context) {
        super(context, "温馨提示");
        content = "您需要同意《用户协议》和《隐私政策》才能使用全部功能。若不同意，将只能使用基本功能。";
        noText = "不同意";
        okText = "同意并继续";
        dismissOnNo = true;
    }
}

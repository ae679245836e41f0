package com.tencent.qcloud.tuicore.ui.dialog;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.tencent.qcloud.tuicore.R;

/**
 * First-start consent dialog: the two agreement links, "不同意" and "同意". Only "同意" closes it;
 * after "不同意" it stays, so the caller can ask again (a refuse dialog on top) or end the app on a
 * second "不同意".
 */
public class WelcomeDialog extends PrivacyLayoutDialog<WelcomeDialog.OnListener> {

    public interface OnListener extends PrivacyLayoutDialog.OnListener {
        void onClickYHXY();

        void onClickYS();
    }

    public WelcomeDialog(@NonNull Context context, String title) {
        super(context, title);
        content = "感谢您使用本应用！我们依据相关法律制定了《用户协议》和《隐私政策》，请您在点击同意之前仔细阅读并充分理解相关条款。";
        noText = "不同意";
        okText = "同意";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(false);
        setCancelable(dismissOnNo);
        findViewById(R.id.tv_link_yhxy).setOnClickListener(v -> {
            if (listener != null) listener.onClickYHXY();
        });
        findViewById(R.id.tv_link_ys).setOnClickListener(v -> {
            if (listener != null) listener.onClickYS();
        });
    }
}

package com.tencent.qcloud.tuicore.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tencent.qcloud.tuicore.R;

/**
 * First-start consent dialog: the two agreement links, "不同意" and "同意". Only "同意" closes it;
 * after "不同意" it stays, so the caller can ask again (a refuse dialog on top) or end the app on a
 * second "不同意".
 */
public class WelcomeDialog extends Dialog {
    private final String title;
    protected String content = "感谢您使用本应用！我们依据相关法律制定了《用户协议》和《隐私政策》，请您在点击同意之前仔细阅读并充分理解相关条款。";
    protected String noText = "不同意";
    protected String okText = "同意";
    protected boolean dismissOnNo = false;
    private OnListener listener;

    public interface OnListener {
        void onClickYHXY();

        void onClickYS();

        void onClickNo();

        void onClickOk();
    }

    public WelcomeDialog(@NonNull Context context, String title) {
        super(context);
        this.title = title;
    }

    public void setListener(OnListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.dialog_privacy);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(false);
        setCancelable(dismissOnNo);
        ((TextView) findViewById(R.id.tv_dialog_title)).setText(title);
        ((TextView) findViewById(R.id.tv_dialog_content)).setText(content);
        TextView no = findViewById(R.id.tv_dialog_no);
        TextView ok = findViewById(R.id.tv_dialog_ok);
        no.setText(noText);
        ok.setText(okText);
        findViewById(R.id.tv_link_yhxy).setOnClickListener(v -> {
            if (listener != null) listener.onClickYHXY();
        });
        findViewById(R.id.tv_link_ys).setOnClickListener(v -> {
            if (listener != null) listener.onClickYS();
        });
        no.setOnClickListener(v -> {
            if (dismissOnNo) dismiss();
            if (listener != null) listener.onClickNo();
        });
        ok.setOnClickListener(v -> {
            dismiss();
            if (listener != null) listener.onClickOk();
        });
    }
}

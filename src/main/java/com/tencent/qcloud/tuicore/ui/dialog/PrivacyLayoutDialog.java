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
 * The dialog_privacy dialog: title, content and the noText / okText buttons, in the middle of the
 * screen. "ok" closes it, "no" only when dismissOnNo; then the listener, if one is set, is told.
 * Subclasses set content and the button words in their constructors.
 */
public abstract class PrivacyLayoutDialog<L extends PrivacyLayoutDialog.OnListener> extends Dialog {
    private final String title;
    protected String content;
    protected String noText;
    protected String okText;
    protected boolean dismissOnNo = false;
    protected L listener;

    public interface OnListener {
        void onClickNo();

        void onClickOk();
    }

    protected PrivacyLayoutDialog(@NonNull Context context, String title) {
        super(context);
        this.title = title;
    }

    public void setListener(L listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.dialog_privacy);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        ((TextView) findViewById(R.id.tv_dialog_title)).setText(title);
        ((TextView) findViewById(R.id.tv_dialog_content)).setText(content);
        TextView no = findViewById(R.id.tv_dialog_no);
        TextView ok = findViewById(R.id.tv_dialog_ok);
        no.setText(noText);
        ok.setText(okText);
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

package com.tencent.qcloud.tuicore.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tencent.qcloud.tuicore.R;

/**
 * Explains the permissions the app is about to ask for, before the system asks.
 */
public class PermissionDescriptionDialog extends Dialog {
    private final String[] permissions;
    private OnListener listener;

    public interface OnListener {
        void onClickNo();

        void onClickOk();
    }

    public PermissionDescriptionDialog(@NonNull Context context, String[] permissions) {
        super(context);
        this.permissions = permissions;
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
        StringBuilder text = new StringBuilder("为了正常使用，应用需要以下权限：");
        for (String p : permissions) {
            text.append('\n').append(p.substring(p.lastIndexOf('.') + 1));
        }
        ((TextView) findViewById(R.id.tv_dialog_title)).setText("权限说明");
        ((TextView) findViewById(R.id.tv_dialog_content)).setText(text);
        findViewById(R.id.ll_dialog_links).setVisibility(View.GONE);
        TextView no = findViewById(R.id.tv_dialog_no);
        TextView ok = findViewById(R.id.tv_dialog_ok);
        no.setText("取消");
        ok.setText("继续");
        no.setOnClickListener(v -> {
            dismiss();
            if (listener != null) listener.onClickNo();
        });
        ok.setOnClickListener(v -> {
            dismiss();
            if (listener != null) listener.onClickOk();
        });
    }
}

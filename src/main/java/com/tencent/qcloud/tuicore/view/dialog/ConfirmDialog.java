package com.tencent.qcloud.tuicore.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qcloud.tuicore.ui.dialog.CommonDialog;

/**
 * Message with OK (确定) and, when showCancel, Cancel (取消); either closes the dialog and tells
 * the listener. Its views exist from construction, so setMessage works before or after show().
 */
public class ConfirmDialog extends Dialog {
    private final TextView tvMessage;
    private ConfirmListener confirmListener;

    public interface ConfirmListener {
        void onConfirm();

        void onCancel();
    }

    public ConfirmDialog(Context context, boolean showCancel) {
        super(context);
        int pad = CommonDialog.dp(context, 20);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, pad / 2);

        tvMessage = new TextView(context);
        tvMessage.setTextColor(Color.BLACK);
        tvMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tvMessage.setGravity(Gravity.CENTER);
        root.addView(tvMessage, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        buttons.setPadding(0, pad, 0, 0);
        if (showCancel) {
            buttons.addView(CommonDialog.button(context, "取消", Color.GRAY, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (confirmListener != null) confirmListener.onCancel();
                }
            }));
        }
        buttons.addView(CommonDialog.button(context, "确定", 0xFF2D6BF6, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (confirmListener != null) confirmListener.onConfirm();
            }
        }));
        root.addView(buttons, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    public void setMessage(String message) {
        tvMessage.setText(message);
    }

    public void setConfirmListener(ConfirmListener listener) {
        this.confirmListener = listener;
    }
}

/*
 * Turns CommonDialog into a message box with no title, an OK text that is always given and a
 * cancel text given only when showCancel is true. The message is kept in the parent's content
 * field and also pushed to the view once it exists. setConfirmListener adapts the two-method
 * listener onto the parent's OnListener.
 */
package com.tencent.qcloud.tuicore.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tencent.qcloud.tuicore.R;
import com.tencent.qcloud.tuicore.ui.dialog.CommonDialog;

/**
 * Message with OK (确定) and, when showCancel, Cancel (取消); either closes the dialog and tells
 * the listener. setMessage works before or after show().
 */
public class ConfirmDialog extends CommonDialog {

    public interface ConfirmListener {
        void onConfirm();

        void onCancel();
    }

    public ConfirmDialog(Context context, boolean showCancel) {
        super(context, null, null, "确定", showCancel ? "取消" : null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title view exists only after the parent builds the layout, so hiding it must come
        // after super.onCreate.
        findViewById(R.id.tv_dialog_title).setVisibility(View.GONE);
    }

    public void setMessage(String message) {
        // Stored in content so the text is there when the dialog is built later; the null check
        // covers the case where the view does not exist yet.
        content = message;
        TextView tvMessage = findViewById(R.id.tv_dialog_content);
        if (tvMessage != null) tvMessage.setText(message);
    }

    public void setConfirmListener(ConfirmListener listener) {
        setListener(new OnListener() {
            @Override
            public void onClickNo() {
                // The listener is called without a null check, so it must not be null.
                listener.onCancel();
            }

            @Override
            public void onClickOk() {
                listener.onConfirm();
            }
        });
    }
}

/*
 * Shows a full-screen loading dialog whose dots animation runs while it is visible. The show
 * variants set an optional message first, and dismiss stops the animation.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.activity.yexifeng;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.tencent.qcloud.tim.demo.R;

public class LoadingDialog extends FullScreenDialog {

    DotsLoadingView loadingView;
    TextView msgView;

    public LoadingDialog(Activity activity) {
        super(activity, R.layout.dialog_loading);
        loadingView = findViewById(R.id.loading);
        msgView = findViewById(R.id.msgView);
    }

    public void show(String text) {
        msgView.setText(text);
        msgView.setVisibility(View.VISIBLE);
        show();
    }

    public void show(int msgResId) {
        msgView.setText(msgResId);
        msgView.setVisibility(View.VISIBLE);
        show();
    }

    @Override
    public void show() {
        super.show();

        // Checks the running state, so calling show on an already visible dialog does not restart
        // the animation.
        if (!loadingView.isLoading()) {
            loadingView.startAnimate();
        }
    }

    @Override
    public void dismiss() {
        // Stops the animation before the dialog is hidden.
        loadingView.stopAnimate();
        super.dismiss();
    }

    /**
     * Supplies 0 for both the ok and cancel view ids.
     */
    @Override
    protected int getOkViewId() {
        return 0;
    }

    @Override
    protected int getCancelViewId() {
        return 0;
    }
}

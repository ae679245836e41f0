/*
 * A full-screen dialog showing the gold earned by a sign-in. It can be cancelled, has no dim
 * behind it, and closes when its parent view is tapped.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.activity.yexifeng;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.tencent.qcloud.tim.demo.R;

/**
 * SigninSuccessDialog.java
 */
public class SigninSuccessDialog extends FullScreenDialog {

    @BindView(R.id.gold)
    TextView mGold;

    @BindView(R.id.parent)
    View parent;

    public SigninSuccessDialog(Activity context) {
        super(context, R.layout.dialog_signin_success);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // A dim amount of 0 leaves the screen behind the dialog undimmed.
        getWindow().setDimAmount(0);
        // parent must already be bound when the super constructor returns, or this line fails.
        parent.setOnClickListener(view -> dismiss()) ;
    }

    public void setGold(String gold) {
        // With gold "5" the text reads as the gold label followed by "+5".
        mGold.setText(mGold.getContext().getString(R.string.gold) + "+" + gold);
    }

    /**
     * Both ids are 0, so no cancel or ok view is named; closing comes from the tap on parent and
     * the cancel settings.
     */
    @Override
    protected int getCancelViewId() {
        return 0;
    }

    @Override
    protected int getOkViewId() {
        return 0;
    }
}

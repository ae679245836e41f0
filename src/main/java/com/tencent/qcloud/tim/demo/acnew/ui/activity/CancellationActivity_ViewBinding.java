package com.tencent.qcloud.tim.demo.acnew.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.qcloud.tim.demo.R;

/**
 * Fills CancellationActivity's four view fields from a root view. Each lookup throws if the id is
 * missing or the view has the wrong type.
 */
public class CancellationActivity_ViewBinding implements Unbinder {
    private CancellationActivity target;

    /**
     * Uses the window's decor view as the root for the lookups.
     */
    public CancellationActivity_ViewBinding(CancellationActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CancellationActivity_ViewBinding(CancellationActivity target, View source) {
        this.target = target;

        target.mAccountTv = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'mAccountTv'", TextView.class);
        target.mPasswordTv = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'mPasswordTv'", EditText.class);
        target.mCancelButton = Utils.findRequiredView(source, R.id.btn_pos, "field 'mCancelButton'");
        target.mSureButton = Utils.findRequiredView(source, R.id.btn_neg, "field 'mSureButton'");
    }

    @Override
    public void unbind() {
        // Only one unbind is allowed; a second call throws because target is already null.
        CancellationActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mAccountTv = null;
        target.mPasswordTv = null;
        target.mCancelButton = null;
        target.mSureButton = null;
    }
}

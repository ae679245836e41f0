/*
 * Wires CancellationActivity's four view fields to views found under a root view, and clears them
 * again on unbind.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.qcloud.tim.demo.R;

public class CancellationActivity_ViewBinding implements Unbinder {
    private CancellationActivity target;

    /**
     * Uses the window's decor view as the root, so the lookups search the whole window.
     */
    public CancellationActivity_ViewBinding(CancellationActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CancellationActivity_ViewBinding(CancellationActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has the wrong type; the
        // quoted text names the field in that error.
        target.mAccountTv = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'mAccountTv'", TextView.class);
        target.mPasswordEdit = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'mPasswordEdit'", EditText.class);
        // The two buttons are stored as plain View, so no cast is needed.
        target.mConfirmButton = Utils.findRequiredView(source, R.id.btn_pos, "field 'mConfirmButton'");
        target.mCloseButton = Utils.findRequiredView(source, R.id.btn_neg, "field 'mCloseButton'");
    }

    @Override
    public void unbind() {
        CancellationActivity target = this.target;
        // Unbinding works only once; a second call finds target null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mAccountTv = null;
        target.mPasswordEdit = null;
        target.mConfirmButton = null;
        target.mCloseButton = null;
    }
}

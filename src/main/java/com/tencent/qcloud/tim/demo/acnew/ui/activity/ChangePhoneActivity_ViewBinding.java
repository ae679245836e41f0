/*
 * Wires ChangePhoneActivity's six view fields to views under a root view and attaches a debouncing
 * click listener to both buttons that forwards to the activity's onClick. It keeps its own
 * references to the two button views, so unbind can clear the fields and still detach both
 * listeners afterwards.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tuicore.view.AppBackBar;
import com.tencent.qcloud.tuicore.view.CommonButton;
import com.tencent.qcloud.tuicore.view.VerifyCodeButton;

public class ChangePhoneActivity_ViewBinding implements Unbinder {
    private ChangePhoneActivity target;

    /**
     * These two references outlive the target's fields, which unbind nulls before it removes the
     * listeners.
     */
    private View viewBtnVerifyCode;
    private View viewBtnOk;

    /**
     * Uses the window's decor view as the root, so the lookups search the whole window.
     */
    public ChangePhoneActivity_ViewBinding(ChangePhoneActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ChangePhoneActivity_ViewBinding(final ChangePhoneActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is absent or the view has the wrong type; the quoted text
        // names the field in that error.
        target.appBackBar = Utils.findRequiredViewAsType(source, R.id.app_back_bar, "field 'appBackBar'", AppBackBar.class);
        target.tvCurrentPhone = Utils.findRequiredViewAsType(source, R.id.tv_current_phone, "field 'tvCurrentPhone'", TextView.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
        // One found view serves as both the field and the click source, so the error text names
        // both the field and the method.
        view = Utils.findRequiredView(source, R.id.btn_verify_code, "field 'btnVerifyCode' and method 'onClick'");
        target.btnVerifyCode = Utils.castView(view, R.id.btn_verify_code, "field 'btnVerifyCode'", VerifyCodeButton.class);
        viewBtnVerifyCode = view;
        // DebouncingOnClickListener drops clicks that arrive too quickly after one already
        // accepted, which stops a double tap from sending a request twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed on, so onClick's switch on its id picks getCode or
                // submit.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onClick'");
        target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", CommonButton.class);
        viewBtnOk = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ChangePhoneActivity target = this.target;
        // Unbinding works only once; a second call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.appBackBar = null;
        target.tvCurrentPhone = null;
        target.etPhone = null;
        target.etCode = null;
        target.btnVerifyCode = null;
        target.btnOk = null;

        // Detaching the listeners stops later clicks from reaching an activity whose fields are
        // now null.
        viewBtnVerifyCode.setOnClickListener(null);
        viewBtnVerifyCode = null;
        viewBtnOk.setOnClickListener(null);
        viewBtnOk = null;
    }
}

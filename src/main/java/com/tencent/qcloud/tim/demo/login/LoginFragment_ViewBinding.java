/*
 * Connects LoginFragment's six view fields to views in the inflated layout, looked up by id and
 * checked by type, and nulls them again on unbind. LoginFragment obtains one through
 * ButterKnife.bind in onCreateView and releases it in onDestroyView.
 */
package com.tencent.qcloud.tim.demo.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.qcloud.tim.demo.R;

public class LoginFragment_ViewBinding implements Unbinder {
  private LoginFragment target;

  public LoginFragment_ViewBinding(LoginFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the error names
    // the field.
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", EditText.class);
    target.mCbHide = Utils.findRequiredViewAsType(source, R.id.cb_hide, "field 'mCbHide'", CheckBox.class);
    target.mTvForget = Utils.findRequiredViewAsType(source, R.id.tv_forget, "field 'mTvForget'", TextView.class);
    target.bt_login = Utils.findRequiredViewAsType(source, R.id.bt_login, "field 'bt_login'", TextView.class);
    target.tvRememberAcc = Utils.findRequiredViewAsType(source, R.id.tv_remember_acc,
            "field 'tvRememberAcc'", CheckBox.class);
  }

  @Override
  public void unbind() {
    LoginFragment target = this.target;
    // Unbinding twice throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtPhone = null;
    target.mEtPassword = null;
    target.mCbHide = null;
    target.mTvForget = null;
    target.bt_login = null;
    target.tvRememberAcc = null;
  }
}

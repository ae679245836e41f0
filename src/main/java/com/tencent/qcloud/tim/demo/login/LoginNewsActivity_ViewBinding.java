/*
 * Connects LoginNewsActivity's seven view fields to views found by id and checked by type, and
 * nulls them again on unbind. The one-argument constructor searches the window's decor view, so
 * the content view must be set first; the two-argument form searches any root it is given. After
 * unbind, isRead, changeFragment and the click handlers would all read null fields, so they must
 * not run then.
 */
package com.tencent.qcloud.tim.demo.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.qcloud.tim.demo.R;

public class LoginNewsActivity_ViewBinding implements Unbinder {
  private LoginNewsActivity target;

  public LoginNewsActivity_ViewBinding(LoginNewsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginNewsActivity_ViewBinding(LoginNewsActivity target, View source) {
    this.target = target;

    // A missing id or a view of another type makes the lookup throw, naming the field in the
    // message.
    target.mCbRead = Utils.findRequiredViewAsType(source, R.id.cb_read, "field 'mCbRead'", CheckBox.class);
    target.mTvUserAgreement = Utils.findRequiredViewAsType(source, R.id.tv_user_agreement, "field 'mTvUserAgreement'", TextView.class);
    target.mTvPrivacyAgreement = Utils.findRequiredViewAsType(source, R.id.tv_privacy_agreement, "field 'mTvPrivacyAgreement'", TextView.class);
    target.mBtLayout = Utils.findRequiredViewAsType(source, R.id.bt_layout, "field 'mBtLayout'", LinearLayout.class);
    target.mAccountLogin = Utils.findRequiredViewAsType(source, R.id.account_login, "field 'mAccountLogin'", TextView.class);
    target.mAccountRegister = Utils.findRequiredViewAsType(source, R.id.account_register, "field 'mAccountRegister'", TextView.class);
    target.mFragmentRoot = Utils.findRequiredViewAsType(source, R.id.fragment_root, "field 'mFragmentRoot'", FrameLayout.class);


  }

  @Override
  public void unbind() {
    LoginNewsActivity target = this.target;
    // A second unbind throws rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCbRead = null;
    target.mTvUserAgreement = null;
    target.mTvPrivacyAgreement = null;
    target.mBtLayout = null;
    target.mAccountLogin = null;
    target.mAccountRegister = null;
    target.mFragmentRoot = null;
  }
}

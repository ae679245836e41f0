/*
 * Binds SignInNormalViewHolder's day and value text views from the given row view and clears them
 * again on unbind. Each lookup throws if the id is missing or the view is not a TextView.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.activity.yexifeng;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.qcloud.tim.demo.R;

public class SignInNormalViewHolder_ViewBinding implements Unbinder {
  private SignInNormalViewHolder target;

  public SignInNormalViewHolder_ViewBinding(SignInNormalViewHolder target, View source) {
    this.target = target;

    target.day = Utils.findRequiredViewAsType(source, R.id.day, "field 'day'", TextView.class);
    target.mTvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'mTvValue'", TextView.class);
  }

  @Override
  public void unbind() {
    SignInNormalViewHolder target = this.target;
    // Calling unbind twice throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.day = null;
    target.mTvValue = null;
  }
}

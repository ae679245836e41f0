/*
 * Binds SignInSpecialViewHolder's day text view from the given row view and nulls it on unbind.
 * The lookup throws if the view is missing or not a TextView, and a second unbind throws too.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.activity.yexifeng;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.qcloud.tim.demo.R;

public class SignInSpecialViewHolder_ViewBinding implements Unbinder {
  private SignInSpecialViewHolder target;

  public SignInSpecialViewHolder_ViewBinding(SignInSpecialViewHolder target, View source) {
    this.target = target;

    target.day = Utils.findRequiredViewAsType(source, R.id.day, "field 'day'", TextView.class);
  }

  @Override
  public void unbind() {
    SignInSpecialViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.day = null;
  }
}

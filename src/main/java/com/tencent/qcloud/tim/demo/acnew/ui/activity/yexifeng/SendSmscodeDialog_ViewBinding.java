/*
 * Fills SendSmscodeDialog's view fields by id and later clears them. The one-argument constructor
 * looks the views up under the dialog window's decor view, so the layout must already be set when
 * it runs.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.activity.yexifeng;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.qcloud.tim.demo.R;

public class SendSmscodeDialog_ViewBinding implements Unbinder {
  private SendSmscodeDialog target;

  public SendSmscodeDialog_ViewBinding(SendSmscodeDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public SendSmscodeDialog_ViewBinding(SendSmscodeDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the stated class, so a layout
    // change shows up as soon as the binding is made.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mValidCodeView = Utils.findRequiredViewAsType(source, R.id.validCodeView, "field 'mValidCodeView'", EditText.class);
    target.mSendCodeView = Utils.findRequiredViewAsType(source, R.id.sendCodeView, "field 'mSendCodeView'", SendCodeView.class);
    target.mCancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'mCancel'", TextView.class);
    target.mSure = Utils.findRequiredViewAsType(source, R.id.sure, "field 'mSure'", TextView.class);
  }

  @Override
  public void unbind() {
    SendSmscodeDialog target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the dialog's references to its views once unbinding is done.
    target.mTitle = null;
    target.mValidCodeView = null;
    target.mSendCodeView = null;
    target.mCancel = null;
    target.mSure = null;
  }
}

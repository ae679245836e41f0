/*
 * Fills the dialog's three @BindView fields by id lookup under a root view and clears them in
 * unbind. A lookup throws if its id is absent or has the wrong view type.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.activity.yexifeng;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.qcloud.tim.demo.R;

public class NoticeDialog_ViewBinding implements Unbinder {
  private NoticeDialog target;

  public NoticeDialog_ViewBinding(NoticeDialog target) {
    // Searches the dialog window's decor view, so the dialog's layout must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  public NoticeDialog_ViewBinding(NoticeDialog target, View source) {
    this.target = target;

    target.button = Utils.findRequiredViewAsType(source, R.id.button, "field 'button'", Button.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TextView.class);
    target.contentView = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'contentView'", TextView.class);
  }

  @Override
  public void unbind() {
    NoticeDialog target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are nulled, so the binding no longer
    // points at the dialog.
    this.target = null;

    target.button = null;
    target.titleView = null;
    target.contentView = null;
  }
}

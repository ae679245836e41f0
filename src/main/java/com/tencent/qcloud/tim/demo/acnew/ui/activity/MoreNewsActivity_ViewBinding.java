/*
 * Fills MoreNewsActivity's four annotated view fields with the views found by id under a root
 * view, and sets them back to null on unbind.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.liaoinstan.springview.widget.SpringView;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tuicore.view.AppBackBar;
import com.youth.banner.Banner;

public class MoreNewsActivity_ViewBinding implements Unbinder {
  private MoreNewsActivity target;

  public MoreNewsActivity_ViewBinding(MoreNewsActivity target) {
    // With only the activity given, views are looked up under its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public MoreNewsActivity_ViewBinding(MoreNewsActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of the wrong type makes the lookup fail
    // instead of leaving the field null.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.mSpring = Utils.findRequiredViewAsType(source, R.id.m_spring, "field 'mSpring'", SpringView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.backBar = Utils.findRequiredViewAsType(source, R.id.app_back_bar, "field 'backBar'", AppBackBar.class);
  }

  @Override
  public void unbind() {
    MoreNewsActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.mSpring = null;
    target.recyclerView = null;
    target.backBar = null;
  }
}

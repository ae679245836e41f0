/*
 * Binds the swipe layout and list of GoldDetailActivity by id for ButterKnife and releases both on
 * unbind.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.activity.yexifeng;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.qcloud.tim.demo.R;

public class GoldDetailActivity_ViewBinding implements Unbinder {
  private GoldDetailActivity target;

  public GoldDetailActivity_ViewBinding(GoldDetailActivity target) {
    // The single-argument form searches the activity's decor view, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public GoldDetailActivity_ViewBinding(GoldDetailActivity target, View source) {
    this.target = target;

    target.mSwipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'mSwipe'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GoldDetailActivity target = this.target;
    // target doubles as the bound flag: it is null after the first unbind, so a repeat throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipe = null;
    target.mRecyclerView = null;
  }
}

/*
 * Binds the activity's RecyclerView and SwipeRefreshLayout by id for ButterKnife and clears both
 * fields again on unbind.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.activity.yexifeng;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.qcloud.tim.demo.R;

public class ExchangeRecordsActivity_ViewBinding implements Unbinder {
  private ExchangeRecordsActivity target;

  public ExchangeRecordsActivity_ViewBinding(ExchangeRecordsActivity target) {
    // When only the activity is given, views are searched from its window's decor view, so the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ExchangeRecordsActivity_ViewBinding(ExchangeRecordsActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ExchangeRecordsActivity target = this.target;
    // A second unbind throws, since the first one has set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
  }
}

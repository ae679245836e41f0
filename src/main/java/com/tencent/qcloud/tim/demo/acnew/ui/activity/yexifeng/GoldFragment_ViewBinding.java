/*
 * Binds the fragment's grid RecyclerView from the given root view by id for ButterKnife and clears
 * it on unbind, which throws if run twice.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.activity.yexifeng;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.qcloud.tim.demo.R;

public class GoldFragment_ViewBinding implements Unbinder {
  private GoldFragment target;

  public GoldFragment_ViewBinding(GoldFragment target, View source) {
    this.target = target;

    // Throws if recycler_view is missing from the inflated layout or is not a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GoldFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}

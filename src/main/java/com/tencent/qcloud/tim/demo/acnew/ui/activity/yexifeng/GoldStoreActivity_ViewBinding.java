/*
 * Binds GoldStoreActivity's seven views by id for ButterKnife and routes taps on the back view to
 * onBindClick; unbind clears the fields and removes that click listener.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.activity.yexifeng;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.tencent.qcloud.tim.demo.R;

public class GoldStoreActivity_ViewBinding implements Unbinder {
  private GoldStoreActivity target;

  /**
   * Back view kept here so unbind can detach its listener after the activity's field is cleared.
   */
  private View view7f0a0092;

  public GoldStoreActivity_ViewBinding(GoldStoreActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  public GoldStoreActivity_ViewBinding(final GoldStoreActivity target, View source) {
    this.target = target;

    View view;
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.ic_header, "field 'mIvHead'", ImageView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    // The back view is looked up once as a plain View, so the same instance serves both the mBack
    // field and the click listener.
    view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onBindClick'");
    target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
    view7f0a0092 = view;
    // DebouncingOnClickListener ignores taps that arrive before the previous tap has been handled,
    // so a double tap does not call onBindClick twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBindClick(clicked);
      }
    });
    // Bound as a plain View, so the exchange record element may be any view type.
    target.mTvExchangeRecord = Utils.findRequiredView(source, R.id.tv_exchange_record, "field 'mTvExchangeRecord'");
    target.mGoldBalanceView = Utils.findRequiredViewAsType(source, R.id.gold_balance_view, "field 'mGoldBalanceView'", TextView.class);
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
  }

  @Override
  public void unbind() {
    GoldStoreActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvHead = null;
    target.mTabLayout = null;
    target.viewPager = null;
    target.mBack = null;
    target.mTvExchangeRecord = null;
    target.mGoldBalanceView = null;
    target.mTvUserName = null;

    // Removing the listener drops its reference to target before the field is set to null.
    view7f0a0092.setOnClickListener(null);
    view7f0a0092 = null;
  }
}

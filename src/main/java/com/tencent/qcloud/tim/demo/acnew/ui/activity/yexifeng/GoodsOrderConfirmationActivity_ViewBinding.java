/*
 * Fills the activity's @BindView fields by looking up each view id under a root view, and nulls
 * them again in unbind. Because lookups happen in the constructor, the activity's content view
 * must already be set when a binding is built.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.activity.yexifeng;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.imageview.ShapeableImageView;
import com.tencent.qcloud.tim.demo.R;

public class GoodsOrderConfirmationActivity_ViewBinding implements Unbinder {
  private GoodsOrderConfirmationActivity target;

  /**
   * Uses the window's decor view as the root, so any view in the activity's layout can be found.
   */
  public GoodsOrderConfirmationActivity_ViewBinding(GoodsOrderConfirmationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GoodsOrderConfirmationActivity_ViewBinding(GoodsOrderConfirmationActivity target,
      View source) {
    this.target = target;

    // Each required lookup throws if the id is absent or the view has another type. The quoted
    // field name goes into that error message.
    target.mTvOrderCode = Utils.findRequiredViewAsType(source, R.id.tv_order_code, "field 'mTvOrderCode'", TextView.class);
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ShapeableImageView.class);
    target.mTvProductGold = Utils.findRequiredViewAsType(source, R.id.tv_product_gold, "field 'mTvProductGold'", TextView.class);
    // The tv_order_time id fills mTvOrderAmount, matching the activity's annotation on that field.
    target.mTvOrderAmount = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'mTvOrderAmount'", TextView.class);
    target.mEtRechargeAccount = Utils.findRequiredViewAsType(source, R.id.et_recharge_account, "field 'mEtRechargeAccount'", EditText.class);
    target.mLayoutRecharge = Utils.findRequiredViewAsType(source, R.id.layout_recharge, "field 'mLayoutRecharge'", LinearLayout.class);
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
    target.mEtTel = Utils.findRequiredViewAsType(source, R.id.et_tel, "field 'mEtTel'", EditText.class);
    target.mEtAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'mEtAddress'", EditText.class);
    target.mLayoutRecipient = Utils.findRequiredViewAsType(source, R.id.layout_recipient, "field 'mLayoutRecipient'", ConstraintLayout.class);
    target.mExchange = Utils.findRequiredViewAsType(source, R.id.exchange, "field 'mExchange'", TextView.class);
    // Bound as a plain View, so no type check applies to it.
    target.mViewRechargeAlert = Utils.findRequiredView(source, R.id.recharge_alert, "field 'mViewRechargeAlert'");
    target.mTvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'mTvProductName'", TextView.class);
  }

  @Override
  public void unbind() {
    GoodsOrderConfirmationActivity target = this.target;
    // A second unbind fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so this instance no longer refers to the activity once the fields are nulled.
    this.target = null;

    target.mTvOrderCode = null;
    target.mIvIcon = null;
    target.mTvProductGold = null;
    target.mTvOrderAmount = null;
    target.mEtRechargeAccount = null;
    target.mLayoutRecharge = null;
    target.mEtName = null;
    target.mEtTel = null;
    target.mEtAddress = null;
    target.mLayoutRecipient = null;
    target.mExchange = null;
    target.mViewRechargeAlert = null;
    target.mTvProductName = null;
  }
}

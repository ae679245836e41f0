/*
 * Connects an ExchangeRecordViewHolder to the seven views of its item layout through ButterKnife:
 * the constructor looks each view up in the given source view and stores it in the holder's field,
 * and unbind later clears those same fields so the holder no longer keeps them.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.activity.yexifeng;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.imageview.ShapeableImageView;
import com.tencent.qcloud.tim.demo.R;

public class ExchangeRecordViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private ExchangeRecordViewHolder target;

  public ExchangeRecordViewHolder_ViewBinding(ExchangeRecordViewHolder target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field description if the id is missing from source or the
    // view has another type, so the item layout must contain all seven ids.
    target.mTvOrderCode = Utils.findRequiredViewAsType(source, R.id.tv_order_code, "field 'mTvOrderCode'", TextView.class);
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ShapeableImageView.class);
    target.mTvExchangeNumber = Utils.findRequiredViewAsType(source, R.id.tv_exchange_number, "field 'mTvExchangeNumber'", TextView.class);
    target.mTvExchangeName = Utils.findRequiredViewAsType(source, R.id.tv_exchange_name, "field 'mTvExchangeName'", TextView.class);
    target.mTvProductGold = Utils.findRequiredViewAsType(source, R.id.tv_product_gold, "field 'mTvProductGold'", TextView.class);
    target.mTvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'mTvOrderTime'", TextView.class);
    target.unitView = Utils.findRequiredViewAsType(source, R.id.unitView, "field 'unitView'", TextView.class);
  }

  @Override
  public void unbind() {
    ExchangeRecordViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvOrderCode = null;
    target.mIvIcon = null;
    target.mTvExchangeNumber = null;
    target.mTvExchangeName = null;
    target.mTvProductGold = null;
    target.mTvOrderTime = null;
    target.unitView = null;
  }
}

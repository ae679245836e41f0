/*
 * Fills one exchange-record row from a ShopGoodsBuyLog: order number, product image loaded by
 * Glide, name, quantity, price value and unit, and creation time. Its view fields are set by
 * ButterKnife in the adapter's ViewHolder before onBindView runs.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.activity.yexifeng;

import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.google.android.material.imageview.ShapeableImageView;
import com.tencent.qcloud.tim.demo.R;

public class ExchangeRecordViewHolder extends EasyRecyclerViewHolder<ShopGoodsBuyLog> {
    @BindView(R.id.tv_order_code)
    TextView mTvOrderCode;
    @BindView(R.id.iv_icon)
    ShapeableImageView mIvIcon;
    @BindView(R.id.tv_exchange_name)
    TextView mTvExchangeName;
    @BindView(R.id.tv_exchange_number)
    TextView mTvExchangeNumber;
    @BindView(R.id.tv_product_gold)
    TextView mTvProductGold;
    @BindView(R.id.tv_order_time)
    TextView mTvOrderTime;
    @BindView(R.id.unitView)
    TextView unitView;

    @Override
    public void onBindView(ShopGoodsBuyLog data) {
        mTvOrderCode.setText(getString(R.string.order_number, data.getId()));
        Glide.with(mIvIcon).load(data.getImage()).into(mIvIcon);
        mTvExchangeName.setText(data.getGoodsName());
        // Quantity shown with a prefix, e.g. nums 3 gives "x 3".
        mTvExchangeNumber.setText("x " + data.getNums());
        // Price and unit both come from the first entry of the first inner list of getMoneyList,
        // so that list and its first inner list must each hold at least one item.
        mTvProductGold.setText(data.getMoneyList().get(0).get(0).getValueStr());
        unitView.setText(data.getMoneyList().get(0).get(0).getTypeName());
        mTvOrderTime.setText(data.getCreateTime());
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_exchange_item;
    }
}

/*
 * Binds one Goods item into a grid cell: the icon loaded with Glide, the name, the price and the
 * month_exchange string formatted with the item's stock.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.activity.yexifeng;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.tencent.qcloud.tim.demo.R;

public class GoldStoreViewHolder extends EasyRecyclerViewHolder<Goods> {
    @BindView(R.id.icon)
    ImageView mIcon;
    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.month_exchange)
    TextView mMonthExchange;
    @BindView(R.id.price)
    TextView mPrice;

    @Override
    public int getLayoutId() {
        return R.layout.adpater_gold_store;
    }

    @Override
    public void onBindView(Goods item) {
        Glide.with(mIcon).load(item.getImage()).into(mIcon);
        mName.setText(item.getName());
        // The price is the first entry of the first money list, so each item needs at least one
        // non-empty money list or this call throws.
        mPrice.setText(item.getMoneyList().get(0).get(0).getValueStr());
        mMonthExchange.setText(getString(R.string.month_exchange,item.getStock()));
    }
}

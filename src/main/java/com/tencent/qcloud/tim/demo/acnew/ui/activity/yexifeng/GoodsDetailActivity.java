/*
 * Shows one store item passed in by start(), filling the image, name, first price, stock count,
 * HTML notice and usage image from the Goods extra. Tapping exchange opens
 * GoodsOrderConfirmationActivity with the same Goods, and back runs the normal back handling.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.activity.yexifeng;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.utils.GlideManager;

public class GoodsDetailActivity extends BaseActivity {

    @BindView(R.id.iv_detail)
    ImageView mIvDetail;
    @BindView(R.id.tv_product_name)
    TextView mTvProductName;
    @BindView(R.id.tv_product_gold)
    TextView mTvProductGold;
    @BindView(R.id.exchange)
    View mExchange;
    @BindView(R.id.exchange_month)
    TextView mTvMonth;

    @BindView(R.id.iv_order_usemethod)
    ImageView mIvUseMethod;
    @BindView(R.id.tv_use_description)
    TextView mTvDescription;

    private Goods goods;

    @Override
    public void initView() {
        // The key must match the one start() writes; if the activity is opened any other way,
        // goods is null and the next line throws.
        goods = (Goods)getIntent().getSerializableExtra( "data");

        GlideManager.displayImage(mIvDetail, goods.getImage());
        mTvProductName.setText(goods.getName());
        // Shows the first price entry of the first group; an empty moneyList or an empty first
        // group throws IndexOutOfBoundsException.
        mTvProductGold.setText(goods.getMoneyList().get(0).get(0).getValueStr());
        // The stock value fills the format argument of the month_exchange string.
        mTvMonth.setText(getString(R.string.month_exchange, goods.getStock()));
        // The notice is rendered as HTML markup rather than plain text.
        mTvDescription.setText(Html.fromHtml(goods.getNotice()));
        GlideManager.displayImage(mIvUseMethod, goods.getUseMethod());
        mExchange.setOnClickListener(view -> {
            GoodsOrderConfirmationActivity.start(view.getContext(), goods);
        });

        findViewById(R.id.back).setOnClickListener(view -> {
            onBackPressed();
        });
    }

    public static void start(Context context, Goods goods){
        Intent intent = new Intent(context, GoodsDetailActivity.class);
        intent.putExtra("data", goods);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_product_detail;
    }

    @Override
    public boolean isStatusDark() {
        return true;
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public void initData() {

    }
}

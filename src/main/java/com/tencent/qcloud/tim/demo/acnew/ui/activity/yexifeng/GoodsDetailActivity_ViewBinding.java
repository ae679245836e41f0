/*
 * Binds the seven GoodsDetailActivity views by id and clears them on unbind. The one-argument
 * constructor searches the activity's window decor view, so the content view must already be set.
 * The two-argument form searches any given root. unbind may run only once, after which the
 * activity fields are null and the binding holds no reference to the activity.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.activity.yexifeng;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class GoodsDetailActivity_ViewBinding implements Unbinder {
    private GoodsDetailActivity target;

    public GoodsDetailActivity_ViewBinding(GoodsDetailActivity target) {
        // The decor view holds the whole window hierarchy, so every id in the layout set on the
        // activity can be found from it.
        this(target, target.getWindow().getDecorView());
    }

    public GoodsDetailActivity_ViewBinding(GoodsDetailActivity target, View source) {
        this.target = target;

        target.mIvDetail = Utils.findRequiredViewAsType(source, com.tencent.qcloud.tim.demo.R.id.iv_detail, "field 'mIvDetail'", ImageView.class);
        target.mTvProductName = Utils.findRequiredViewAsType(source, com.tencent.qcloud.tim.demo.R.id.tv_product_name, "field 'mTvProductName'", TextView.class);
        target.mTvProductGold = Utils.findRequiredViewAsType(source, com.tencent.qcloud.tim.demo.R.id.tv_product_gold, "field 'mTvProductGold'", TextView.class);
        // exchange is bound as a plain View, so any view type with that id is accepted.
        target.mExchange = Utils.findRequiredView(source, com.tencent.qcloud.tim.demo.R.id.exchange, "field 'mExchange'");
        target.mTvMonth = Utils.findRequiredViewAsType(source, com.tencent.qcloud.tim.demo.R.id.exchange_month, "field 'mTvMonth'", TextView.class);
        target.mIvUseMethod = Utils.findRequiredViewAsType(source, com.tencent.qcloud.tim.demo.R.id.iv_order_usemethod, "field 'mIvUseMethod'", ImageView.class);
        target.mTvDescription = Utils.findRequiredViewAsType(source, com.tencent.qcloud.tim.demo.R.id.tv_use_description, "field 'mTvDescription'", TextView.class);
    }

    @Override
    public void unbind() {
        GoodsDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvDetail = null;
        target.mTvProductName = null;
        target.mTvProductGold = null;
        target.mExchange = null;
        target.mTvMonth = null;
        target.mIvUseMethod = null;
        target.mTvDescription = null;
    }
}

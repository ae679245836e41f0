/*
 * Looks up the four row views of a GoldStoreViewHolder inside its item view and stores them in the
 * holder's fields, then clears those fields again on unbind. The binding keeps a reference to the
 * holder only until unbind, and unbind may be called only once.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.activity.yexifeng;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class GoldStoreViewHolder_ViewBinding implements Unbinder {
    private GoldStoreViewHolder target;

    /**
     * Each lookup throws an exception naming the field if the id is absent from source or the view
     * found has another type.
     */
    public GoldStoreViewHolder_ViewBinding(GoldStoreViewHolder target, View source) {
        this.target = target;

        target.mIcon = Utils.findRequiredViewAsType(source, com.tencent.qcloud.tim.demo.R.id.icon, "field 'mIcon'", ImageView.class);
        target.mName = Utils.findRequiredViewAsType(source, com.tencent.qcloud.tim.demo.R.id.name, "field 'mName'", TextView.class);
        target.mPrice = Utils.findRequiredViewAsType(source, com.tencent.qcloud.tim.demo.R.id.price, "field 'mPrice'", TextView.class);
        target.mMonthExchange = Utils.findRequiredViewAsType(source, com.tencent.qcloud.tim.demo.R.id.month_exchange, "field 'mMonthExchange'", TextView.class);
    }

    @Override
    public void unbind() {
        GoldStoreViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIcon = null;
        target.mName = null;
        target.mPrice = null;
        target.mMonthExchange = null;
    }
}

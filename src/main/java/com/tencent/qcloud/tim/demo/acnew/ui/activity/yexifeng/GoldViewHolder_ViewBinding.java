/*
 * Binds the title, date and number TextViews of a GoldViewHolder from its row view and clears them
 * on unbind.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.activity.yexifeng;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class GoldViewHolder_ViewBinding implements Unbinder {
    private GoldViewHolder target;

    public GoldViewHolder_ViewBinding(GoldViewHolder target, View source) {
        this.target = target;

        // A missing id, or a view that is not a TextView, throws here, so the row layout must
        // contain all three.
        target.mTitle = Utils.findRequiredViewAsType(source, com.tencent.qcloud.tim.demo.R.id.title, "field 'mTitle'", TextView.class);
        target.mDate = Utils.findRequiredViewAsType(source, com.tencent.qcloud.tim.demo.R.id.date, "field 'mDate'", TextView.class);
        target.mNumber = Utils.findRequiredViewAsType(source, com.tencent.qcloud.tim.demo.R.id.number, "field 'mNumber'", TextView.class);
    }

    @Override
    public void unbind() {
        GoldViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target makes a repeated unbind throw above.
        this.target = null;

        target.mTitle = null;
        target.mDate = null;
        target.mNumber = null;
    }
}

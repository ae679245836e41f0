/*
 * Finds the five GoldTaskViewHolder views by id in the row view and writes them into the holder's
 * package-visible fields. unbind nulls those fields and drops the holder, and a second unbind
 * throws IllegalStateException.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.activity.yexifeng;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class GoldTaskViewHolder_ViewBinding implements Unbinder {
    private GoldTaskViewHolder target;

    public GoldTaskViewHolder_ViewBinding(GoldTaskViewHolder target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, com.tencent.qcloud.tim.demo.R.id.title, "field 'title'", TextView.class);
        target.content = Utils.findRequiredViewAsType(source, com.tencent.qcloud.tim.demo.R.id.content, "field 'content'", TextView.class);
        target.quantity = Utils.findRequiredViewAsType(source, com.tencent.qcloud.tim.demo.R.id.quantity, "field 'quantity'", TextView.class);
        target.exchange = Utils.findRequiredViewAsType(source, com.tencent.qcloud.tim.demo.R.id.exchange, "field 'exchange'", TextView.class);
        // The divider is bound as a plain View, so only its presence is checked, not its type.
        target.line = Utils.findRequiredView(source, com.tencent.qcloud.tim.demo.R.id.line, "field 'line'");
    }

    @Override
    public void unbind() {
        GoldTaskViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind hit the check above.
        this.target = null;

        target.title = null;
        target.content = null;
        target.quantity = null;
        target.exchange = null;
        target.line = null;
    }
}

/*
 * Shows one GoldTask in a row of the adapter_goldtask_item layout and lets the owner enable or
 * disable the row's action button.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.activity.yexifeng;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.tencent.qcloud.tim.demo.R;

public class GoldTaskViewHolder extends EasyRecyclerViewHolder<GoldTask> {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.quantity)
    TextView quantity;
    @BindView(R.id.exchange)
    TextView exchange;
    @BindView(R.id.line)
    View line;

    @Override
    public void onBindView(GoldTask data) {
        // Hides the divider on the first row only, using the position held by the base holder.
        line.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        title.setText(data.getTitle());
        exchange.setText(data.getAction());
        // A goldQuantity of 50 reads "+50金币".
        quantity.setText("+" + data.getGoldQuantity() + "金币");
        content.setText(data.getContent());
    }

    public void setActionEnable(boolean enable) {
        exchange.setEnabled(enable);
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_goldtask_item;
    }
}

/*
 * Fills one balance change row from a BalanceChangeLog with the change type text, the update time
 * and the amount.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.activity.yexifeng;

import android.widget.TextView;

import butterknife.BindView;

import com.tencent.qcloud.tim.demo.R;

public class GoldViewHolder extends EasyRecyclerViewHolder<BalanceChangeLog> {

    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.date)
    TextView mDate;
    @BindView(R.id.number)
    TextView mNumber;

    @Override
    public void onBindView(BalanceChangeLog item) {
        mTitle.setText(item.getChangeType_dictText());
        mDate.setText(item.getUpdateTime());
        // Concatenating with an empty string passes text to setText whatever the amount's numeric
        // type, so the amount is never read as a resource id.
        mNumber.setText("" + item.getChangeMoney());
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_gold_detail;
    }
}

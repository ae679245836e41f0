/*
 * Row holder for a normal sign-in day: shows the day number, marks the row selected when signed
 * in, and shows the award value.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.activity.yexifeng;

import android.widget.TextView;

import butterknife.BindView;

import com.tencent.qcloud.tim.demo.R;

/**
 * SignInNormalViewHolder.java
 */
public class SignInNormalViewHolder extends EasyRecyclerViewHolder<SignAward> {
    @BindView(R.id.day)
    TextView day;
    @BindView(R.id.tv_value)
    TextView mTvValue ;

    @Override
    public int getLayoutId() {
        return R.layout.adapter_punch_item;
    }

    @Override
    public void onBindView(SignAward data) {
        // Position is zero-based, so position 0 shows "第1天".
        day.setText("第" + (position + 1) + "天");
        itemView.setSelected(data.isSignin()) ;
        // A value of 7 shows as "+7".
        mTvValue.setText("+"+data.getValue());
    }
}

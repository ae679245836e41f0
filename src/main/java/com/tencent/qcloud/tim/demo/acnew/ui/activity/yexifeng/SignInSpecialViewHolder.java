/*
 * Row holder for a special sign-in day, using its own layout. It shows only the day number and the
 * selected state, not the award value.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.activity.yexifeng;

import android.widget.TextView;

import butterknife.BindView;

import com.tencent.qcloud.tim.demo.R;

public class SignInSpecialViewHolder extends EasyRecyclerViewHolder<SignAward> {

    @BindView(R.id.day)
    TextView day;

    @Override
    public int getLayoutId() {
        return R.layout.adapter_punch_special_item;
    }

    @Override
    public void onBindView(SignAward data) {
        day.setText("第" + (position + 1) + "天");
        itemView.setSelected(data.isSignin()) ;
    }
}

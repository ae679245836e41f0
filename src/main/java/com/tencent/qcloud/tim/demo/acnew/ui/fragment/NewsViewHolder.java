/*
 * Fills one news row from a NewsItem: the picture through Glide, the title, the update time and a
 * combined view count. getLayoutId supplies the row layout whose views the binding class injects
 * into these fields.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.fragment;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.yexifeng.EasyRecyclerViewHolder;
import com.tencent.qcloud.tuicore.been.NewsItem;

public class NewsViewHolder extends EasyRecyclerViewHolder<NewsItem> {

    @BindView(R.id.bannerView)
    ImageView bannerView;
    @BindView(R.id.titleView)
    TextView titleView;
    @BindView(R.id.timeView)
    TextView timeView;
    @BindView(R.id.countView)
    TextView countView;

    @Override
    public void onBindView(NewsItem data) {
        // Glide.with(view) ties the image request to that view's lifecycle, and into() replaces
        // any earlier load on a recycled row.
        Glide.with(bannerView).load(data.getTpic()).into(bannerView);
        titleView.setText(data.getTitle());
        // Adds both counters and shows whole tens of thousands. 12000 + 3500 = 15500 gives "1万",
        // 29999 gives "2万", and a total of 10000 or less shows as it is.
        if (data.getViewCount() + data.getPageView() > 10000) {
            int tenThousands = (data.getViewCount() + data.getPageView()) / 10000;
            countView.setText(tenThousands + "万");
        } else {
            countView.setText(String.valueOf(data.getViewCount() + data.getPageView()));
        }
        // updateTime is shown exactly as received, without formatting.
        timeView.setText(data.getUpdateTime());
    }

    @Override
    public int getLayoutId() {
        return R.layout.viewholder_news_item;
    }

}

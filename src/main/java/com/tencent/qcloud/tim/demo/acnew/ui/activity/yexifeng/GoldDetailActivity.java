/*
 * Lists BalanceChangeLog entries from GoldStoreViewModel with pull-to-refresh. initView sets up an
 * adapter with no rows and registers a result observer that replaces all rows with each list it
 * receives and stops the spinner. It then asks for page 1.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.activity.yexifeng;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.tencent.qcloud.tim.demo.Constant;
import com.tencent.qcloud.tim.demo.R;

import java.util.List;

public class GoldDetailActivity extends CenterToolBarActivity<GoldStoreViewModel> {
    @BindView(R.id.swipe)
    SwipeRefreshLayout mSwipe;
    @BindView(R.id.list)
    RecyclerView mRecyclerView;

    public static void start(Context context) {
        Intent intent = new Intent(context, GoldDetailActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_collect_yexifeng;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        setTitle(R.string.gold_detail);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        EasyRecyclerViewAdapter<GoldViewHolder, BalanceChangeLog> adapter = new EasyRecyclerViewAdapter<GoldViewHolder, BalanceChangeLog>() {
        };
        mRecyclerView.setAdapter(adapter);
        mSwipe.setRefreshing(true);
        // A pull reloads page 1 only; each reply replaces every row through setDatas, so no paging
        // state is kept.
        mSwipe.setOnRefreshListener(() -> mViewModel.requestGoldDetail(1));
        mViewModel.observer(Constant.KEY_RESULT, List.class, this, list -> {
            mSwipe.setRefreshing(false);
            adapter.setDatas(list);
        });
        // Requested after the observer is registered, so the first reply has a receiver.
        mViewModel.requestGoldDetail(1);
    }

    @Override
    public boolean isStatusDark() {
        return true;
    }

    @Override
    public int getStatusColor() {
        return R.color.white;
    }
}

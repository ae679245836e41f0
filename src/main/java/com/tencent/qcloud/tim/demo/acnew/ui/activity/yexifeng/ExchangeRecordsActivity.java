/*
 * Shows exchange records fetched page by page from GoldStoreViewModel in a vertical list with
 * pull-to-refresh. initView registers a result observer, sets up the list and then requests the
 * first page. Each reply is appended to mList and the adapter is told what changed. A pull resets
 * the page counter and the list before asking for the first page again, and the reply stops the
 * spinner.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.activity.yexifeng;

import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.tencent.qcloud.tim.demo.Constant;
import com.tencent.qcloud.tim.demo.R;

import java.util.ArrayList;
import java.util.List;

public class ExchangeRecordsActivity extends CenterToolBarActivity<GoldStoreViewModel> {
    /**
     * Rows handed to the adapter; the observer only appends to it and refresh only empties it.
     */
    private List<ShopGoodsBuyLog> mList = new ArrayList<>();
    @BindView(R.id.list)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe)
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Last requested page; loadMore increments before requesting, so the first request is for page
     * 1.
     */
    private int mPageIndex;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_exchange_record;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        setTitle("兑换记录");
        mViewModel.observer(Constant.KEY_RESULT, ShopGoodsBuyLogList.class, this, new Observer<ShopGoodsBuyLogList>() {
            @Override
            public void onChanged(ShopGoodsBuyLogList shopGoodsBuyLogList) {
                mSwipeRefreshLayout.setRefreshing(false);
                int oldSize = mList.size();
                mList.addAll(shopGoodsBuyLogList.getRecords());
                int size = shopGoodsBuyLogList.getRecords().size();
                // An empty list before the reply means a fresh load, so a full rebind is used;
                // otherwise only the new range is announced, e.g. 10 old rows and 5 new ones give
                // an insert of 5 items at position 10.
                if (oldSize > 0) {
                    mRecyclerView.getAdapter().notifyItemRangeInserted(oldSize, size);
                } else {
                    mRecyclerView.getAdapter().notifyDataSetChanged();
                }
            }
        });
        registerError(Constant.KEY_ERROR);
        int padding = getResources().getDimensionPixelOffset(R.dimen.dp_25);
        IItemDecoration iItemDecoration = new IItemDecoration();
        iItemDecoration.addConfig(padding, padding, padding, padding, 0);
        iItemDecoration.addConfig(0, padding, padding, padding);
        mRecyclerView.addItemDecoration(iItemDecoration);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(new EasyRecyclerViewAdapter<ExchangeRecordViewHolder, ShopGoodsBuyLog>(mList) {
        });
        // The spinner is switched on by hand because setRefreshing does not fire the refresh
        // listener; the first reply switches it off.
        loadMore();
        mSwipeRefreshLayout.setRefreshing(true);
        mSwipeRefreshLayout.setOnRefreshListener(() -> refresh());
    }

    private void refresh() {
        // Reset to 0 so loadMore's increment asks for page 1; the list is cleared and the adapter
        // told before the request, so old rows disappear at once.
        mPageIndex = 0;
        mList.clear();
        mRecyclerView.getAdapter().notifyDataSetChanged();
        loadMore();
    }

    private void loadMore() {
        mPageIndex++;
        mViewModel.requestExchangeRecords(mPageIndex);
    }

    @Override
    public boolean isStatusDark() {
        return true;
    }

    @Override
    public int getStatusColor() {
        return R.color.white;
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, ExchangeRecordsActivity.class);
        context.startActivity(intent);
    }
}

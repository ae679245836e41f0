package com.tencent.qcloud.tim.demo.acnew.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.yexifeng.EasyRecyclerViewAdapter;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.yexifeng.EasyRecyclerViewHelper;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.yexifeng.EasyRecyclerViewHolder;
import com.tencent.qcloud.tuicore.base.BaseAcFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A list loaded page by page (PAGE_SIZE rows) as it is scrolled to its end, with "暂无数据" while it
 * is empty. A subclass gives the adapter (of a class naming its row holder H) and sends the request
 * of a page; its callback hands the rows to onPage and calls onPageDone in onFinish, so that a
 * failed page can be asked for again.
 */
public abstract class PagedListFragment<H extends EasyRecyclerViewHolder<D>, D> extends BaseAcFragment {
    protected static final int PAGE_SIZE = 10;

    protected final List<D> items = new ArrayList<>();
    private EasyRecyclerViewAdapter<H, D> adapter;
    private TextView emptyView;
    private int pageNo;
    private boolean loading;
    private boolean noMore;

    protected PagedListFragment() {
    }

    /** A user's list: from and username are kept as arguments, so that a fragment restored by the system keeps them. */
    protected PagedListFragment(String from, String username) {
        Bundle args = new Bundle();
        args.putString("from", from);
        args.putString("username", username);
        setArguments(args);
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_settings_list;
    }

    @Override
    protected void onInit() {
        items.clear();
        pageNo = 1;
        noMore = false;
        emptyView = requireView().findViewById(R.id.tv_empty);
        RecyclerView recyclerView = requireView().findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = newAdapter(recyclerView);
        recyclerView.setAdapter(adapter);
        EasyRecyclerViewHelper.bindRecyclerViewScrollToBottom(recyclerView, itemCount -> query());
        query();
    }

    /**
     * The adapter over items. A row click listener is bound to recyclerView here, as the adapter
     * is set after this.
     */
    protected abstract EasyRecyclerViewAdapter<H, D> newAdapter(RecyclerView recyclerView);

    /** Sends the request of a page; params hold its pageNo and pageSize already. */
    protected abstract void requestPage(Map<String, String> params);

    /** The string argument of that key, null when there is none. */
    protected String getArgument(String key) {
        return getArguments() == null ? null : getArguments().getString(key);
    }

    private void query() {
        if (loading || noMore) {
            return;
        }
        loading = true;
        Map<String, String> params = new HashMap<>();
        params.put("pageNo", String.valueOf(pageNo));
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        requestPage(params);
    }

    /** The rows of the page asked for (null when the reply has none): a short page is the last. */
    protected void onPage(List<D> records) {
        if (records == null || records.size() < PAGE_SIZE) {
            noMore = true;
        } else {
            pageNo++;
        }
        if (records != null) {
            items.addAll(records);
        }
        showList();
    }

    /** The request of a page has ended, whether it went through or not. */
    protected void onPageDone() {
        loading = false;
    }

    protected void showList() {
        if (isAdded()) {
            adapter.notifyDataSetChanged();
            emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }
}

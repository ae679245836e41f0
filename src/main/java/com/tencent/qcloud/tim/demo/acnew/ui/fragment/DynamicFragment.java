package com.tencent.qcloud.tim.demo.acnew.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lzy.okgo.model.Response;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.yexifeng.EasyRecyclerViewAdapter;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.yexifeng.EasyRecyclerViewHelper;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.yexifeng.EasyRecyclerViewHolder;
import com.tencent.qcloud.tuicore.base.BaseAcFragment;
import com.tencent.qcloud.tuicore.been.ExploreDongtaiBean;
import com.tencent.qcloud.tuicore.been.UserInfo;
import com.tencent.qcloud.tuicore.contstant.ApiConstant;
import com.tencent.qcloud.tuicore.httpnew.OkUtil;
import com.tencent.qcloud.tuicore.httpnew.ResponseBean;
import com.tencent.qcloud.tuicore.httpnew.callbck.JsonCallback;
import com.tencent.qcloud.tuicore.util.GlideUtil;
import com.tencent.qcloud.tuicore.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A user's moments (im/pengyoulist), page by page as the list is scrolled to its end. from is
 * "from_dynamic_my" for the logged-in user's own list and "from_dynamic_user" on another user's
 * home page.
 */
public class DynamicFragment extends BaseAcFragment {
    private static final int PAGE_SIZE = 10;

    private final List<ExploreDongtaiBean> moments = new ArrayList<>();
    private EasyRecyclerViewAdapter<DynamicHolder, ExploreDongtaiBean> adapter;
    private TextView emptyView;
    private int pageNo;
    private boolean loading;
    private boolean noMore;

    public DynamicFragment() {
    }

    public DynamicFragment(String from, String username) {
        // Kept as arguments, so that a fragment restored by the system keeps them.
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
        moments.clear();
        pageNo = 1;
        noMore = false;
        emptyView = requireView().findViewById(R.id.tv_empty);
        RecyclerView recyclerView = requireView().findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new EasyRecyclerViewAdapter<DynamicHolder, ExploreDongtaiBean>(moments) {
        };
        recyclerView.setAdapter(adapter);
        EasyRecyclerViewHelper.bindRecyclerViewScrollToBottom(recyclerView, itemCount -> query());
        query();
    }

    private void query() {
        if (loading || noMore) {
            return;
        }
        loading = true;
        String username = getArguments() == null ? null : getArguments().getString("username");
        Map<String, String> params = new HashMap<>();
        params.put("userName", username);
        params.put("isMy", String.valueOf(username != null && username.equals(UserInfo.getInstance().getUsername())));
        params.put("pageNo", String.valueOf(pageNo));
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        OkUtil.getRequets(ApiConstant.getApi() + ApiConstant.CIRCLE_MY_LIST, "朋友圈列表", params, new JsonCallback<ResponseBean<List<ExploreDongtaiBean>>>() {
            @Override
            public void onSuccess(Response<ResponseBean<List<ExploreDongtaiBean>>> response) {
                List<ExploreDongtaiBean> records = response.body().getData();
                if (records == null || records.size() < PAGE_SIZE) {
                    noMore = true;
                } else {
                    pageNo++;
                }
                if (records != null) {
                    moments.addAll(records);
                }
                if (isAdded()) {
                    adapter.notifyDataSetChanged();
                    emptyView.setVisibility(moments.isEmpty() ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                loading = false;
            }
        });
    }

    /**
     * One row: the text of a moment, its author and time, and its picture when it has one.
     */
    public static class DynamicHolder extends EasyRecyclerViewHolder<ExploreDongtaiBean> {
        @Override
        public void onBindView(ExploreDongtaiBean data) {
            ImageView image = itemView.findViewById(R.id.iv_cover);
            image.setVisibility(StringUtils.isEmptyOrNull(data.getImage()) ? View.GONE : View.VISIBLE);
            GlideUtil.showImage(data.getImage(), image);
            ((TextView) itemView.findViewById(R.id.tv_title)).setText(data.getContent());
            ((TextView) itemView.findViewById(R.id.tv_sub)).setText(data.getNickname() + "  " + data.getCreateTime());
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_settings_row;
        }
    }
}

package com.tencent.qcloud.tim.demo.acnew.ui.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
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
import com.tencent.qcloud.tuicore.been.CustomListBeen;
import com.tencent.qcloud.tuicore.been.VideoBeen;
import com.tencent.qcloud.tuicore.contstant.ApiConstant;
import com.tencent.qcloud.tuicore.httpnew.OkUtil;
import com.tencent.qcloud.tuicore.httpnew.ResponseBean;
import com.tencent.qcloud.tuicore.httpnew.callbck.JsonCallback;
import com.tencent.qcloud.tuicore.util.GlideUtil;
import com.tencent.qcloud.tuicore.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A user's videos, page by page as the list is scrolled to its end. from picks the list:
 * "from_user_like" the videos the user liked, "from_user_collect" the ones the user collected,
 * anything else ("from_user_video_my") the user's own videos. A row plays the video with the
 * device's player.
 */
public class VideoListFragment extends BaseAcFragment {
    private static final int PAGE_SIZE = 10;

    private final List<VideoBeen> videos = new ArrayList<>();
    private EasyRecyclerViewAdapter<VideoHolder, VideoBeen> adapter;
    private TextView emptyView;
    private int pageNo;
    private boolean loading;
    private boolean noMore;

    public VideoListFragment() {
    }

    public VideoListFragment(String from, String username) {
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
        videos.clear();
        pageNo = 1;
        noMore = false;
        emptyView = requireView().findViewById(R.id.tv_empty);
        RecyclerView recyclerView = requireView().findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        EasyRecyclerViewHelper.bindItemClickLitener(recyclerView,
                (EasyRecyclerViewAdapter.OnItemClickListener<VideoHolder, VideoBeen>) (holder, position, data) -> play(data));
        adapter = new EasyRecyclerViewAdapter<VideoHolder, VideoBeen>(videos) {
        };
        recyclerView.setAdapter(adapter);
        EasyRecyclerViewHelper.bindRecyclerViewScrollToBottom(recyclerView, itemCount -> query());
        query();
    }

    private String listPath() {
        String from = getArguments() == null ? null : getArguments().getString("from");
        if ("from_user_like".equals(from)) {
            return "video/like/queryList";
        }
        if ("from_user_collect".equals(from)) {
            return "video/collect/queryList";
        }
        return ApiConstant.VIDEO_LIST_USER;
    }

    private void query() {
        if (loading || noMore) {
            return;
        }
        loading = true;
        Map<String, String> params = new HashMap<>();
        params.put("userName", getArguments() == null ? null : getArguments().getString("username"));
        params.put("pageNo", String.valueOf(pageNo));
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        OkUtil.getRequets(ApiConstant.getApi() + listPath(), "视频列表", params, new JsonCallback<ResponseBean<CustomListBeen<VideoBeen>>>() {
            @Override
            public void onSuccess(Response<ResponseBean<CustomListBeen<VideoBeen>>> response) {
                CustomListBeen<VideoBeen> page = response.body().getData();
                List<VideoBeen> records = page == null ? null : page.getRecords();
                if (records == null || records.size() < PAGE_SIZE) {
                    noMore = true;
                } else {
                    pageNo++;
                }
                if (records != null) {
                    videos.addAll(records);
                }
                if (isAdded()) {
                    adapter.notifyDataSetChanged();
                    emptyView.setVisibility(videos.isEmpty() ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                loading = false;
            }
        });
    }

    private void play(VideoBeen video) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse(String.valueOf(video.getUrl())), "video/*");
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.toastShortMessage("无法播放该视频");
        }
    }

    /**
     * One row: the cover and the title of a video.
     */
    public static class VideoHolder extends EasyRecyclerViewHolder<VideoBeen> {
        @Override
        public void onBindView(VideoBeen data) {
            GlideUtil.showImage(data.getCover(), (ImageView) itemView.findViewById(R.id.iv_cover));
            ((TextView) itemView.findViewById(R.id.tv_title)).setText(data.getTitle());
            ((TextView) itemView.findViewById(R.id.tv_sub)).setText(data.getCreateTime());
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_settings_row;
        }
    }
}

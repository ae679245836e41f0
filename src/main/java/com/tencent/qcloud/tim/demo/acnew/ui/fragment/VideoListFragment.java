/*
 * Gives PagedListFragment a video adapter, the request for each page and a row-click action.
 * requestPage picks the endpoint from the "from" argument, adds the "username" argument as
 * userName, and on success passes the page's records to onPage. onFinish calls onPageDone whether
 * the request succeeded or failed, so the next scroll can ask for a page again. Tapping a row
 * hands the video's URL to another app through ACTION_VIEW.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lzy.okgo.model.Response;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.yexifeng.EasyRecyclerViewAdapter;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.yexifeng.EasyRecyclerViewHelper;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.yexifeng.EasyRecyclerViewHolder;
import com.tencent.qcloud.tuicore.been.CustomListBeen;
import com.tencent.qcloud.tuicore.been.VideoBeen;
import com.tencent.qcloud.tuicore.contstant.ApiConstant;
import com.tencent.qcloud.tuicore.httpnew.OkUtil;
import com.tencent.qcloud.tuicore.httpnew.ResponseBean;
import com.tencent.qcloud.tuicore.httpnew.callbck.JsonCallback;
import com.tencent.qcloud.tuicore.util.GlideUtil;
import com.tencent.qcloud.tuicore.util.ToastUtil;

import java.util.Map;

/**
 * A user's videos, page by page as the list is scrolled to its end. from picks the list:
 * "from_user_like" the videos the user liked, "from_user_collect" the ones the user collected,
 * anything else ("from_user_video_my") the user's own videos. A row plays the video with the
 * device's player.
 */
public class VideoListFragment extends PagedListFragment<VideoListFragment.VideoHolder, VideoBeen> {

    /**
     * The system needs a public no-argument constructor to recreate the fragment; the arguments
     * come back from the saved Bundle.
     */
    public VideoListFragment() {
    }

    public VideoListFragment(String from, String username) {
        super(from, username);
    }

    @Override
    protected EasyRecyclerViewAdapter<VideoHolder, VideoBeen> newAdapter(RecyclerView recyclerView) {
        // data is the tapped row's VideoBeen; play needs nothing else from the row.
        EasyRecyclerViewHelper.bindItemClickListener(recyclerView,
                (EasyRecyclerViewAdapter.OnItemClickListener<VideoHolder, VideoBeen>) (holder, position, data) -> play(data));
        // The braces make an anonymous subclass, whose declared type arguments name VideoHolder at
        // runtime; a plain new would not keep them.
        return new EasyRecyclerViewAdapter<VideoHolder, VideoBeen>(items) {
        };
    }

    /**
     * For example, from "from_user_like" gives "video/like/queryList", while null or
     * "from_user_video_my" falls through to VIDEO_LIST_USER.
     */
    private String listPath() {
        String from = getArgument("from");
        if ("from_user_like".equals(from)) {
            return "video/like/queryList";
        }
        if ("from_user_collect".equals(from)) {
            return "video/collect/queryList";
        }
        return ApiConstant.VIDEO_LIST_USER;
    }

    @Override
    protected void requestPage(Map<String, String> params) {
        // params already holds pageNo and pageSize. A missing username argument puts a null value
        // here.
        params.put("userName", getArgument("username"));
        OkUtil.getRequest(ApiConstant.getApi() + listPath(), "视频列表", params, new JsonCallback<ResponseBean<CustomListBeen<VideoBeen>>>() {
            @Override
            public void onSuccess(Response<ResponseBean<CustomListBeen<VideoBeen>>> response) {
                // When the reply has no data, onPage(null) marks the list as finished and adds no
                // rows.
                CustomListBeen<VideoBeen> page = response.body().getData();
                onPage(page == null ? null : page.getRecords());
            }

            @Override
            public void onFinish() {
                // onFinish runs after success or error, so the loading flag is always cleared and
                // a failed page can be requested again.
                super.onFinish();
                onPageDone();
            }
        });
    }

    private void play(VideoBeen video) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // String.valueOf turns a null URL into the text "null" instead of throwing.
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
            // The views are looked up again on every bind; tv_sub shows the creation time.
            GlideUtil.showImage(data.getCover(), itemView.findViewById(R.id.iv_cover));
            ((TextView) itemView.findViewById(R.id.tv_title)).setText(data.getTitle());
            ((TextView) itemView.findViewById(R.id.tv_sub)).setText(data.getCreateTime());
        }

        @Override
        public int getLayoutId() {
            // Each row uses this layout, which must contain iv_cover, tv_title and tv_sub.
            return R.layout.item_settings_row;
        }
    }
}

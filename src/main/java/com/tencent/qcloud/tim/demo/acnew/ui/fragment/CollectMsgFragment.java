/*
 * Plugs into PagedListFragment by supplying an adapter over its shared items list and a
 * requestPage. requestPage adds "type" to the paging params, passes the records to onPage, and
 * calls onPageDone when the request ends. A delete click sends the item's id to the server. Only
 * after the server succeeds is the item removed from items, and showList redraws the list.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lzy.okgo.model.Response;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.yexifeng.EasyRecyclerViewAdapter;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.yexifeng.EasyRecyclerViewHolder;
import com.tencent.qcloud.tuicore.been.CustomListBeen;
import com.tencent.qcloud.tuicore.contstant.ApiConstant;
import com.tencent.qcloud.tuicore.httpnew.OkUtil;
import com.tencent.qcloud.tuicore.httpnew.ResponseBean;
import com.tencent.qcloud.tuicore.httpnew.callbck.JsonCallback;
import com.tencent.qcloud.tuicore.util.GlideUtil;
import com.tencent.qcloud.tuicore.util.ToastUtil;

import java.util.Collections;
import java.util.Map;

/**
 * The messages the user collected (im/collect/list), page by page; "删除" on a row removes it
 * (im/collect/delete). type 0 lists every kind.
 */
public class CollectMsgFragment extends PagedListFragment<CollectMsgFragment.CollectHolder, CollectMsgFragment.CollectItem> {

    /**
     * A no-argument constructor lets the system re-create the fragment. It then has no arguments,
     * so the type sent is 0.
     */
    public CollectMsgFragment() {
    }

    public CollectMsgFragment(int type) {
        // Kept as an argument, so that a fragment restored by the system keeps it.
        Bundle args = new Bundle();
        args.putInt("type", type);
        setArguments(args);
    }

    @Override
    protected EasyRecyclerViewAdapter<CollectHolder, CollectItem> newAdapter(RecyclerView recyclerView) {
        // Wraps the base class's items list itself, so removing an item in delete changes what the
        // adapter shows.
        return new EasyRecyclerViewAdapter<CollectHolder, CollectItem>(items) {
            @Override
            public void onBindViewHolder(CollectHolder holder, int position) {
                View delete = holder.itemView.findViewById(R.id.tv_delete);
                // The delete view is made visible on every bound row, and its click deletes that
                // row's item.
                delete.setVisibility(View.VISIBLE);
                delete.setOnClickListener(v -> delete(holder.getData()));
            }
        };
    }

    @Override
    protected void requestPage(Map<String, String> params) {
        // When there are no arguments the type is 0, which lists every kind.
        params.put("type", String.valueOf(getArguments() == null ? 0 : getArguments().getInt("type")));
        OkUtil.getRequest(ApiConstant.getApi() + ApiConstant.CHAT_COLLECT_LIST, "收藏列表", params, new JsonCallback<ResponseBean<CustomListBeen<CollectItem>>>() {
            @Override
            public void onSuccess(Response<ResponseBean<CustomListBeen<CollectItem>>> response) {
                CustomListBeen<CollectItem> page = response.body().getData();
                // A page with no data is passed to onPage as null.
                onPage(page == null ? null : page.getRecords());
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after success and after failure, so the paging base always learns that the
                // request ended.
                onPageDone();
            }
        });
    }

    private void delete(CollectItem item) {
        // The body is the JSON object {"id": <id>}, sent with no query params.
        String json = new Gson().toJson(Collections.singletonMap("id", item.id));
        OkUtil.deleteRequest(ApiConstant.getApi() + ApiConstant.CHAT_COLLECT_DELETE, "删除收藏", null, json, new JsonCallback<ResponseBean<Object>>() {
            @Override
            public void onSuccess(Response<ResponseBean<Object>> response) {
                // CollectItem does not override equals, so this removes the same object that was
                // clicked.
                items.remove(item);
                showList();
                ToastUtil.toastShortMessage("删除成功");
            }
        });
    }

    /**
     * A collected message: type 1 text, 2 image (content is then the image URL).
     */
    public static class CollectItem {
        String id;
        int type;
        String content;
        String createTime;
    }

    /**
     * One row: the text, or the picture, of a collected message and when it was collected.
     */
    public static class CollectHolder extends EasyRecyclerViewHolder<CollectItem> {
        @Override
        public void onBindView(CollectItem data) {
            ImageView image = itemView.findViewById(R.id.iv_cover);
            TextView title = itemView.findViewById(R.id.tv_title);
            // Only type 2 shows a picture. Every other type shows its content as text.
            if (data.type == 2) {
                image.setVisibility(View.VISIBLE);
                GlideUtil.showImage(data.content, image);
                title.setText("[图片]");
            } else {
                image.setVisibility(View.GONE);
                title.setText(data.content);
            }
            ((TextView) itemView.findViewById(R.id.tv_sub)).setText(data.createTime);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_settings_row;
        }
    }
}

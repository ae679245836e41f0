/*
 * Loads the attention list from the server 20 rows at a time into one list that backs the
 * RecyclerView adapter. The scroll-to-bottom hook asks for the next page, and a matching
 * GlobalEvent restarts from page 1. The loading and hasMore flags decide whether a scroll may
 * start another request. pageNo moves forward only once a page has arrived. The EventBus
 * registration made in onInit is undone in onDestroy.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lzy.okgo.model.Response;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.yexifeng.EasyRecyclerViewAdapter;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.yexifeng.EasyRecyclerViewHelper;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.yexifeng.EasyRecyclerViewHolder;
import com.tencent.qcloud.tuicore.base.BaseAcActivity;
import com.tencent.qcloud.tuicore.been.CustomListBeen;
import com.tencent.qcloud.tuicore.been.UserInfo;
import com.tencent.qcloud.tuicore.contstant.ApiConstant;
import com.tencent.qcloud.tuicore.event.GlobalEvent;
import com.tencent.qcloud.tuicore.httpnew.OkUtil;
import com.tencent.qcloud.tuicore.httpnew.ResponseBean;
import com.tencent.qcloud.tuicore.httpnew.callbck.JsonCallback;
import com.tencent.qcloud.tuicore.util.GlideUtil;
import com.tencent.qcloud.tuicore.view.AppBackBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 关注 / 粉丝列表: the users that "username" follows (type 1) or that follow "username" (type 2),
 * titled by "title". A row opens that user's home page; a follow or unfollow made there
 * ("add_attention" / "delete_attention") reloads the list.
 */
public class UserListActivity extends BaseAcActivity {
    /**
     * Sent as pageSize and also used to decide whether more pages exist: an answer with fewer than
     * 20 rows ends the paging.
     */
    private static final int PAGE_SIZE = 20;

    private RecyclerView recyclerView;
    /**
     * The same list instance is handed to the adapter, so the callbacks change it in place and
     * then notify the adapter rather than replacing it.
     */
    private final List<UserInfo> users = new ArrayList<>();
    private String username;
    private int type;
    /**
     * The last page that loaded. A failed request leaves it as it was, so the next scroll asks for
     * the same page again.
     */
    private int pageNo = 1;
    /**
     * Set before each request and cleared in onFinish. While it is true the scroll hook starts
     * nothing.
     */
    private boolean loading;
    private boolean hasMore = true;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_user_list);
    }

    @Override
    protected void onInit() {
        EventBus.getDefault().register(this);
        setStateBgColor(R.color.white, true);
        username = getIntent().getStringExtra("username");
        // Defaults to 1 when the intent carries no "type" extra.
        type = getIntent().getIntExtra("type", 1);
        AppBackBar appBackBar = findViewById(R.id.app_back_bar);
        appBackBar.setTitle(getIntent().getStringExtra("title"));

        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        EasyRecyclerViewHelper.bindItemClickListener(recyclerView,
                (EasyRecyclerViewAdapter.OnItemClickListener<UserViewHolder, UserInfo>) (holder, position, user) -> {
                    Bundle bundle = new Bundle();
                    bundle.putString("username", user.getUsername());
                    startActivity(UserHomeActivity.class, bundle);
                });
        recyclerView.setAdapter(new EasyRecyclerViewAdapter<UserViewHolder, UserInfo>(users) {
        });
        // For example, after page 2 came back with 20 rows, reaching the bottom requests page 3.
        // After a short page hasMore is false and nothing is requested.
        EasyRecyclerViewHelper.bindRecyclerViewScrollToBottom(recyclerView, itemCount -> {
            if (hasMore && !loading) {
                queryList(pageNo + 1);
            }
        });
        queryList(1);
    }

    private void queryList(final int page) {
        loading = true;
        String url = ApiConstant.getApi() + ApiConstant.VIDEO_ATTENTION_LIST;
        Map<String, String> map = new HashMap<>();
        map.put("userName", username);
        map.put("type", String.valueOf(type));
        map.put("pageNo", String.valueOf(page));
        map.put("pageSize", String.valueOf(PAGE_SIZE));
        OkUtil.getRequest(url, "关注列表", map, new JsonCallback<ResponseBean<CustomListBeen<UserInfo>>>() {
            @Override
            public void onSuccess(Response<ResponseBean<CustomListBeen<UserInfo>>> response) {
                try {
                    // If the body or its data is null this throws, and the catch below leaves the
                    // list, pageNo and hasMore unchanged.
                    List<UserInfo> records = response.body().getData().getRecords();
                    // Page 1 replaces the list (first load or a reload after a follow change).
                    if (page == 1) {
                        users.clear();
                    }
                    if (records != null) {
                        users.addAll(records);
                    }
                    pageNo = page;
                    // With 20 records this is true, with 7 it is false, and a null record list
                    // also gives false.
                    hasMore = records != null && records.size() >= PAGE_SIZE;
                    recyclerView.getAdapter().notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // OkGo calls onFinish after success and after failure, so the flag is always
                // released and scrolling can load again.
                loading = false;
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GlobalEvent event) {
        // Any other event type is ignored.
        if ("add_attention".equals(event.getType()) || "delete_attention".equals(event.getType())) {
            queryList(1);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * One row: avatar, nickname and id.
     */
    public static class UserViewHolder extends EasyRecyclerViewHolder<UserInfo> {
        @Override
        public void onBindView(UserInfo data) {
            GlideUtil.showCirImage(data.getAvatar(), itemView.findViewById(R.id.iv_avatar));
            ((TextView) itemView.findViewById(R.id.tv_nick_name)).setText(data.getNickname());
            ((TextView) itemView.findViewById(R.id.tv_user_id)).setText("ID:" + data.getUsername());
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_user_list;
        }
    }
}

/*
 * Plugs into PagedListFragment for a user's moments: the base class supplies the paging params and
 * the shared items list. requestPage adds userName and isMy, hands the answer to onPage and calls
 * onPageDone when the request ends. The answer is a plain list rather than a paged wrapper.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lzy.okgo.model.Response;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.yexifeng.EasyRecyclerViewAdapter;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.yexifeng.EasyRecyclerViewHolder;
import com.tencent.qcloud.tuicore.been.ExploreDongtaiBean;
import com.tencent.qcloud.tuicore.been.UserInfo;
import com.tencent.qcloud.tuicore.contstant.ApiConstant;
import com.tencent.qcloud.tuicore.httpnew.OkUtil;
import com.tencent.qcloud.tuicore.httpnew.ResponseBean;
import com.tencent.qcloud.tuicore.httpnew.callbck.JsonCallback;
import com.tencent.qcloud.tuicore.util.GlideUtil;
import com.tencent.qcloud.tuicore.util.StringUtils;

import java.util.List;
import java.util.Map;

/**
 * A user's moments (im/pengyoulist), page by page as the list is scrolled to its end. from is
 * "from_dynamic_my" for the logged-in user's own list and "from_dynamic_user" on another user's
 * home page.
 */
public class DynamicFragment extends PagedListFragment<DynamicFragment.DynamicHolder, ExploreDongtaiBean> {

    /**
     * A no-argument constructor lets the system re-create the fragment.
     */
    public DynamicFragment() {
    }

    /**
     * Both values go to the base class, and requestPage reads the username back through
     * getArgument.
     */
    public DynamicFragment(String from, String username) {
        super(from, username);
    }

    @Override
    protected EasyRecyclerViewAdapter<DynamicHolder, ExploreDongtaiBean> newAdapter(RecyclerView recyclerView) {
        return new EasyRecyclerViewAdapter<DynamicHolder, ExploreDongtaiBean>(items) {
        };
    }

    @Override
    protected void requestPage(Map<String, String> params) {
        String username = getArgument("username");
        params.put("userName", username);
        // "true" only when the username equals the logged-in user's. A null username gives
        // "false".
        params.put("isMy", String.valueOf(username != null && username.equals(UserInfo.getInstance().getUsername())));
        OkUtil.getRequest(ApiConstant.getApi() + ApiConstant.CIRCLE_MY_LIST, "朋友圈列表", params, new JsonCallback<ResponseBean<List<ExploreDongtaiBean>>>() {
            @Override
            public void onSuccess(Response<ResponseBean<List<ExploreDongtaiBean>>> response) {
                // The answer is a plain list, so it goes to onPage as it is.
                onPage(response.body().getData());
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

    /**
     * One row: the text of a moment, its author and time, and its picture when it has one.
     */
    public static class DynamicHolder extends EasyRecyclerViewHolder<ExploreDongtaiBean> {
        @Override
        public void onBindView(ExploreDongtaiBean data) {
            ImageView image = itemView.findViewById(R.id.iv_cover);
            // The picture is hidden when the moment's image is empty or null.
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

/*
 * Fills the host's fl_content with a list layout, fetches the collected-information entries
 * through PermissionMgr and shows them in a recycler adapter with an empty-state label. Each
 * successful reply also rebuilds the static personInfoMap, keyed by entry key, which the detail
 * screen reads. A tapped row passes only its key, so the detail screen can find an entry only
 * after this list has loaded it.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lzy.okgo.model.Response;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.yexifeng.EasyRecyclerViewAdapter;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.yexifeng.EasyRecyclerViewHelper;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.yexifeng.EasyRecyclerViewHolder;
import com.tencent.qcloud.tuicore.been.PersonInfo;
import com.tencent.qcloud.tuicore.httpnew.ResponseBean;
import com.tencent.qcloud.tuicore.httpnew.callbck.JsonCallback;
import com.tencent.qcloud.tuicore.ui.dialog.PermissionMgr;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 个人信息收集清单: what the app collects about the user; a row opens its detail
 * (PersonalInfoActivity), which reads the entry from personInfoMap by its key.
 */
public class PersonalInfoListActivity extends ListHostActivity {
    /**
     * The map is static, so it outlives this activity and is shared with the detail screen. It is
     * rebuilt on every successful load, and entries with equal keys overwrite one another, the
     * later one winning.
     */
    public static Map<String, PersonInfo> personInfoMap = new HashMap<>();

    private EasyRecyclerViewAdapter<PersonInfoHolder, PersonInfo> adapter;
    private TextView emptyView;

    @Override
    protected String getListTitle() {
        return "个人信息收集清单";
    }

    @Override
    protected void onInitList() {
        FrameLayout content = findViewById(R.id.fl_content);
        // With attachToRoot set to true, the list is added inside fl_content and inflate returns
        // content itself, so the lookups below search within it.
        View list = LayoutInflater.from(this).inflate(R.layout.fragment_settings_list, content, true);
        emptyView = list.findViewById(R.id.tv_empty);
        RecyclerView recyclerView = list.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The click listener is bound on the RecyclerView, not on each row, and it receives the
        // row's data item directly.
        EasyRecyclerViewHelper.bindItemClickListener(recyclerView,
                (EasyRecyclerViewAdapter.OnItemClickListener<PersonInfoHolder, PersonInfo>) (holder, position, data) ->
                        PersonalInfoActivity.start(this, data.getKey()));
        adapter = new EasyRecyclerViewAdapter<PersonInfoHolder, PersonInfo>() {
        };
        recyclerView.setAdapter(adapter);
        query();
    }

    private void query() {
        PermissionMgr.queryPersonInfoList(new JsonCallback<ResponseBean<List<PersonInfo>>>() {
            @Override
            public void onSuccess(Response<ResponseBean<List<PersonInfo>>> response) {
                List<PersonInfo> list = response.body().getData();
                // A reply without data, or one that arrives after finishing, leaves the map and
                // the list as they were.
                if (list == null || isFinishing()) {
                    return;
                }
                // The map is cleared first, so keys absent from the new reply do not linger from
                // an earlier load.
                personInfoMap.clear();
                for (PersonInfo info : list) {
                    personInfoMap.put(info.getKey(), info);
                }
                adapter.setDatas(list);
                // An empty list shows the empty label; any entries hide it.
                emptyView.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * One row: the name of the information and what it is used for.
     */
    public static class PersonInfoHolder extends EasyRecyclerViewHolder<PersonInfo> {
        @Override
        public void onBindView(PersonInfo data) {
            // The shared row layout has a cover image that these rows hide. The subtitle shows
            // what the information is used for.
            itemView.findViewById(R.id.iv_cover).setVisibility(View.GONE);
            ((TextView) itemView.findViewById(R.id.tv_title)).setText(data.getName());
            ((TextView) itemView.findViewById(R.id.tv_sub)).setText(data.getTarget());
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_settings_row;
        }
    }
}

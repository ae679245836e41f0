/*
 * Shows the signed-in user's claim records in a list, refreshed by pulling down. JUMP starts the
 * screen, and onInit wires the pull-to-refresh view and triggers the first getList. getList sends
 * one GET with the current username and fixed paging values. Its callback either replaces or
 * extends orderList, depending on pageNo, and then pushes the list into a lazily created
 * OrderGoodsAdapter. Every success or error path finishes the spring animation.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.liaoinstan.springview.widget.SpringView;
import com.lzy.okgo.model.Response;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.acnew.update.OrderGoodsAdapter;
import com.tencent.qcloud.tim.demo.bean.OrderItemBigData;
import com.tencent.qcloud.tim.demo.bean.OrderItemBigMoreData;
import com.tencent.qcloud.tuicore.base.BaseAcActivity;
import com.tencent.qcloud.tuicore.been.UserInfo;
import com.tencent.qcloud.tuicore.contstant.ApiConstant;
import com.tencent.qcloud.tuicore.httpnew.OkUtil;
import com.tencent.qcloud.tuicore.httpnew.ResponseBean;
import com.tencent.qcloud.tuicore.httpnew.callbck.JsonCallback;
import com.tencent.qcloud.tuicore.util.ProgressUtil;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuicore.view.AppBackBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SignRecordActivity extends BaseAcActivity {
    private ListView mListView;
    /**
     * pageNo is reset to 1 by pull-to-refresh and incremented by load-more. getList never sends
     * it; it only reads it in the callback to choose between replacing and appending.
     */
    public int pageNo = 1, pageSize = 10;
    private String name;
    private AppBackBar backBar;
    private SpringView mSpring;
    private OrderGoodsAdapter orderAdapter;
    /**
     * On a first-page result this field is pointed at the response's own records list, so its
     * identity changes from call to call.
     */
    public List<OrderItemBigData> orderList = new ArrayList<>();

    /**
     * The "name" extra is read back into the name field in onInit.
     */
    public static void JUMP(Context context, String name) {
        Intent intent = new Intent(context, SignRecordActivity.class);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.ac_qd_jl_list);
    }

    @Override
    protected void onInit() {
        setStateBgColor(R.color.theme_color, false);
        name = getIntent().getStringExtra("name");
        backBar = findViewById(R.id.app_back_bar);
        mSpring = findViewById(R.id.m_spring);
        backBar.setTitle("领取记录");
        initSpring();
        mListView = findViewById(R.id.approval_ListView);
        getList();
    }

    private void initSpring() {
        mSpring.setType(SpringView.Type.FOLLOW);
        mSpring.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                refresh();
            }

            @Override
            public void onLoadmore() {
                pageNo++;
                refresh();
            }
        });
        // With the footer disabled, pull-to-refresh is the only gesture this view reports, so
        // onLoadmore and the append branch are not reached from it.
        mSpring.setEnableFooter(false);
    }

    private void refresh() {
        getList();
    }

    public void getList() {
        // The list is emptied before the request goes out. For the split second until the reply
        // arrives, the adapter may be backed by an empty list.
        orderList.clear();
        String url = ApiConstant.getApi() + "model/welfareOrder/list";
        Map<String, String> map = new HashMap<String, String>();
        map.put("username", UserInfo.getInstance().getUsername());
        // Page "1" and pageSize "-1" are sent on every call, whatever pageNo holds.
        map.put("pageNo", "1");
        map.put("pageSize", "-1");
        map.put("column", "createTime");
        map.put("order", "desc");
        OkUtil.getRequest(url, "领取记录", map, new JsonCallback<ResponseBean<OrderItemBigMoreData>>() {
            @Override
            public void onSuccess(Response<ResponseBean<OrderItemBigMoreData>> response) {
                List<OrderItemBigData> records = response.body().getResult().records;
                if (records != null && records.size() > 0) {
                    // Page 1 swaps in the fresh records rather than appending. That is why the
                    // adapter is always handed orderList again instead of relying on its old
                    // reference.
                    if (pageNo == 1) {
                        orderList.clear();
                        orderList = records;
                    } else {
                        orderList.addAll(records);
                    }
                    if (orderAdapter == null) {
                        orderAdapter = new OrderGoodsAdapter(activity, orderList);
                        mListView.setAdapter(orderAdapter);
                    } else {
                        orderAdapter.notifyDataSetChanged(orderList);
                    }
                } else {
                    // A null or empty reply on page 1 clears what is shown and says there is no
                    // data. On later pages it only reports that nothing more exists.
                    if (pageNo == 1) {
                        orderList.clear();
                        if (orderAdapter != null) {
                            orderAdapter.notifyDataSetChanged(orderList);
                        }
                        ToastUtil.toastShortMessage("暂无信息~");
                    } else {
                        ToastUtil.toastShortMessage("没有更多了~");
                    }
                }
                // Closing the progress dialog is guarded so that a failure here cannot stop the
                // spring from finishing below.
                try {
                    ProgressUtil.closeProgress();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mSpring.onFinishFreshAndLoad();
            }

            @Override
            public void onError(Response<ResponseBean<OrderItemBigMoreData>> response) {
                super.onError(response);
                // Without this call the refresh header would stay open after a failed request.
                mSpring.onFinishFreshAndLoad();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }


}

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
    private ListView mRecyclerView;
    public int pageNo = 1, pageSize = 10;
    private String name;
    private AppBackBar backBar;
    private SpringView mSpring;
    private OrderGoodsAdapter informationAdapter;
    public List<OrderItemBigData> userGuardianshipDeviceList = new ArrayList<>();

    /**
     * Opens this screen and passes name under the "name" extra, which onInit reads back into the
     * name field.
     */
    public static void JUMP(Context mContext, String name) {
        Intent mIntent = new Intent(mContext, SignRecordActivity.class);
        mIntent.putExtra("name", name);
        mContext.startActivity(mIntent);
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
        mRecyclerView = findViewById(R.id.approval_ListView);
        getList();
    }

    private void initSpring() {
        mSpring.setType(SpringView.Type.FOLLOW);
        mSpring.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Pull-down goes back to page 1, so the next result replaces the list instead of
                // extending it.
                pageNo = 1;
                refresh();
            }

            @Override
            public void onLoadmore() {
                pageNo++;
                refresh();
            }
        });
        mSpring.setEnableFooter(false);
    }

    private void refresh() {
        getList();
    }

    /**
     * The request always sends pageNo "1" and pageSize "-1". The pageNo field only decides below
     * whether a non-empty result replaces the shown rows or is appended to them.
     */
    public void getList() {
        userGuardianshipDeviceList.clear();
        String Url = ApiConstant.getApi() + "model/welfareOrder/list";
        Map<String, String> mMap = new HashMap<String, String>();
        mMap.put("username", UserInfo.getInstance().getUsername());
        mMap.put("pageNo", "1");
        mMap.put("pageSize", "-1");
        mMap.put("column", "createTime");
        mMap.put("order", "desc");
        OkUtil.getRequest(Url, "领取记录", mMap, new JsonCallback<ResponseBean<OrderItemBigMoreData>>() {
            @Override
            public void onSuccess(Response<ResponseBean<OrderItemBigMoreData>> response) {
                List<OrderItemBigData> mContent = response.body().getResult().records;
                if (mContent != null && mContent.size() > 0) {
                    if (pageNo == 1) {
                        userGuardianshipDeviceList.clear();
                        // On the first page the field takes the response's own list object, so
                        // later clear and addAll calls act on that list.
                        userGuardianshipDeviceList = mContent;
                    } else {
                        userGuardianshipDeviceList.addAll(mContent);
                    }
                    // The adapter is created once, on the first non-empty result. Every later
                    // result goes through its notifyDataSetChanged overload with the current list.
                    if (informationAdapter == null) {
                        informationAdapter = new OrderGoodsAdapter(activity, userGuardianshipDeviceList);
                        mRecyclerView.setAdapter(informationAdapter);
                    } else {
                        informationAdapter.notifyDataSetChanged(userGuardianshipDeviceList);
                    }
                } else {
                    // With an empty or null result, page 1 empties the shown list and says there
                    // is nothing. Later pages keep their rows and only say there is no more.
                    if (pageNo == 1) {
                        userGuardianshipDeviceList.clear();
                        if (informationAdapter != null) {
                            informationAdapter.notifyDataSetChanged(userGuardianshipDeviceList);
                        }
                        ToastUtil.toastShortMessage("暂无信息~");
                    } else {
                        ToastUtil.toastShortMessage("没有更多了~");
                    }
                }
                // A failure while closing the progress dialog is only printed, so the spring below
                // is still finished.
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
                // The error path also ends the pull animation, so the spring never stays in its
                // refreshing state.
                mSpring.onFinishFreshAndLoad();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }


}

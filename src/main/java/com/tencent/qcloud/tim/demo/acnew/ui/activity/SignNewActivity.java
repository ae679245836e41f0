/*
 * Drives a daily sign-in screen that shows the user's streak and two prize lists keyed to sign-in
 * day counts. signQuery fetches the sign state, sets canSign and the header texts, then requests
 * both lists. getList and getList_2 store their records and render them with setData and
 * setData_2. signDo records today's sign-in and re-runs signQuery on success, and a SignEvent from
 * the claim screen triggers the same refresh. Each prize row shows claimed, claimable or pending
 * by comparing the streak with the prize's awardTime, and a claimable row opens SignGetActivity
 * with type "0" or "1" depending on its list.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lzy.okgo.model.Response;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.acnew.widget.SignDialog;
import com.tencent.qcloud.tim.demo.bean.PrizeBigData;
import com.tencent.qcloud.tim.demo.bean.PrizeData;
import com.tencent.qcloud.tim.demo.bean.SignDoData;
import com.tencent.qcloud.tim.demo.bean.SignEvent;
import com.tencent.qcloud.tim.demo.utils.TimeNewUtil;
import com.tencent.qcloud.tuicore.base.BaseAcActivity;
import com.tencent.qcloud.tuicore.been.UserInfo;
import com.tencent.qcloud.tuicore.contstant.ApiConstant;
import com.tencent.qcloud.tuicore.httpnew.OkUtil;
import com.tencent.qcloud.tuicore.httpnew.ResponseBean;
import com.tencent.qcloud.tuicore.httpnew.callbck.JsonCallback;
import com.tencent.qcloud.tuicore.util.GlideUtil;
import com.tencent.qcloud.tuicore.util.ProgressUtil;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuicore.view.AppBackBar;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SignNewActivity extends BaseAcActivity {


    public AppBackBar appBackBar;
    View tvRecord;
    public LinearLayout layout_qd_do;

    public ImageView img_more,img_more_2;
    /**
     * When false, the matching list shows at most its first three prizes. A tap on the matching
     * more icon sets it to true and refetches everything, and nothing in this class sets it back
     * to false.
     */
    public boolean isMore;
    public boolean isMore_2;


    public TextView qd_day,qd_do,qd_ts,qd_ts2;
    public LinearLayout layout_prize_list,layout_prize_list_2;

    /**
     * Prizes fetched with type "0" render into layout_prize_list, and records_2 holds the type "1"
     * prizes rendered into layout_prize_list_2.
     */
    public List<PrizeData> records;
    public List<PrizeData> records_2;

    @Override
    protected void initContentView() {
        setContentView(R.layout.ac_qd_new);
    }

    @Override
    protected void onInit() {

        // Registration lets onEvent receive the SignEvent that SignGetActivity posts after a
        // claim; onDestroy unregisters to match.
        EventBus.getDefault().register(this);

        appBackBar = findViewById(R.id.app_back_bar);
        tvRecord = findViewById(R.id.tvRecord);
        tvRecord.setOnClickListener(v -> startActivity(new Intent(this, SignRecordActivity.class)));

        layout_qd_do = findViewById(R.id.layout_qd_do);

        layout_qd_do.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // canSign starts false and is set only by signQuery. A tap before the first
                // response therefore shows the "already signed" toast instead of signing.
                if(canSign){
                    signDo();
                }else{
                    ToastUtil.toastShortMessage("今日已签到!");
                }
            }
        });



        img_more = findViewById(R.id.img_more);
        img_more_2 = findViewById(R.id.img_more_2);
        img_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isMore = true;
                // A more tap does not re-render the cached records; it runs the full query chain,
                // so the list redraws with all rows once the responses arrive.
                signQuery();
            }
        });

        img_more_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isMore_2= true;
                signQuery();
            }
        });
        qd_day = findViewById(R.id.qd_day);
        qd_do = findViewById(R.id.qd_do);
        qd_ts = findViewById(R.id.qd_ts);
        qd_ts2 = findViewById(R.id.qd_ts2);
        layout_prize_list = findViewById(R.id.layout_prize_list);
        layout_prize_list_2 = findViewById(R.id.layout_prize_list_2);

        // Initial load. Every later refresh also goes through signQuery, which in turn requests
        // both prize lists.
        signQuery();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SignEvent event) {
        signQuery();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    public boolean canSign;
    /**
     * Last sign state returned by signQuery. Both setData methods read its signDays, so they must
     * not run before it is assigned, and the call order in signQuery ensures this.
     */
    public SignDoData signDoData;


    /**
     * Rebuilds the first prize list from records. With five records and isMore false, rows 0 to 2
     * are added and the loop returns at index 3, leaving img_more visible. With three records,
     * index 2 is the last, so img_more is hidden, and this method never shows it again.
     */
    public void setData(){
        layout_prize_list.removeAllViews();

        for (int i = 0; i < records.size(); i++) {

            final PrizeData data = records.get(i);
            if(isMore ==false){
                // Returning ends the whole method, so no later row is added.
                if(i > 2)return;
            }

            // The last index is reached only when every record gets a row, so hiding the more icon
            // here leaves nothing unrevealed.
            if(i == records.size()-1){
                img_more.setVisibility(View.GONE);
            }

            View row = LayoutInflater.from(activity).inflate(R.layout.view_sign_new, null);

            LinearLayout item_qd_go = row.findViewById(R.id.item_qd_go);

            TextView item_qd_tv = row.findViewById(R.id.item_qd_tv);
            TextView item_qd_day = row.findViewById(R.id.item_qd_day);
            TextView item_qd_name = row.findViewById(R.id.item_qd_name);
            ImageView item_pic = row.findViewById(R.id.item_pic);
            LinearLayout layout_sp_big = row.findViewById(R.id.layout_sp_big);



            item_qd_day.setText("连续签到第"+data.awardTime+"天");

            item_qd_name.setText(data.name);

            GlideUtil.showImage(data.pic,item_pic);


            // Tapping the image area opens SignDialog with this prize's picture and name.
            layout_sp_big.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SignDialog sign = new SignDialog(activity,data.pic,data.name);
                    sign.show();
                }
            });




            // isGet wins; otherwise a streak at or above awardTime makes the prize claimable. With
            // awardTime 7, signDays 7 gives claimable and signDays 6 gives pending. Only the
            // claimable branch gets a click listener.
            if (data.isGet){
                //已领取
                item_qd_go.setBackgroundResource(R.drawable.layout_car_tx_my5_bg);
                item_qd_tv.setTextColor(getResources().getColor(R.color.white));
                item_qd_tv.setText("已领取");

            }else{
                //未领取
                if (signDoData.signDays >= data.awardTime){
                    //已完成

                    item_qd_go.setBackgroundResource(R.drawable.layout_car_tx_my2_bg);
                    item_qd_tv.setTextColor(getResources().getColor(R.color.color_tv_h));

                    item_qd_tv.setText("待领取");


                    item_qd_go.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Type "0" marks a claim from the first list, so SignGetActivity adds
                            // no type entry to its order.
                            SignGetActivity.JUMP(activity,data,"0");


                        }
                    });


                }else{

                    item_qd_go.setBackgroundResource(R.drawable.layout_car_tx_my7_bg);
                    item_qd_tv.setTextColor(Color.parseColor("#2567F6"));

                    item_qd_tv.setText("待完成");


                }
            }

            layout_prize_list.addView(row);
        }
    }

    /**
     * Same structure as setData for the second list, with its own more flag and icon, its own
     * colours, a progress text in place of the day label, and type "1" on claim.
     */
    public void setData_2(){
        layout_prize_list_2.removeAllViews();

        for (int i = 0; i < records_2.size(); i++) {

            final PrizeData data = records_2.get(i);
            if(isMore_2 ==false){
                if(i > 2)return;
            }

            if(i == records_2.size()-1){
                img_more_2.setVisibility(View.GONE);
            }

            View row = LayoutInflater.from(activity).inflate(R.layout.view_sign_new, null);

            LinearLayout item_qd_go = row.findViewById(R.id.item_qd_go);

            TextView item_qd_tv = row.findViewById(R.id.item_qd_tv);
            TextView item_qd_day = row.findViewById(R.id.item_qd_day);
            TextView item_qd_name = row.findViewById(R.id.item_qd_name);
            ImageView item_pic = row.findViewById(R.id.item_pic);
            LinearLayout layout_sp_big = row.findViewById(R.id.layout_sp_big);

            // Progress is capped at the target. With awardTime 7, signDays 10 shows 7/7, signDays
            // 7 reaches the else branch and also shows 7/7, and signDays 3 shows 3/7.
            if (signDoData.signDays > data.awardTime){
                //已完成
                item_qd_day.setText(data.awardTime+"/"+data.awardTime+"天");
            }else{
                item_qd_day.setText(signDoData.signDays+"/"+data.awardTime+"天");
            }



            item_qd_name.setText(data.name);

            item_qd_name.setTextColor(Color.parseColor("#743600"));
            GlideUtil.showImage(data.pic,item_pic);


            layout_sp_big.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SignDialog sign = new SignDialog(activity,data.pic,data.name);
                    sign.show();
                }
            });



            if (data.isGet){
                //已领取
                item_qd_go.setBackgroundResource(R.drawable.layout_car_tx_my9_bg);
                item_qd_tv.setTextColor(Color.parseColor("#88703704"));
                item_qd_tv.setText("已领取");

            }else{
                //未领取
                if (signDoData.signDays >= data.awardTime){
                    //已完成

                    item_qd_go.setBackgroundResource(R.drawable.layout_car_tx_my2_bg);
                    item_qd_tv.setTextColor(getResources().getColor(R.color.color_tv_h));

                    item_qd_tv.setText("待领取");



                    item_qd_go.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Type "1" makes SignGetActivity add a type entry of "1" to the claim
                            // order.
                            SignGetActivity.JUMP(activity,data,"1");


                        }
                    });


                }else{
                    //待完成
                    item_qd_go.setBackgroundResource(R.drawable.layout_car_tx_my8_bg);
                    item_qd_tv.setTextColor(Color.parseColor("#FFA419"));

                    item_qd_tv.setText("待完成");


                }
            }

            layout_prize_list_2.addView(row);
        }
    }



    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Records today's sign-in for the current user as a form-map POST.
     */
    public void signDo(){
        ProgressUtil.showProgress(this);
        String url = ApiConstant.getApi() + ApiConstant.TASK_SIGN;

        Map<String, String> map = new HashMap<>();
        map.put("userName", UserInfo.getInstance().getUsername());

        OkUtil.postRequest(url, "签到"
                , map
                , new JsonCallback<ResponseBean<Object>>() {
            @Override
            public void onSuccess(Response<ResponseBean<Object>> response) {
                try {
                    ToastUtil.toastShortMessage("" + response.body().getMessage());
                    // The message toast shows for any code, but only a body code of "200"
                    // refreshes the state. That refresh recomputes canSign, so a successful
                    // sign-in switches the button to its signed-in look.
                    if(response.body().getCode().equals("200")){
                        signQuery();
                    }
                    ProgressUtil.closeProgress();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(Response<ResponseBean<Object>> response) {
                super.onError(response);
                try {
                    ToastUtil.toastShortMessage("" + response.body().getMessage());
                    ProgressUtil.closeProgress();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            @Override
            public void onFinish() {
                // onFinish runs after success or error, so the dialog closes even when an earlier
                // close was skipped by a caught exception.
                super.onFinish();
                try {
                    ProgressUtil.closeProgress();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

    }
    /**
     * Fetches the sign state, then chains both list requests from its success callback. This
     * request shows no progress dialog.
     */
    public void signQuery(){
        String url = ApiConstant.getApi() + "asset/welfareCenter/getSignInfo";

        Map<String, String> map = new HashMap<>();
        map.put("userName", UserInfo.getInstance().getUsername());
        OkUtil.postRequest(url, "签到信息", map
                , new JsonCallback<ResponseBean<SignDoData>>() {
            @Override
            public void onSuccess(Response<ResponseBean<SignDoData>> response) {
                signDoData = response.body().getResult();
                // An empty lastSign means no sign-in on record, so signing is allowed and the
                // streak shows 0.
                if(!TextUtils.isEmpty(signDoData.lastSign)){
                    qd_day.setText(signDoData.signDays+"");

                    // The parsed lastSign time goes through TimeNewUtil.getDayStart, and signing
                    // is allowed only when more than MILS_OF_DAY milliseconds separate that value
                    // from now. The allowed branch leaves the sign button's look as it is; only
                    // the other branch restyles it as signed.
                    long time = TimeNewUtil.getDayStart( TimeNewUtil.dataStrandLong(signDoData.lastSign));
                    if(System.currentTimeMillis() -  time > TimeNewUtil.MILS_OF_DAY){
                        canSign = true;
                        qd_ts.setText("恭喜你已经连续签到"+signDoData.signDays+"天!");
                        qd_ts2.setText("到达指定天数可领取奖品!");
                        //可签到
                    }else{
                        canSign = false;
                        layout_qd_do.setBackgroundResource(R.drawable.layout_car_tx_my4_bg);
                        qd_do.setTextColor(getResources().getColor(R.color.color_tv_explain));
                        qd_do.setText("今日已签到");

                        qd_ts.setText("明天不要忘记来签到哦!");
                        qd_ts2.setText("有坚持就有收货!");
                    }
                }else{
                    canSign = true;
                    qd_day.setText("0");
                    qd_ts.setText("你还未签到！");
                    qd_ts2.setText("到达指定天数可领取奖品!");
                }



                // The lists are requested only after signDoData is set, because their render
                // methods read signDoData.signDays. The two requests run independently and may
                // finish in either order.
                getList();
                getList_2();

            }

            @Override
            public void onError(Response<ResponseBean<SignDoData>> response) {
                super.onError(response);
                try {
                    ToastUtil.toastShortMessage("" + response.body().getMessage());
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });

    }

    /**
     * Requests the type "0" prize list for the first section. pageNo and pageSize are sent as
     * given.
     */
    public void getList(){
        String url = ApiConstant.getApi() + "model/awardGoods/list";

        Map<String, String> map = new HashMap<>();
        map.put("username", UserInfo.getInstance().getUsername());
        map.put("pageNo", "1");
        map.put("pageSize", "-1");
        map.put("type", "0");

        OkUtil.getRequest(url,"奖品信息", map, new JsonCallback<ResponseBean<PrizeBigData>>() {
            @Override
            public void onSuccess(Response<ResponseBean<PrizeBigData>> response) {


                records = response.body().getResult().records;
                // A null or empty result skips setData, which is what clears the container, so the
                // previous rows stay in place.
                if(records != null && records.size() >0) {

                    setData();
                }


            }

            @Override
            public void onError(Response<ResponseBean<PrizeBigData>> response) {
                super.onError(response);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });



    }

    /**
     * Same request with type "1", feeding records_2 and setData_2.
     */
    public void getList_2(){
        String url = ApiConstant.getApi() + "model/awardGoods/list";

        Map<String, String> map = new HashMap<>();
        map.put("username", UserInfo.getInstance().getUsername());
        map.put("pageNo", "1");
        map.put("pageSize", "-1");
        map.put("type", "1");

        OkUtil.getRequest(url,"奖品信息", map, new JsonCallback<ResponseBean<PrizeBigData>>() {
            @Override
            public void onSuccess(Response<ResponseBean<PrizeBigData>> response) {


                records_2 = response.body().getResult().records;
                // As in getList, an empty result keeps the old rows.
                if(records_2 != null && records_2.size() >0) {

                    setData_2();
                }


            }

            @Override
            public void onError(Response<ResponseBean<PrizeBigData>> response) {
                super.onError(response);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });



    }


}

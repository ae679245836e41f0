/*
 * Collects a recipient's name, phone and address for one prize and submits a claim order for it.
 * JUMP packs the prize and a type flag into the Intent, and onInit reads them back, binds the
 * views and shows the prize name and picture. The confirm button validates the three fields in
 * order and only then calls signDo. signDo posts the order as JSON and, on success, posts a
 * SignEvent on the EventBus before closing the screen.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lzy.okgo.model.Response;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.bean.PrizeData;
import com.tencent.qcloud.tim.demo.bean.SignEvent;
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
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SignGetActivity extends BaseAcActivity {


    public AppBackBar appBackBar;
    public EditText etName,etPhone,etAddress;

    public Button btnConfirm;
    public ImageView ivPrize;
    public TextView tvPrizeName,tvPrizeSize;

    public PrizeData prizeData;


    /**
     * Type flag from the launching screen. Only the value "1" changes the request, by adding a
     * type entry to the order body.
     */
    public String type;
    /**
     * prizeData has to be Serializable, since onInit reads it back with getSerializableExtra under
     * the same "prizeData" key.
     */
    public static void JUMP(Context context, PrizeData prizeData,String type){
        Intent intent = new Intent(context, SignGetActivity.class);
        intent.putExtra("prizeData",prizeData);
        intent.putExtra("type",type);
        context.startActivity(intent);
    }


    @Override
    protected void initContentView() {
        setContentView(R.layout.view_sign_get);
    }

    @Override
    protected void onInit() {
        setStateBgColor(R.color.theme_color, false);
        // prizeData is dereferenced below to fill the name and image, so the screen expects JUMP
        // to have supplied it.
        prizeData = (PrizeData) getIntent().getSerializableExtra("prizeData");
        type = getIntent().getStringExtra("type");
        etName = findViewById(R.id.ed_tv_yx_name);
        etPhone = findViewById(R.id.ed_tv_yx_call);
        etAddress = findViewById(R.id.ed_tv_yx_code);
        btnConfirm = findViewById(R.id.do_yes);
        ivPrize = findViewById(R.id.s_o_img);


        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks stop at the first failure: name, then phone, then address. The phone
                // check counts characters only and needs exactly 11, so a 10-character entry shows
                // the phone prompt.
                String phone = etPhone.getText().toString();

                if (TextUtils.isEmpty(etName.getText().toString())){
                    ToastUtil.toastShortMessage("请输入收件人姓名");
                }else if (TextUtils.isEmpty(phone) || phone.length() != 11){
                    ToastUtil.toastShortMessage("请输入正确的11位手机号");
                }else if (TextUtils.isEmpty(etAddress.getText().toString())){
                    ToastUtil.toastShortMessage("请输入详细地址");
                }else {
                    signDo();
                }
            }
        });

        tvPrizeName = findViewById(R.id.s_o_size_name);
        tvPrizeSize = findViewById(R.id.s_o_size_size);

        tvPrizeName.setText(prizeData.name);
        GlideUtil.showImage(prizeData.pic,ivPrize);

    }



    public void signDo(){
        ProgressUtil.showProgress(this);
        String url = ApiConstant.getApi() + "model/welfareOrder/add";

        Map<String, Object> map = new HashMap<>();
        map.put("username", UserInfo.getInstance().getUsername());

        map.put("adress", etAddress.getText().toString());
        map.put("name", etName.getText().toString());
        map.put("phone", etPhone.getText().toString());
        map.put("goodsId", prizeData.id);
        map.put("goodsName", prizeData.name);
        map.put("goodsPic", prizeData.pic);
        if(type.equals("1")){
            map.put("type", "1");
        }

        // The map is sent as a Gson-built JSON body with null in the parameter slot, unlike the
        // form-map calls in the sign-in screen.
        OkUtil.postRequest(url, "领取签到奖励"
                , null
                , new Gson().toJson(map)
                , new JsonCallback<ResponseBean<Object>>() {
            @Override
            public void onSuccess(Response<ResponseBean<Object>> response) {
                try {
                    ToastUtil.toastShortMessage("" + response.body().getMessage());
                    ProgressUtil.closeProgress();

                    // SignNewActivity subscribes to SignEvent and reloads its sign state and prize
                    // lists, so the claimed prize shows its new state once this screen finishes.
                    EventBus.getDefault().post(new SignEvent());

                    finish();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(Response<ResponseBean<Object>> response) {
                super.onError(response);
                // Any exception from reading the body or showing the toast is caught and printed,
                // so the callback never throws.
                try {
                    ToastUtil.toastShortMessage("" + response.body().getMessage());
                    ProgressUtil.closeProgress();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            @Override
            public void onFinish() {
                // onFinish runs after success or error and closes the dialog again, covering a
                // close skipped by a caught exception.
                super.onFinish();
                try {
                    ProgressUtil.closeProgress();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

    }


}

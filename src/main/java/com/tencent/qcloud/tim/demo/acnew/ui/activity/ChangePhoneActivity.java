/*
 * Phone-number change page: it shows the stored number masked, asks the server for an SMS code for
 * the number typed in, then sends the new number with that code. Button clicks arrive through
 * ChangePhoneActivity_ViewBinding at onClick, which dispatches by view id. Both requests show a
 * progress dialog before sending and close it in onFinish, which runs after success and after
 * error. Only when the response code is "200" is the new number saved to UserInfo and the page
 * closed.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lzy.okgo.model.Response;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tuicore.base.BaseAcActivity;
import com.tencent.qcloud.tuicore.been.UserInfo;
import com.tencent.qcloud.tuicore.contstant.ApiConstant;
import com.tencent.qcloud.tuicore.httpnew.OkUtil;
import com.tencent.qcloud.tuicore.httpnew.ResponseBean;
import com.tencent.qcloud.tuicore.httpnew.callbck.JsonCallback;
import com.tencent.qcloud.tuicore.util.LogUtil;
import com.tencent.qcloud.tuicore.util.ProgressUtil;
import com.tencent.qcloud.tuicore.util.StringUtils;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuicore.view.AppBackBar;
import com.tencent.qcloud.tuicore.view.CommonButton;
import com.tencent.qcloud.tuicore.view.VerifyCodeButton;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改手机号
 */
public class ChangePhoneActivity extends BaseAcActivity {
    @BindView(R.id.app_back_bar)
    AppBackBar appBackBar;
    @BindView(R.id.tv_current_phone)
    TextView tvCurrentPhone;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.btn_verify_code)
    VerifyCodeButton btnVerifyCode;
    @BindView(R.id.btn_ok)
    CommonButton btnOk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_change_phone);
    }

    @Override
    protected void onInit() {
        // StringUtils.hideMiddle masks part of the stored number before it is shown.
        tvCurrentPhone.setText("当前手机号：" + StringUtils.hideMiddle(UserInfo.getInstance().getPhone()));
    }

    @OnClick({R.id.btn_verify_code, R.id.btn_ok})
    public void onClick(View view) {
        // Only the two ids registered in @OnClick reach here; any other id falls to default and
        // does nothing.
        switch (view.getId()) {
            case R.id.btn_verify_code:
                getCode();
                break;
            case R.id.btn_ok:
                submit();
                break;
            default:
                break;
        }
    }


    //region network
    //请求短信验证码
    private void getCode() {

        String phone = etPhone.getText().toString();
        // An empty or null number shows a toast and returns before the countdown starts or any
        // request is sent.
        if (StringUtils.isEmptyOrNull(phone)) {
            ToastUtil.toastShortMessage("电话号码不能为空");
            return;
        }
        // The countdown (the button disabled for 60 s) starts only once a code is asked for.
        btnVerifyCode.start();
        // The progress dialog is closed in onFinish, whether the request succeeded or failed.
        ProgressUtil.showProgress(this);
        String url = ApiConstant.getApi() + ApiConstant.SYS_SMS;

        Map<String, Object> params = new HashMap<>();
        params.put("mobile", phone);
        params.put("smsmode", "1");

        String json = new Gson().toJson(params);

        OkUtil.postRequest(url, "短信验证码", null, json, new JsonCallback<ResponseBean<Object>>() {
            @Override
            public void onSuccess(Response<ResponseBean<Object>> response) {
                // Any exception from showing the toast is caught and printed, so the callback
                // never throws.
                try {
                    ToastUtil.toastShortMessage("短信发送成功");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<ResponseBean<Object>> response) {
                super.onError(response);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                try {
                    ProgressUtil.closeProgress();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Sends both fields as typed; unlike getCode, it does not check for empty input first.
     */
    private void submit() {
        //参数
        String phone = etPhone.getText().toString();
        // The phone value captured here is the one saved on success, so edits made while the
        // request is in flight do not change what is stored.
        String smsCode = etCode.getText().toString();


        ProgressUtil.showProgress(this);
        String url = ApiConstant.getApi() + "sys/user/updateMobile";

        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("smscode", smsCode);
        String json = new Gson().toJson(params);

        // This request is a PUT, whereas the SMS request is a POST.
        OkUtil.putRequest(url, "修改手机号", null, json, new JsonCallback<ResponseBean<Object>>() {
            @Override
            public void onSuccess(Response<ResponseBean<Object>> response) {
                // Logs the response data at error level.
                LogUtil.e("wjy     " + response.body().getData());
                // The code is compared as the string "200", with the literal first so a null code
                // does not throw; any other value, such as "500", shows "修改失败" and keeps the page
                // open.
                if ("200".equals(response.body().getCode())) {
                    try {
                        UserInfo.getInstance().setPhone(phone);
                        // Prefixing "" makes a null message display as "null" instead of throwing.
                        ToastUtil.toastShortMessage("" + response.body().getMessage());
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.toastShortMessage("修改失败");
                }
            }

            @Override
            public void onError(Response<ResponseBean<Object>> response) {
                super.onError(response);
            }

            @Override
            public void onFinish() {
                // Runs after onSuccess or onError, so the dialog opened in submit is always closed
                // here.
                super.onFinish();
                try {
                    ProgressUtil.closeProgress();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    //endregion

}

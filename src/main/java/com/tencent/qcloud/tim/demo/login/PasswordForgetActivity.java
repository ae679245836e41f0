package com.tencent.qcloud.tim.demo.login;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.okgo.model.Response;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tuicore.base.BaseAcActivity;
import com.tencent.qcloud.tuicore.contstant.ApiConstant;
import com.tencent.qcloud.tuicore.httpnew.OkUtil;
import com.tencent.qcloud.tuicore.httpnew.ResponseBean;
import com.tencent.qcloud.tuicore.httpnew.callbck.JsonCallback;
import com.tencent.qcloud.tuicore.listener.OnMultiClickListener;
import com.tencent.qcloud.tuicore.util.ProgressUtil;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuicore.view.VerifyCodeButton;

import java.util.HashMap;
import java.util.Map;

/**
 * 忘记密码: a new password set with an SMS code (im/editPassword), then back to the login screen.
 * Server errors reach the user through JsonCallback's MainActivityEvent, which the login screen shows.
 */
public class PasswordForgetActivity extends BaseAcActivity {

    private EditText mEtPhone;
    private EditText mEtCode;
    private EditText mEtPassword;
    private VerifyCodeButton mBtnVerifyCode;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_password_forget);
    }

    @Override
    protected void onInit() {
        mEtPhone = findViewById(R.id.et_phone);
        mEtCode = findViewById(R.id.et_code);
        mEtPassword = findViewById(R.id.et_password);
        mBtnVerifyCode = findViewById(R.id.btn_verify_code);
        // smsmode "2": a code for a registered phone
        mBtnVerifyCode.setOnClickListener(v -> RegisterFragment.requestSmsCode(this, mEtPhone.getText().toString(), "2", mBtnVerifyCode));
        findViewById(R.id.btn_ok).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        String phone = mEtPhone.getText().toString();
        String code = mEtCode.getText().toString();
        String password = mEtPassword.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(this, "请输入新密码", Toast.LENGTH_SHORT).show();
            return;
        }
        ProgressUtil.showProgress(this);
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("smscode", code);
        params.put("password", password);
        OkUtil.postRequest(ApiConstant.getApi() + "im/editPassword", "忘记密码", null, new Gson().toJson(params), new JsonCallback<ResponseBean<String>>() {
            @Override
            public void onSuccess(Response<ResponseBean<String>> response) {
                ToastUtil.toastShortMessage("密码修改成功");
                finish();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                ProgressUtil.closeProgress();
            }
        });
    }
}

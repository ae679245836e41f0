package com.tencent.qcloud.tim.demo.login;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.lzy.okgo.model.Response;
import com.tencent.qcloud.tim.demo.R;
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
 * 注册: phone, SMS code, password and the host's agreement box, then sys/user/register. On success
 * the host (LoginNewsActivity) goes back to login with the phone filled in.
 * Server errors reach the user through JsonCallback's MainActivityEvent, which the host shows.
 */
public class RegisterFragment extends Fragment {

    private EditText mEtPhone;
    private EditText mEtCode;
    private EditText mEtPassword;
    private VerifyCodeButton mBtnVerifyCode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register, container, false);
        mEtPhone = view.findViewById(R.id.et_phone);
        mEtCode = view.findViewById(R.id.et_code);
        mEtPassword = view.findViewById(R.id.et_password);
        mBtnVerifyCode = view.findViewById(R.id.btn_verify_code);
        // smsmode "1": a code for a phone that is not registered yet
        mBtnVerifyCode.setOnClickListener(v -> requestSmsCode(getContext(), mEtPhone.getText().toString(), "1", mBtnVerifyCode));
        view.findViewById(R.id.bt_register).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                register();
            }
        });
        return view;
    }

    /**
     * Asks the server to send an SMS code to phone (sys/sms); the button counts down once it is sent.
     */
    static void requestSmsCode(Context context, String phone, String smsmode, VerifyCodeButton button) {
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(context, "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        ProgressUtil.showProgress(context);
        Map<String, String> params = new HashMap<>();
        params.put("mobile", phone);
        params.put("smsmode", smsmode);
        OkUtil.postRequest(ApiConstant.getApi() + ApiConstant.SYS_SMS, "短信验证码", null, new Gson().toJson(params), new JsonCallback<ResponseBean<Object>>() {
            @Override
            public void onSuccess(Response<ResponseBean<Object>> response) {
                button.start();
                ToastUtil.toastShortMessage("短信发送成功");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                ProgressUtil.closeProgress();
            }
        });
    }

    private void register() {
        final String phone = mEtPhone.getText().toString();
        String code = mEtCode.getText().toString();
        String password = mEtPassword.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(getContext(), "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(getContext(), "请输入验证码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(getContext(), "请输入密码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!((LoginNewsActivity) getContext()).isRead()) {
            Toast.makeText(getContext(), "请阅读并同意《用户协议》与《隐私政策》", Toast.LENGTH_SHORT).show();
            return;
        }
        ProgressUtil.showProgress(getContext());
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("smscode", code);
        params.put("password", password);
        OkUtil.postRequest(ApiConstant.getApi() + "sys/user/register", "注册", null, new Gson().toJson(params), new JsonCallback<ResponseBean<Object>>() {
            @Override
            public void onSuccess(Response<ResponseBean<Object>> response) {
                ToastUtil.toastShortMessage("注册成功");
                mEtCode.setText("");
                mEtPassword.setText("");
                if (getActivity() instanceof LoginNewsActivity) {
                    ((LoginNewsActivity) getActivity()).goLogin(phone);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                ProgressUtil.closeProgress();
            }
        });
    }
}

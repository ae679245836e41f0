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
        Map<String, String> params = new HashMap<>();
        params.put("mobile", phone);
        params.put("smsmode", smsmode);
        post(context, ApiConstant.SYS_SMS, "短信验证码", params, () -> {
            button.start();
            ToastUtil.toastShortMessage("短信发送成功");
        });
    }

    /**
     * Toasts the first of phone, SMS code and password that is empty (passwordHint for the
     * password); true when all three are filled.
     */
    static boolean filled(Context context, String phone, String code, String password, String passwordHint) {
        String hint = TextUtils.isEmpty(phone) ? "请输入手机号" : TextUtils.isEmpty(code) ? "请输入验证码"
                : TextUtils.isEmpty(password) ? passwordHint : null;
        if (hint != null) {
            Toast.makeText(context, hint, Toast.LENGTH_SHORT).show();
        }
        return hint == null;
    }

    /**
     * Posts phone, SMS code and password to path (sys/user/register, im/editPassword).
     */
    static void postWithCode(Context context, String path, String title, String phone, String code, String password, Runnable onSuccess) {
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("smscode", code);
        params.put("password", password);
        post(context, path, title, params, onSuccess);
    }

    /**
     * Posts params as JSON to path under the progress dialog; onSuccess runs when the server
     * accepts them.
     */
    private static void post(Context context, String path, String title, Map<String, String> params, Runnable onSuccess) {
        ProgressUtil.showProgress(context);
        OkUtil.postRequest(ApiConstant.getApi() + path, title, null, new Gson().toJson(params), new JsonCallback<ResponseBean<Object>>() {
            @Override
            public void onSuccess(Response<ResponseBean<Object>> response) {
                onSuccess.run();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                ProgressUtil.closeProgress();
            }
        });
    }

    private void register() {
        String phone = mEtPhone.getText().toString();
        String code = mEtCode.getText().toString();
        String password = mEtPassword.getText().toString();
        if (!filled(getContext(), phone, code, password, "请输入密码")) {
            return;
        }
        if (!((LoginNewsActivity) getContext()).isRead()) {
            Toast.makeText(getContext(), "请阅读并同意《用户协议》与《隐私政策》", Toast.LENGTH_SHORT).show();
            return;
        }
        postWithCode(getContext(), "sys/user/register", "注册", phone, code, password, () -> {
            ToastUtil.toastShortMessage("注册成功");
            mEtCode.setText("");
            mEtPassword.setText("");
            if (getActivity() instanceof LoginNewsActivity) {
                ((LoginNewsActivity) getActivity()).goLogin(phone);
            }
        });
    }
}

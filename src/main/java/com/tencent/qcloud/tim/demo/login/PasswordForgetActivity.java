/*
 * Collects phone, SMS code and new password. It checks that all three are filled, then posts them
 * through RegisterFragment's shared helpers. On success it shows a toast and finishes, returning
 * to the screen below.
 */
package com.tencent.qcloud.tim.demo.login;

import android.view.View;
import android.widget.EditText;

import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tuicore.base.BaseAcActivity;
import com.tencent.qcloud.tuicore.listener.OnMultiClickListener;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuicore.view.VerifyCodeButton;

/**
 * 忘记密码: a new password set with an SMS code (im/editPassword), then back to the login screen.
 * Server errors reach the user through JsonCallback's MainActivityEvent, which the login screen shows.
 */
public class PasswordForgetActivity extends BaseAcActivity {

    /**
     * All four are set in onInit and read when the buttons are tapped.
     */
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
        // Pressing the button does nothing visible but a toast while the phone is empty; the
        // countdown starts only after the server accepts.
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
        // Shows a toast for the first empty input, checked in the order phone, code, password,
        // with "请输入新密码" for the password; a toast means no request is sent.
        if (!RegisterFragment.filled(this, phone, code, password, "请输入新密码")) {
            return;
        }
        // Sends phone, smscode and password as JSON under a progress dialog; the lambda runs only
        // when the server accepts.
        RegisterFragment.postWithCode(this, "im/editPassword", "忘记密码", phone, code, password, () -> {
            ToastUtil.toastShortMessage("密码修改成功");
            // Closing this screen is what returns the user to login.
            finish();
        });
    }
}

/*
 * Collects a phone number and password, checks that both are filled and that the host activity's
 * agreement box is ticked, then posts them as JSON to the password-login endpoint. On success it
 * copies the returned token and signature into the shared UserInfo singleton. If TUIConfig reports
 * consent, the IM SDK login runs and only its success reaches startMain; otherwise startMain runs
 * directly. startMain saves or clears the remembered account, marks auto-login, pushes the
 * nickname to the IM profile, opens the main screen and finishes the activity captured in
 * onAttach. The bound view fields are used throughout, so calls must fall between onCreateView and
 * onDestroyView.
 */
package com.tencent.qcloud.tim.demo.login;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.lzy.okgo.model.Response;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.acnew.MainAcActivity;
import com.tencent.qcloud.tim.demo.utils.DemoLog;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tuicore.TUIConfig;
import com.tencent.qcloud.tuicore.app.AppConfigData;
import com.tencent.qcloud.tuicore.been.AppConfigBeen;
import com.tencent.qcloud.tuicore.been.LoginBeen;
import com.tencent.qcloud.tuicore.been.UserInfo;
import com.tencent.qcloud.tuicore.contstant.ApiConstant;
import com.tencent.qcloud.tuicore.httpnew.OkUtil;
import com.tencent.qcloud.tuicore.httpnew.ResponseBean;
import com.tencent.qcloud.tuicore.httpnew.callbck.JsonCallback;
import com.tencent.qcloud.tuicore.kingutils.SPUtils;
import com.tencent.qcloud.tuicore.util.LogUtil;
import com.tencent.qcloud.tuicore.util.PasswordCipher;
import com.tencent.qcloud.tuicore.util.ProgressUtil;
import com.tencent.qcloud.tuicore.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Implements OnCheckedChangeListener so the show-password checkbox is routed to onCheckedChanged
 * below.
 */
public class LoginFragment extends Fragment implements CompoundButton.OnCheckedChangeListener {

    private final String TAG = LoginFragment.class.getSimpleName();
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_password)
    EditText mEtPassword;
    @BindView(R.id.cb_hide)
    CheckBox mCbHide;
    @BindView(R.id.tv_forget)
    TextView mTvForget;
    @BindView(R.id.bt_login)
    TextView bt_login;

    @BindView(R.id.tv_remember_acc)
    CheckBox tvRememberAcc;

    /**
     * Holds the binding made in onCreateView; onDestroyView releases it once and nulls it.
     */
    protected Unbinder mUnbinder;
    /**
     * Set in onAttach and finished by startMain once the main screen has been started.
     */
    Activity mCurrentActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        // Binding must come before initView, which reads every bound field.
        mUnbinder = ButterKnife.bind(this, view);
        initView();


        return view;
    }

    private void initView() {
        bt_login.setOnClickListener(view -> {
            login();
        });


        // These keys are written by startMain; the password is stored encrypted, so it is
        // decrypted before it is shown.
        String phone = SPUtils.get().getString("remember_account");
        String password = PasswordCipher.decrypt(SPUtils.get().getString("remember_password"));
        if (!TextUtils.isEmpty(phone)) {
            mEtPhone.setText(phone);
        }
        // The remember box follows whether a password was saved, not the phone; startMain writes
        // both keys or clears both together.
        if (!TextUtils.isEmpty(password)) {
            mEtPassword.setText(password);
            tvRememberAcc.setChecked(true);
        } else {
            tvRememberAcc.setChecked(false);


        }


        // Routes the hide checkbox to onCheckedChanged, which swaps masked and plain display.
        mCbHide.setOnCheckedChangeListener(this);
        mTvForget.setOnClickListener(view -> {
            forgetWithAct();
        });
    }


    /**
     * Opens PasswordForgetActivity; this is the handler initView wires to the forgot link.
     */
    private void forgetWithAct() {
        startActivity(new Intent(getActivity(), PasswordForgetActivity.class));
    }


    private void forgetWithWebUrl() {
        String forgetUrl;
        AppConfigBeen config = AppConfigData.getConfig();
        if (config != null) {
            forgetUrl = config.getKf_url();
        } else {
            forgetUrl = "";
        }
        if (!TextUtils.isEmpty(forgetUrl)) {
            Uri uri = Uri.parse(forgetUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        } else {
            ToastUtil.toastShortMessage("IM_URL为空");
        }

    }


    /**
     * Empty input leaves the current text untouched; LoginNewsActivity.goLogin calls this, so the
     * fragment's view must already exist.
     */
    public void setPhone(String phone) {
        if (!TextUtils.isEmpty(phone)) {
            mEtPhone.setText(phone);
        }
    }

    /**
     * Checks run in order (empty phone, empty password, unticked agreement), and the first failure
     * shows a toast and returns before any request.
     */
    public void login() {
        final String mobile = mEtPhone.getText().toString();
        final String password = mEtPassword.getText().toString();

        if (TextUtils.isEmpty(mobile)) {
            Toast.makeText(getContext(), "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(password)) {
            Toast.makeText(getContext(), "请输入正确密码", Toast.LENGTH_SHORT).show();
            return;
        }

        // Casts the host to LoginNewsActivity to read its agreement box, so this fragment only
        // works inside that activity.
        if (!((LoginNewsActivity) getContext()).isRead()) {
            Toast.makeText(getContext(), "请阅读并同意《用户协议》与《隐私政策》", Toast.LENGTH_SHORT).show();
            return;
        }
        // The spinner opened here is closed by onError, by loginIM's error path, or by startMain.
        ProgressUtil.showProgress(getContext());

        String url = ApiConstant.getApi() + "sys/phoneLoginbypwd";

        Map<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("password", password);


        // Both fields travel as one JSON object in the request body, not as form parameters.
        String jsonStr = new Gson().toJson(map);

        OkUtil.postRequest(url, "登录", null, jsonStr, new JsonCallback<ResponseBean<LoginBeen>>() {
            @Override
            public void onSuccess(Response<ResponseBean<LoginBeen>> response) {


                LoginBeen loginBeen = response.body().getData();

                UserInfo userInfo = loginBeen.getUserInfo();

                // The token and signature come back beside the user object, so they are copied
                // onto it, together with the typed password and phone, before it becomes the
                // shared instance that loginIM reads.
                userInfo.setToken(loginBeen.getToken());
                userInfo.setUserSig(loginBeen.getUserSig());
                userInfo.setPassword(password);
                userInfo.setPhone(mobile);


                UserInfo.getInstance().setUserInfo(userInfo);


                // With consent, IM login runs first and startMain waits for its success; without
                // consent, IM login is skipped and startMain runs at once.
                boolean agree = TUIConfig.isAgree(getContext().getApplicationContext());
                if (agree) {
                    loginIM();
                } else {
                    startMain(userInfo);
                }


            }

            @Override
            public void onError(Response<ResponseBean<LoginBeen>> response) {
                super.onError(response);

                // Closing the spinner is wrapped so an exception from it cannot escape the network
                // callback.
                try {
                    ProgressUtil.closeProgress();

                } catch (Exception e) {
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
     * Takes the name and signature from the UserInfo singleton set in login, so it must run after
     * setUserInfo.
     */
    private void loginIM() {
        final UserInfo userInfo = UserInfo.getInstance();
        LogUtil.e("ac-->loginIm:" + userInfo.getUsername());
        TUIKit.login(userInfo.getTxUserName(), userInfo.getUserSig(), new V2TIMCallback() {

            @Override
            public void onError(final int code, final String desc) {
                try {

                    ProgressUtil.closeProgress();
                    // The toast is posted through a Handler bound to the current thread's looper.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            // Code 6013 gets its own message; any other code shows the generic
                            // failure text followed by the code and description.
                            if (code == 6013) {
                                ToastUtil.toastLongMessage("IM SDK初始化失败。");
                            } else {
                                ToastUtil.toastLongMessage(getString(R.string.failed_login_tip) + ", errCode = " + code + ", errInfo = " + desc);
                            }

                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

                DemoLog.i(TAG, "imLogin errorCode = " + code + ", errorInfo = " + desc);
            }

            @Override
            public void onSuccess() {
                startMain(userInfo);

            }
        });
    }

    /**
     * Saves or clears the remembered credentials according to the remember box as it stands now,
     * not as it was when the screen opened.
     */
    private void startMain(final UserInfo loginInfo) {
        try {
            ProgressUtil.closeProgress();

            if (tvRememberAcc.isChecked()) {
                // The password is read from the field again and stored through PasswordCipher, so
                // initView can decrypt it next time.
                SPUtils.get().put("remember_password", PasswordCipher.encrypt(mEtPassword.getText().toString()));
                SPUtils.get().put("remember_account", loginInfo.getPhone());
            } else {
                SPUtils.get().put("remember_password", "");
                SPUtils.get().put("remember_account", "");
            }


            // Flags the shared user for automatic login on later starts.
            UserInfo.getInstance().setAutoLogin(true);

            // Sends the server's nickname to the IM profile; the result is only logged, so
            // navigation does not wait for it.
            updateNickName(loginInfo.getNickname());
            SPUtils.get().put("phone", loginInfo.getPhone());


            startActivity(new Intent(getContext(), MainAcActivity.class));
            // Finishing the host removes the login screen, so back from the main screen does not
            // return here.
            mCurrentActivity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mCurrentActivity = activity;
    }

    // 更新昵称
    private void updateNickName(String name) {
        V2TIMUserFullInfo v2TIMUserFullInfo = new V2TIMUserFullInfo();
        v2TIMUserFullInfo.setNickname(name);
        // Success and failure are only logged; nothing retries the update.
        V2TIMManager.getInstance().setSelfInfo(v2TIMUserFullInfo, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                DemoLog.i(TAG, "modifySelfProfile success");
            }

            @Override
            public void onError(int code, String desc) {
                DemoLog.e(TAG, "modifySelfProfile err code = " + code + ", desc = " + desc);
            }

        });

    }


    @Override
    public void onDestroyView() {
        // The null check and reset make a second call harmless, since the binding's unbind throws
        // once it has been cleared.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // setTransformationMethod resets the cursor, so its position is saved first and restored
        // afterwards.
        int selection = mEtPassword.getSelectionEnd();
        // Checked means the password is shown as plain text.
        if (isChecked) {
            mEtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            mEtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        mEtPassword.setSelection(selection);
    }
}

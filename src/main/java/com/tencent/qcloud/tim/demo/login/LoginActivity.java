/*
 * Phone-and-password login screen: login checks the inputs and the agreement checkbox, then posts
 * them as JSON to a password-login endpoint through OkUtil. The returned user record gets the
 * token, signature, password and phone added and is copied into the UserInfo singleton. When
 * TUIConfig reports the privacy agreement as accepted, loginIM signs in to the IM SDK first and
 * only moves on if that succeeds; otherwise startMain runs directly. startMain closes the progress
 * dialog, turns on auto-login, pushes the nickname to the IM profile, saves the phone and opens
 * the main screen. An EventBus subscription, registered in onCreate and removed in onDestroy,
 * shows server messages as toasts.
 */
package com.tencent.qcloud.tim.demo.login;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.okgo.model.Response;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.qcloud.tim.demo.DemoApplication;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.acnew.MainAcActivity;
import com.tencent.qcloud.tim.demo.bean.AboutModel;
import com.tencent.qcloud.tim.demo.net.callback.IRequestUICallBack;
import com.tencent.qcloud.tim.demo.profile.WebViewActivity;
import com.tencent.qcloud.tim.demo.request.NetCenter;
import com.tencent.qcloud.tim.demo.utils.DemoLog;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tuicore.TUIConfig;
import com.tencent.qcloud.tuicore.app.AppConfigData;
import com.tencent.qcloud.tuicore.base.BaseAcActivity;
import com.tencent.qcloud.tuicore.been.AppConfigBeen;
import com.tencent.qcloud.tuicore.been.LoginBeen;
import com.tencent.qcloud.tuicore.been.UserInfo;
import com.tencent.qcloud.tuicore.contstant.ApiConstant;
import com.tencent.qcloud.tuicore.event.MainActivityEvent;
import com.tencent.qcloud.tuicore.httpnew.OkUtil;
import com.tencent.qcloud.tuicore.httpnew.ResponseBean;
import com.tencent.qcloud.tuicore.httpnew.callbck.JsonCallback;
import com.tencent.qcloud.tuicore.kingutils.SPUtils;
import com.tencent.qcloud.tuicore.listener.OnMultiClickListener;
import com.tencent.qcloud.tuicore.ui.dialog.WelcomeDialog;
import com.tencent.qcloud.tuicore.util.BokeUtil;
import com.tencent.qcloud.tuicore.util.LogUtil;
import com.tencent.qcloud.tuicore.util.ProgressUtil;
import com.tencent.qcloud.tuicore.util.StringUtils;
import com.tencent.qcloud.tuicore.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BaseAcActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private EditText mPhoneEdit;
    private EditText mPasswordEdit;
    private CheckBox mPasswordVisibleToggle;
    private Button mLoginButton;
    private TextView mRegisterText;
    private final String TAG = LoginActivity.class.getSimpleName();
    private TextView tv_user_agreement;
    private TextView tv_privacy_agreement;
    private CheckBox cb_read;
    private TextView tv_forget;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Translucent status and navigation bars let the layout draw behind the system bars on
        // KitKat and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        // Needed for onEvent to receive MainActivityEvent; it is paired with the unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_login_layout);
    }

    @Override
    protected void onInit() {
        initView();
    }

    private void initView() {
        mPhoneEdit = findViewById(R.id.et_phone);
        mPasswordEdit = findViewById(R.id.et_password);
        mPasswordVisibleToggle = findViewById(R.id.cb_hide);
        mLoginButton = findViewById(R.id.bt_login);
        mRegisterText = findViewById(R.id.tv_register_right);
        cb_read = findViewById(R.id.cb_read);
        tv_forget = findViewById(R.id.tv_forget);
        tv_forget.setOnClickListener(this);
        mRegisterText.setOnClickListener(this);
        mPasswordVisibleToggle.setOnCheckedChangeListener(this);
        // The login button runs login through this listener.
        mLoginButton.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                login();
            }
        });
        // Prefills the phone field from the launching intent's "phone" extra; a missing extra
        // leaves the field empty.
        String phone = getIntent().getStringExtra("phone");
        mPhoneEdit.setText(phone);
        tv_user_agreement = findViewById(R.id.tv_user_agreement);
        tv_privacy_agreement = findViewById(R.id.tv_privacy_agreement);
        tv_user_agreement.setOnClickListener(this);
        tv_privacy_agreement.setOnClickListener(this);
        // Requests the app config only when none is cached, so the agreement links can use the
        // configured page addresses.
        if (AppConfigData.getConfig() == null) {
            BokeUtil.getAppConfig(false);
        }
    }

    private void showWelcomeDialog() {
        WelcomeDialog dialog = new WelcomeDialog(this, "欢迎使用云聚");
        dialog.show();
        dialog.setListener(new WelcomeDialog.OnListener() {
            @Override
            public void onClickYHXY() {
                // Both agreement links use the address from the loaded config and fall back to a
                // fixed page when no config has arrived yet.
                AppConfigBeen appConfig = AppConfigData.getConfig();
                String url = null;
                if (appConfig != null) {
                    url = appConfig.getH5_YONGHUXIEYI();
                } else {
                    url = "https://h5.app.example/h5/yonghuxieyi.html";
                }
                Intent intent = new Intent(LoginActivity.this, WebViewActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("title", "用户协议");
                startActivity(intent);
            }
            @Override
            public void onClickYS() {
                AppConfigBeen appConfig = AppConfigData.getConfig();
                String url = null;
                if (appConfig != null) {
                    url = appConfig.getH5_YINSITIAOKUAN();
                } else {
                    url = "https://h5.app.example/h5/yinsitiaokuan.html";
                }
                Intent intent = new Intent(LoginActivity.this, WebViewActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("title", "隐私政策");
                startActivity(intent);
            }
            @Override
            public void onClickOk() {
                // The login only starts after the application finishes its privacy-consent
                // initialisation; the checkbox is ticked first so the agreement check in login
                // passes.
                DemoApplication.getInstance().initWithAgreePrivacy(new Runnable() {
                    @Override
                    public void run() {
                        cb_read.setChecked(true);
                        login();
                    }
                });
            }
            @Override
            public void onClickNo() {
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bt_login) {
            login();
        } else if (id == R.id.tv_register_right) {
            Intent intent = new Intent(this, RegisterActivity.class);
            startActivity(intent);
        } else if (id == R.id.tv_user_agreement) {
            // Same lookup as in the welcome dialog: the configured address, or the fixed fallback
            // page when no config is cached.
            AppConfigBeen appConfig = AppConfigData.getConfig();
            String url = null;
            if (appConfig != null) {
                url = appConfig.getH5_YONGHUXIEYI();
            } else {
                url = "https://h5.app.example/h5/yonghuxieyi.html";
            }
            Intent i = new Intent(this, WebViewActivity.class);
            i.putExtra("url", url);
            i.putExtra("title", "用户协议");
            startActivity(i);
        } else if (id == R.id.tv_privacy_agreement) {
            AppConfigBeen appConfigPrivacy = AppConfigData.getConfig();
            String urlPrivacy = null;
            if (appConfigPrivacy != null) {
                urlPrivacy = appConfigPrivacy.getH5_YINSITIAOKUAN();
            } else {
                urlPrivacy = "https://h5.app.example/h5/yinsitiaokuan.html";
            }
            Intent iPrivacy = new Intent(this, WebViewActivity.class);
            iPrivacy.putExtra("url", urlPrivacy);
            iPrivacy.putExtra("title", "隐私政策");
            startActivity(iPrivacy);
        } else if (id == R.id.tv_forget) {
            startActivity(new Intent(this, PasswordForgetActivity.class));
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Swapping the transformation method can move the cursor, so its position is saved here
        // and restored after the swap.
        int location = mPasswordEdit.getSelectionEnd();
        if (isChecked) {
            mPasswordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            mPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        mPasswordEdit.setSelection(location);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // 如果请求被取消，则结果数组为空。
            case 256:
                // A toast appears only when the first permission of request 256 is denied; an
                // empty result array skips it, and other request codes go to the superclass.
                if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    ToastUtil.toastLongMessage(getString(R.string.permission_tip));
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    private void login() {
        // Input is not trimmed, so a value of only spaces passes the empty checks below.
        final String mobile = mPhoneEdit.getText().toString();
        final String password = mPasswordEdit.getText().toString();
        // The checks run in order: phone, then password, then agreement checkbox; the first
        // failure toasts and returns before the progress dialog is shown.
        if (TextUtils.isEmpty(mobile)) {
            Toast.makeText(LoginActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(LoginActivity.this, "请输入正确密码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!cb_read.isChecked()) {
            Toast.makeText(LoginActivity.this, "请阅读并同意《用户协议》与《隐私政策》", Toast.LENGTH_SHORT).show();
            return;
        }
        // The progress dialog opened here is closed in onError, in loginIM's error path, or in
        // startMain; onFinish leaves it open.
        ProgressUtil.showProgress(this);
        String url = ApiConstant.getApi() + "sys/phoneLoginbypwd";
        Map<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("password", password);
        // Gson turns the map into a JSON object with "mobile" and "password" string fields.
        String body = new Gson().toJson(map);
        OkUtil.postRequest(url, "登录", null, body, new JsonCallback<ResponseBean<LoginBeen>>() {
            @Override
            public void onSuccess(Response<ResponseBean<LoginBeen>> response) {
                LoginBeen data = response.body().getData();
                UserInfo userInfo = data.getUserInfo();
                // The server record gets the token and signature from the response, plus the
                // password and phone the user typed, before the whole record is copied into the
                // shared UserInfo.
                userInfo.setToken(data.getToken());
                userInfo.setUserSig(data.getUserSig());
                userInfo.setPassword(password);
                userInfo.setPhone(mobile);
                UserInfo.getInstance().setUserInfo(userInfo);
                // The IM login runs only after the privacy agreement has been accepted; without it
                // the main screen opens without signing in to IM.
                if (TUIConfig.isAgree(getApplicationContext())) {
                    loginIM();
                } else {
                    startMain(userInfo);
                }
            }

            @Override
            public void onError(Response<ResponseBean<LoginBeen>> response) {
                super.onError(response);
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

    private void loginIM() {
        // 登录
        final UserInfo userInfo = UserInfo.getInstance();
        LogUtil.e("ac-->loginIm:" + userInfo.getUsername());
        TUIKit.login(userInfo.getTxUserName(), userInfo.getUserSig(), new V2TIMCallback() {
            @Override
            public void onError(int code, String desc) {
                try {
                    ProgressUtil.closeProgress();
                    // The toast is posted to the UI thread because the callback thread is not
                    // guaranteed to be the main one.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.toastLongMessage(getString(R.string.failed_login_tip) + ", errCode = " + code + ", errInfo = " + desc);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                DemoLog.i(TAG, "imLogin errorCode = " + code + ", errorInfo = " + desc);
            }

            @Override
            public void onSuccess() {
                // Reaches the main screen only after the IM login succeeds; on error the user
                // stays on this screen.
                startMain(userInfo);
            }
        });
    }

    private void startMain(UserInfo userInfo) {
        // Any exception in these steps is only printed, so a failure can leave the user on the
        // login screen.
        try {
            ProgressUtil.closeProgress();
            // The auto-login flag is set only after a completed login.
            UserInfo.getInstance().setAutoLogin(true);
            updateNickName(userInfo.getNickname());
            // Saves the phone under "phone" in shared preferences.
            SPUtils.get().put("phone", userInfo.getPhone());
            Intent intent = new Intent(this, MainAcActivity.class);
            startActivity(intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the nickname to the IM profile; the result is only logged, and it does not block the
     * screen change.
     */
    private void updateNickName(String name) {
        V2TIMUserFullInfo userInfo = new V2TIMUserFullInfo();
        userInfo.setNickname(name);
        V2TIMManager.getInstance().setSelfInfo(userInfo, new V2TIMCallback() {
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

    /**
     * Asks NetCenter for the agreement page; on success a web view opens at the "adoutus" field of
     * the returned AboutModel, and a failure is only logged.
     */
    private void getUserAgreement() {
        NetCenter.getInstance().getUserAgreement("get_user_agreement", TAG, null, new IRequestUICallBack() {
            @Override
            public void onUIThreadSuccess(String tag, Object object, HashMap extraParams) {
                AboutModel aboutModel = (AboutModel) object;
                LogUtil.e("ac-->h5--onUIThreadFail:" + tag + "--" + aboutModel);
                Intent i = new Intent(LoginActivity.this, WebViewActivity.class);
                i.putExtra("url", aboutModel.adoutus);
                i.putExtra("title", "用户协议");
                startActivity(i);
            }

            @Override
            public void onUIThreadFail(String tag, String errCode, String errMsg, HashMap extraParams) {
                LogUtil.e("ac-->h5--onUIThreadFail:" + tag + "--" + errMsg);
            }
        });
    }

    /**
     * Same flow as getUserAgreement but with the privacy title; a failure is ignored silently.
     */
    private void getPrivacyAgreement() {
        NetCenter.getInstance().getPrivacyAgreement("get_privacy_agreement", TAG, null, new IRequestUICallBack() {
            @Override
            public void onUIThreadSuccess(String tag, Object object, HashMap extraParams) {
                AboutModel aboutModel = (AboutModel) object;
                Intent i = new Intent(LoginActivity.this, WebViewActivity.class);
                i.putExtra("url", aboutModel.adoutus);
                i.putExtra("title", "隐私政策");
                startActivity(i);
            }

            @Override
            public void onUIThreadFail(String tag, String errCode, String errMsg, HashMap extraParams) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the EventBus subscription added in onCreate, so no events reach a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MainActivityEvent event) {
        // Only code "1" is handled, and other codes are ignored.
        switch (event.getCode()) {
            case "1":
                LogUtil.e("ac-->event:" + event.getUrl());
                if (!StringUtils.isEmptyOrNull(event.getUrl())) {
                    // Messages from events whose URL contains either of these two request paths
                    // are not shown; any other code-"1" event, including one with an empty URL,
                    // shows its message.
                    if (event.getUrl().contains("video/lookVideoLog/add") || event.getUrl().contains("sys/sysConfig/queryValueByNames")) {
                        return;
                    }
                }
                ToastUtil.toastShortMessage(event.getMsg());
                break;
        }
    }

}

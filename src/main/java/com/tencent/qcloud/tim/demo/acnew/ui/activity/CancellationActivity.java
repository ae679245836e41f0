/*
 * Account-cancellation page: it shows the current username, and on confirm it posts the typed
 * password and that username as a JSON body to the cancel endpoint. Only after a successful
 * response does it end the IM session on a background thread and reset the local token and
 * auto-login flag. It then opens the login page with a "logout" flag, closes itself and broadcasts
 * an "out" MainActivityEvent over EventBus. If the request fails, nothing local changes and the
 * page stays open.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lzy.okgo.model.Response;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tuicore.base.BaseAcActivity;
import com.tencent.qcloud.tuicore.been.UserInfo;
import com.tencent.qcloud.tuicore.contstant.ApiConstant;
import com.tencent.qcloud.tuicore.event.MainActivityEvent;
import com.tencent.qcloud.tuicore.httpnew.OkUtil;
import com.tencent.qcloud.tuicore.httpnew.ResponseBean;
import com.tencent.qcloud.tuicore.httpnew.callbck.JsonCallback;
import com.tencent.qcloud.tuicore.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 注销页
 */
public class CancellationActivity extends BaseAcActivity {
    /**
     * Bound in onCreate. mConfirmButton (btn_pos) sends the cancellation request. mCloseButton
     * (btn_neg) only closes the page.
     */
    @BindView(R.id.tv_account)
    TextView mAccountTv;
    @BindView(R.id.edit_password)
    EditText mPasswordEdit;
    @BindView(R.id.btn_pos)
    View mConfirmButton;
    @BindView(R.id.btn_neg)
    View mCloseButton;

    /**
     * Opens the page with a plain intent that carries no extras or flags.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, CancellationActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the four @BindView fields through CancellationActivity_ViewBinding; they stay null
        // until this call.
        ButterKnife.bind(this);
        setStateBgColor(R.color.theme_grey_bg, true);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_cancellation);
    }

    @Override
    protected void onInit() {
        mCloseButton.setOnClickListener(view -> finish());

        // The password is read when the button is tapped and is sent as typed, so an empty field
        // goes out as an empty string.
        mConfirmButton.setOnClickListener(view -> {
            cancellationRequest(mPasswordEdit.getText().toString());
        });

        // String.valueOf turns a null username into the text "null" instead of throwing.
        mAccountTv.setText(String.valueOf(UserInfo.getInstance().getUsername()));
    }

    private void cancellationRequest(String password) {
        String url = ApiConstant.getApi() + ApiConstant.CANCEL;

        // The body becomes JSON such as {"password":"p","id":"u1"}; a HashMap does not fix the key
        // order.
        Map<String, Object> params = new HashMap<>();
        params.put("password", password);
        params.put("id", UserInfo.getInstance().getUsername());

        String json = new Gson().toJson(params);

        // Every local change happens in onSuccess below; onError and onFinish only defer to
        // JsonCallback.
        OkUtil.postRequest(url, "注销", null, json, new JsonCallback<ResponseBean<String>>() {
            @Override
            public void onSuccess(Response<ResponseBean<String>> response) {
                // The logout runs on its own named thread, and the steps after it do not wait for
                // it; only a failure is reported, as a long toast with the code and description.
                Thread logOut = new Thread(() -> TUIKit.logout(new V2TIMCallback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError(int code, String desc) {
                        ToastUtil.toastLongMessage("logout fail: " + code + "=" + desc);
                    }
                }));
                logOut.setName("Logout-Thread");
                logOut.start();

                // The token and auto-login flag are reset right away, even while the background
                // logout is still running.
                UserInfo.getInstance().setToken("");
                UserInfo.getInstance().setAutoLogin(false);

                Bundle bundle = new Bundle();
                bundle.putBoolean("logout", true);
                // The login page receives logout=true in its bundle.
                TUIKit.startActivity("LoginActivity", bundle);
                finish();

                // The event is posted after finish() has been requested, so subscribers still get
                // "out" as this page closes.
                EventBus.getDefault().post(new MainActivityEvent("out"));
            }

            @Override
            public void onError(Response<ResponseBean<String>> response) {
                super.onError(response);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }
}

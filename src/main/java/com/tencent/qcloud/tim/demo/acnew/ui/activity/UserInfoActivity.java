/*
 * Shows the current profile from the UserInfo singleton and, on save, sends the trimmed nickname
 * and signature in a PUT to the user edit endpoint. Only after the server accepts does it update
 * the local profile, push the nickname to the IM profile, post a refresh event for the My tab and
 * close. A progress dialog covers the request and is closed in onFinish, whether the request
 * succeeds or fails.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.activity;

import android.widget.EditText;

import com.google.gson.Gson;
import com.lzy.okgo.model.Response;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tuicore.base.BaseAcActivity;
import com.tencent.qcloud.tuicore.been.UserInfo;
import com.tencent.qcloud.tuicore.contstant.ApiConstant;
import com.tencent.qcloud.tuicore.event.MyFragmentEvent;
import com.tencent.qcloud.tuicore.httpnew.OkUtil;
import com.tencent.qcloud.tuicore.httpnew.ResponseBean;
import com.tencent.qcloud.tuicore.httpnew.callbck.JsonCallback;
import com.tencent.qcloud.tuicore.util.GlideUtil;
import com.tencent.qcloud.tuicore.util.LogUtil;
import com.tencent.qcloud.tuicore.util.ProgressUtil;
import com.tencent.qcloud.tuicore.util.StringUtils;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuicore.view.AppBackBar;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 个人信息: edits the nickname and the signature (sys/user/appEdit), then the IM profile, and
 * tells the My tab to refresh.
 */
public class UserInfoActivity extends BaseAcActivity {
    private EditText etNickname;
    private EditText etSignature;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_user_info);
    }

    @Override
    protected void onInit() {
        setStateBgColor(R.color.white, true);
        ((AppBackBar) findViewById(R.id.app_back_bar)).setTitle("个人信息");
        // The form is prefilled from the locally stored profile, not from the server.
        UserInfo userInfo = UserInfo.getInstance();
        GlideUtil.showCirImage(userInfo.getAvatar(), findViewById(R.id.iv_avatar));
        etNickname = findViewById(R.id.et_nickname);
        etSignature = findViewById(R.id.et_signature);
        etNickname.setText(userInfo.getNickname());
        etSignature.setText(userInfo.getSignature());
        findViewById(R.id.btn_save).setOnClickListener(v -> save());
    }

    private void save() {
        String nickname = etNickname.getText().toString().trim();
        String signature = etSignature.getText().toString().trim();
        // An empty nickname after trimming blocks the save. An empty signature is allowed and is
        // sent as an empty string.
        if (StringUtils.isEmptyOrNull(nickname)) {
            ToastUtil.toastShortMessage("昵称不能为空");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        // The username that names whose profile changes comes from the local login, not from the
        // form.
        params.put("username", UserInfo.getInstance().getUsername());
        params.put("nickname", nickname);
        params.put("signature", signature);
        ProgressUtil.showProgress(this);
        OkUtil.putRequest(ApiConstant.getApi() + ApiConstant.USER_EDIT, "用户修改", null, new Gson().toJson(params),
                new JsonCallback<ResponseBean<Object>>() {
                    @Override
                    public void onSuccess(Response<ResponseBean<Object>> response) {
                        // setNickname stores the whole profile, the signature with it.
                        UserInfo.getInstance().setSignature(signature);
                        // Local values change only here, after success, so a failed request leaves
                        // the stored profile unchanged.
                        UserInfo.getInstance().setNickname(nickname);
                        // The IM update starts after the backend update, and its result does not
                        // hold up closing; an IM failure is only logged.
                        updateImNickname(nickname);
                        // Posts a refresh to the subscribers of MyFragmentEvent so they can show
                        // the edited values.
                        EventBus.getDefault().post(new MyFragmentEvent("refresh"));
                        ToastUtil.toastShortMessage("修改成功");
                        finish();
                    }

                    @Override
                    public void onFinish() {
                        // The super call runs first, then the dialog closes on success and failure
                        // alike.
                        super.onFinish();
                        ProgressUtil.closeProgress();
                    }
                });
    }

    // The IM profile carries the nickname that chats and the My tab show.
    private void updateImNickname(String nickname) {
        // Only the nickname is set on this new object; the signature is not sent to the IM
        // profile.
        V2TIMUserFullInfo info = new V2TIMUserFullInfo();
        info.setNickname(nickname);
        V2TIMManager.getInstance().setSelfInfo(info, new V2TIMCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String desc) {
                // IM errors are logged and never shown, because the screen is already closing when
                // this callback runs.
                LogUtil.e("modifySelfProfile err code = " + code + ", desc = " + desc);
            }
        });
    }
}

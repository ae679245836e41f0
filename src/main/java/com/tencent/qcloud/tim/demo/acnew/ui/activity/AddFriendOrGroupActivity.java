/*
 * Looks up a user by the app username in the "id" extra and fills the avatar, nickname and ID from
 * the reply. The button then sends an IM friend request to that user's IM id. The looked-up user
 * is kept in a field that addFriend needs, so the button does nothing until the reply arrives.
 * Result code 0 closes the screen with a success toast; any other result, or an error, shows the
 * IM's text.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.activity;

import android.widget.TextView;

import com.lzy.okgo.model.Response;
import com.tencent.imsdk.v2.V2TIMFriendAddApplication;
import com.tencent.imsdk.v2.V2TIMFriendOperationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tuicore.base.BaseAcActivity;
import com.tencent.qcloud.tuicore.been.UserInfo;
import com.tencent.qcloud.tuicore.contstant.ApiConstant;
import com.tencent.qcloud.tuicore.httpnew.OkUtil;
import com.tencent.qcloud.tuicore.httpnew.ResponseBean;
import com.tencent.qcloud.tuicore.httpnew.callbck.JsonCallback;
import com.tencent.qcloud.tuicore.util.GlideUtil;
import com.tencent.qcloud.tuicore.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 申请好友: shows the user of the "id" extra (the app username) and sends the friend request to
 * his IM id; the IM decides, and on success the screen closes.
 */
public class AddFriendOrGroupActivity extends BaseAcActivity {
    /**
     * Set by the lookup reply. It is null before the reply arrives or when the reply has no data,
     * and in both cases addFriend is a no-op.
     */
    private UserInfo userInfo;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_add_friend);
    }

    @Override
    protected void onInit() {
        setStateBgColor(R.color.white, true);
        findViewById(R.id.btn_add).setOnClickListener(v -> addFriend());
        queryUserInfo(getIntent().getStringExtra("id"));
    }

    private void queryUserInfo(String username) {
        Map<String, String> map = new HashMap<>();
        map.put("userName", username);
        // The request names the logged-in user along with the user being looked up.
        map.put("selfUserName", UserInfo.getInstance().getUsername());
        OkUtil.getRequest(ApiConstant.getApi() + ApiConstant.USER_INFO, "用户信息", map, new JsonCallback<ResponseBean<UserInfo>>() {
            @Override
            public void onSuccess(Response<ResponseBean<UserInfo>> response) {
                userInfo = response.body().getData();
                // The field is assigned before this check, so a reply that arrives after finish
                // still sets it but touches no views.
                if (userInfo == null || isFinishing()) return;
                GlideUtil.showCirImage(userInfo.getAvatar(), findViewById(R.id.iv_avatar));
                ((TextView) findViewById(R.id.tv_nick_name)).setText(userInfo.getNickname());
                ((TextView) findViewById(R.id.tv_user_id)).setText("ID:" + userInfo.getUsername());
            }
        });
    }

    private void addFriend() {
        if (userInfo == null) return;
        // The request targets getTxUserName, the IM-side id, not the app username shown on screen.
        V2TIMFriendAddApplication application = new V2TIMFriendAddApplication(userInfo.getTxUserName());
        V2TIMManager.getFriendshipManager().addFriend(application, new V2TIMValueCallback<V2TIMFriendOperationResult>() {
            @Override
            public void onSuccess(V2TIMFriendOperationResult result) {
                // Only code 0 counts as added. Any other code shows the IM's result info and keeps
                // the screen open, so the user can try again.
                if (result.getResultCode() == 0) {
                    ToastUtil.toastShortMessage("添加成功");
                    finish();
                } else {
                    ToastUtil.toastShortMessage(result.getResultInfo());
                }
            }

            @Override
            public void onError(int code, String desc) {
                // A failure of the call itself shows the SDK's description, and the screen stays
                // open.
                ToastUtil.toastShortMessage(desc);
            }
        });
    }
}

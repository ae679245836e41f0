/*
 * Shows the settings screen for one contact in a one-to-one chat and writes each change back
 * through FriendProfilePresenter, the IM SDK, ChatRevData or TUICore services. onInit reads the
 * intent extras, then initView has to run before initData, because initData and both loaders use
 * the views and the presenter that initView creates. Two asynchronous loads then fill the rows:
 * loadUserProfile gets the remark, nickname, avatar and blacklist state, and loadUserInfo checks
 * friendship against the whole friend list. Neither waits for the other, so whichever answers last
 * decides shared rows such as the remark and the delete button. After that, the switches, taps and
 * dialogs drive pinning, do-not-disturb, blacklist, remark, report and friend deletion.
 */
package com.tencent.qcloud.tuikit.tuicontact.ui.pages;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMFriendOperationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuicore.app.ChatRevData;
import com.tencent.qcloud.tuicore.base.BaseAcActivity;
import com.tencent.qcloud.tuicore.component.interfaces.IUIKitCallback;
import com.tencent.qcloud.tuicore.util.GlideUtil;
import com.tencent.qcloud.tuicore.util.LogUtil;
import com.tencent.qcloud.tuicore.util.StringUtils;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuicore.view.AppBackBar;
import com.tencent.qcloud.tuicore.view.CommonButton;
import com.tencent.qcloud.tuicore.view.CommonMenuLayout;
import com.tencent.qcloud.tuicore.view.dialog.ConfirmDialog;
import com.tencent.qcloud.tuikit.tuicontact.R;
import com.tencent.qcloud.tuikit.tuicontact.TUIContactService;
import com.tencent.qcloud.tuikit.tuicontact.bean.ContactItemBean;
import com.tencent.qcloud.tuikit.tuicontact.presenter.FriendProfilePresenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserDetailSettingActivity extends BaseAcActivity implements View.OnClickListener {
    /**
     * Compared with the "from" extra: FROM_CHAT hides the delete button and shows the avatar row,
     * and any other value, including a missing extra, does the opposite.
     */
    public static final String FROM_CHAT = "chat";
    public static final String FROM_USER_HOME = "user_home";

    private FriendProfilePresenter presenter;

    private String from;
    private String username;
    /**
     * Peer user ID that every load and action is keyed on; if the extra is missing it stays null
     * and initData loads nothing.
     */
    private String chatId;
    private String chatName;


    AppBackBar appBackBar;
    CommonMenuLayout cmlAvatar;
    CommonMenuLayout cmlRemark;
    CommonMenuLayout cmlTop;
    CommonMenuLayout cmlDnd;
    CommonMenuLayout cmlBlack;
    CommonMenuLayout cmlReport;
    CommonButton btnDelete;


    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_user_detail_setting);

    }

    @Override
    protected void onInit() {
        setStateBgColor(R.color.theme_grey_bg, true);
        chatId = getIntent().getStringExtra("chatId");
        username = getIntent().getStringExtra("username");
        chatName = getIntent().getStringExtra("chatName");
        from = getIntent().getStringExtra("from");
        initView();
        // initData gets chatId as an Object, so its instanceof check also works as the null guard
        // that skips all loading.
        initData(chatId);
    }

    private void initData(Object objectData) {
        if (objectData instanceof String) {
            chatId = (String) objectData;
            cmlTop.setVisibility(View.VISIBLE);
            // Pin state is read locally here and set again in both loaders; setChecked from code
            // is not a press, so none of these calls writes back.
            cmlTop.getSwitchRight().setChecked(presenter.isTopConversation(chatId));
            // A value of 1 from ChatRevData means do-not-disturb is on; the switch listener writes
            // the same flag as 1 or 0.
            int optRev = ChatRevData.getDataMap(false,chatId);
            cmlDnd.getSwitchRight().setChecked(optRev == 1);

            // Both loads start at once, and their callbacks may arrive in either order.
            loadUserProfile();
            loadUserInfo();

        }


    }

    private void initView() {
        // The presenter is created here, which is why initView must come before initData and
        // before any listener can fire.
        presenter = new FriendProfilePresenter();
        appBackBar = findViewById(R.id.app_back_bar);
        cmlAvatar = findViewById(R.id.cml_avater);
        cmlRemark = findViewById(R.id.cml_remark);
        cmlDnd = findViewById(R.id.cml_dnd);
        cmlTop = findViewById(R.id.cml_top);
        cmlBlack = findViewById(R.id.cml_black);
        cmlReport = findViewById(R.id.cml_report);

        btnDelete = findViewById(R.id.btn_delete);

        cmlAvatar.setOnClickListener(this);
        cmlRemark.setOnClickListener(this);
        cmlReport.setOnClickListener(this);
        btnDelete.setOnClickListener(this);

        // One shared listener tells the three switches apart by comparing object identity.
        cmlDnd.getSwitchRight().setOnCheckedChangeListener(checkedChangeListener);
        cmlTop.getSwitchRight().setOnCheckedChangeListener(checkedChangeListener);
        cmlBlack.getSwitchRight().setOnCheckedChangeListener(checkedChangeListener);

        cmlBlack.setVisibility(View.VISIBLE);
        cmlReport.setVisibility(View.VISIBLE);

        // Example: from "chat" with chatName "Ann" shows an avatar row reading Ann and no delete
        // button; from "user_home" hides the avatar row and shows delete.
        if(FROM_CHAT.equals(from)){
            btnDelete.setVisibility(View.GONE);
            cmlAvatar.setVisibility(View.VISIBLE);
            cmlAvatar.setTextContent(chatName);

        }else{
            btnDelete.setVisibility(View.VISIBLE);
            cmlAvatar.setVisibility(View.GONE);
        }

    }


    private CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (buttonView.isPressed()) {  //只有手工设置的状态才进入此处
                // Do-not-disturb sets the SDK receive option for a one-element list holding chatId
                // and also stores 1 or 0 in ChatRevData, which initData reads on the next visit.
                if (buttonView == cmlDnd.getSwitchRight()) {

                    if(presenter!=null){
                        ArrayList<String> userIds = new ArrayList<>();
                        userIds.add(chatId);
                        presenter.setC2CReceiveMessageOpt(userIds,isChecked);
                    }

                    ChatRevData.setDataMap(false,chatId,isChecked?1:0);

                } else if (buttonView == cmlTop.getSwitchRight()) {
                    if(presenter!=null){
                        presenter.setConversationTop(chatId,isChecked);
                    }
                } else if (buttonView == cmlBlack.getSwitchRight()) {
                    // Turning the blacklist on needs confirmation, while turning it off goes
                    // straight to the presenter with no dialog.
                    if(isChecked){
                        //弹框提示
                        ConfirmDialog dialog = new ConfirmDialog(UserDetailSettingActivity.this, true);
                        dialog.show();
                        dialog.setMessage("加入黑名单后，你将不再收到对方的消息");
                        // Back presses and outside taps do not close the dialog, so the user has
                        // to pick confirm or cancel.
                        dialog.setCancelable(false);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                ArrayList<String> options = new ArrayList<>(Arrays.asList(chatId));
                                presenter.addToBlackList(options);
                            }

                            @Override
                            public void onCancel() {
                                // Reverting the switch from code is not a press, so the listener
                                // skips it and no unblock request is sent.
                                cmlBlack.getSwitchRight().setChecked(false);
                            }
                        });
                    }else{
                        ArrayList<String> options = new ArrayList<>(Arrays.asList(chatId));
                        presenter.deleteFromBlackList(options);
                    }
                    return;
                }
            }
        }
    };


    @Override
    public void onClick(View v) {

        // The remark editor opens pre-filled with the row's current text and is capped by the
        // limit of 20; an empty result is turned into "" before modifyRemark runs.
        if(v==cmlRemark){
            Bundle data = new Bundle();
            data.putString("title", getResources().getString(R.string.profile_remark_edit));
            data.putString("init_content", ((CommonMenuLayout)v).getTvRightText().getText().toString());
            data.putInt("limit", 20);

            SelectionActivity.startTextSelection(TUIContactService.getAppContext(), data, new SelectionActivity.OnResultReturnListener() {
                @Override
                public void onReturn(Object text) {
                    if (TextUtils.isEmpty(text.toString())) {
                        text = "";
                    }
                    modifyRemark(text.toString());
                }
            });
        } else if(v==cmlReport){
            Bundle bundle = new Bundle();
            bundle.putString("id", chatId);
            bundle.putInt("fromType", 2);
            TUICore.startActivity("ReportActivity",bundle);
        }else if(v==btnDelete){
            // Deletion starts only from the dialog's confirm, and cancel leaves everything
            // unchanged.
            ConfirmDialog dialog = new ConfirmDialog(UserDetailSettingActivity.this, true);
            dialog.show();
            dialog.setMessage("确认要删除该用户吗？");
            dialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    delete();
                }

                @Override
                public void onCancel() {

                }
            });

        }else if(v==cmlAvatar){
            Bundle bundle = new Bundle();
            // The avatar row opens the peer's home page and passes chatId under the username key.
            bundle.putString("username",chatId);
            TUICore.startActivity("UserHomeActivity",bundle);
        }
    }

    /**
     * Removes chatId from the friend list with the SDK's single-side friend type; on error it
     * toasts the SDK description and the screen stays open.
     */
    private void delete(){
        List<String> identifiers = new ArrayList<>();
        identifiers.add(chatId);

        V2TIMManager.getFriendshipManager().deleteFromFriendList(identifiers, V2TIMFriendInfo.V2TIM_FRIEND_TYPE_SINGLE, new V2TIMValueCallback<List<V2TIMFriendOperationResult>>() {
            @Override
            public void onSuccess(List<V2TIMFriendOperationResult> v2TIMFriendOperationResults) {
                for (String identifier : identifiers) {
                    // Example: chatId u1 gives c2c_u1. The same param map goes to both services,
                    // so the conversation entry is deleted and any open chat with that user is
                    // exited.
                    String conversationID = "c2c_" + identifier;
                    Map<String, Object> param = new HashMap<>();
                    param.put("conversationId",conversationID);
                    param.put("chatId",identifier);
                    param.put("isGroupChat",false);

                    TUICore.callService("TUIConversationService", "deleteConversation", param);
                    TUICore.callService("TUIChatService", "exitChat", param);
                }
                // The screen closes only after both services have been called for every identifier
                // in the list.
                finish();
            }

            @Override
            public void onError(int code, String desc) {
                ToastUtil.toastShortMessage(desc);
            }
        });
    }

    /*******个人********/
    private ContactItemBean bean;

    /**
     * 获取好友信息
     */
    private void loadUserInfo() {
        // Scans the full friend list for chatId and stops at the first match, which shows the
        // friend-only rows; a null or empty list, or no match, hides remark, do-not-disturb, pin
        // and delete.
        ContactItemBean loadBean = new ContactItemBean();
        loadBean.setId(chatId);
        V2TIMManager.getFriendshipManager().getFriendList(new V2TIMValueCallback<List<V2TIMFriendInfo>>() {
            @Override
            public void onError(int code, String desc) {
                LogUtil.e("ac-->setting-->loadUserInfo-->onError:"+code+"--"+desc);
            }

            @Override
            public void onSuccess(List<V2TIMFriendInfo> v2TIMFriendInfoList) {
                LogUtil.e("ac-->setting-->loadUserInfo-->onSuccess:"+v2TIMFriendInfoList);
                if (v2TIMFriendInfoList != null && v2TIMFriendInfoList.size() > 0) {
                    for (V2TIMFriendInfo item : v2TIMFriendInfoList) {
                        if (TextUtils.equals(item.getUserID(), chatId)) {
                            loadBean.setFriend(true);// 不需要判断好友关系了，有信息的都是好友
                            loadBean.setRemark(item.getFriendRemark());
                            loadBean.setAvatarUrl(item.getUserProfile().getFaceUrl());
                            cmlRemark.setRightTextContent(item.getFriendRemark());
                            cmlRemark.setVisibility(View.VISIBLE);
                            cmlDnd.setVisibility(View.VISIBLE);
                            cmlTop.setVisibility(View.VISIBLE);
                            cmlTop.getSwitchRight().setChecked(presenter.isTopConversation(chatId));
                            // Even for a friend, the delete button stays hidden when the screen
                            // was opened from chat.
                            if(!FROM_CHAT.equals(from)){
                                btnDelete.setVisibility(View.VISIBLE);
                            }
                            return;
                        }
                    }
                }
                loadBean.setFriend(false);
                cmlDnd.setVisibility(View.GONE);
                cmlRemark.setVisibility(View.GONE);
                cmlTop.setVisibility(View.GONE);
                btnDelete.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 加载通讯资料
     */
    private void loadUserProfile() {
        // bean starts as a non-friend keyed by chatId and is filled in by the two presenter
        // callbacks below.
        bean = new ContactItemBean();
        bean.setFriend(false);
        bean.setId(chatId);
        cmlTop.getSwitchRight().setChecked(presenter.isTopConversation(chatId));
        // On success the remark row is shown, and delete becomes visible unless opened from chat,
        // whatever data.isFriend() says; nickname and avatar replace the row's content only when
        // they are non-empty.
        presenter.getFriendList(chatId, bean, new IUIKitCallback<ContactItemBean>() {
            @Override
            public void onSuccess(ContactItemBean data) {
                LogUtil.e("ac-->setting-->getFriendList0:"+data+"--"+chatId);
                bean.setFriend(data.isFriend());
                bean.setRemark(data.getRemark());
                bean.setAvatarUrl(data.getAvatarUrl());
                cmlRemark.setRightTextContent(data.getRemark());
                cmlRemark.setVisibility(View.VISIBLE);
                if(!FROM_CHAT.equals(from)){
                    btnDelete.setVisibility(View.VISIBLE);
                }
                if(!StringUtils.isEmptyOrNull(data.getNickName())){
                    cmlAvatar.setTextContent(data.getNickName());
                }

                if (!StringUtils.isEmptyOrNull(data.getAvatarUrl())) {
                    GlideUtil.showCirAngleImage(data.getAvatarUrl(), cmlAvatar.getIvRightSecondIcon());
                }
            }

            @Override
            public void onError(String module, int code, String desc) {
                LogUtil.e("ac-->setting-->getFriendList1:"+module+"--"+code+"--"+desc);
            }
        });

        // The blacklist answer sets the switch from code, which the pressed-only listener ignores,
        // so loading never re-sends a block request.
        presenter.getBlackList(chatId,new IUIKitCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                bean.setBlackList(data);// true代表是在黑名单  缺省为false
                cmlBlack.getSwitchRight().setChecked(data);
                LogUtil.e("ac-->setting-->黑名单0:"+data+"--"+chatId);

            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                LogUtil.e("ac-->setting-->黑名单1:"+module+"--"+errCode+"--"+errMsg);
            }
        });

    }

    /**
     * 修改备注
     */
    private void modifyRemark(String remark) {
        presenter.modifyRemark(chatId, remark, new IUIKitCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // The row is updated only after the server accepts the change. Other modules hear
                // of it through eventFriendRemarkChanged with friendId and friendRemark. On an
                // error the row keeps the old remark and the error is toasted.
                cmlRemark.setRightTextContent(remark);

                Map<String, Object> param = new HashMap<>();
                param.put("friendId", chatId);
                param.put("friendRemark", remark);
                TUICore.notifyEvent("eventFriendInfoChanged",
                    "eventFriendRemarkChanged", param);

            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                ToastUtil.toastShortMessage(errMsg);
            }
        });
    }

}

/*
 * Shows the signed-in user's profile card (avatar, nickname, ID, VIP level, certification state,
 * like, follow and fan counts with a new-fans badge) and sends taps on its entries to other
 * screens. A refresh can start from resume, unhiding, pull-down or a "refresh" EventBus event, and
 * each one runs queryUserInfo. That method fetches the profile from the server, stores it in the
 * shared UserInfo singleton and redraws with initData. It then fetches the IM SDK profile, stores
 * that too and redraws again without touching the fan baseline, and the request callbacks stop the
 * pull-down spinner. initData reads only the singleton, so new data must be stored before each
 * redraw.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.liaoinstan.springview.widget.SpringView;
import com.lzy.okgo.model.Response;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.AboutActivity;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.CollectActivity;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.DownNewActivity;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.DynamicAcActivity;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.SettingAcActivity;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.SignNewActivity;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.UserInfoActivity;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.UserListActivity;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.VideoListActivity;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.yexifeng.GoldDetailActivity;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.WelfareCenterActivity;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.yexifeng.GoldStoreActivity;
import com.tencent.qcloud.tim.demo.king.ui.VerifiedActivity;
import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuicore.app.AppConfigData;
import com.tencent.qcloud.tuicore.base.BaseAcFragment;
import com.tencent.qcloud.tuicore.been.AppConfigBeen;
import com.tencent.qcloud.tuicore.been.UserInfo;
import com.tencent.qcloud.tuicore.contstant.ApiConstant;
import com.tencent.qcloud.tuicore.event.MyFragmentEvent;
import com.tencent.qcloud.tuicore.httpnew.OkUtil;
import com.tencent.qcloud.tuicore.httpnew.ResponseBean;
import com.tencent.qcloud.tuicore.httpnew.callbck.JsonCallback;
import com.tencent.qcloud.tuicore.ui.dialog.QrDialog;
import com.tencent.qcloud.tuicore.util.BokeUtil;
import com.tencent.qcloud.tuicore.util.GlideUtil;
import com.tencent.qcloud.tuicore.util.LogUtil;
import com.tencent.qcloud.tuicore.util.SPAcUtils;
import com.tencent.qcloud.tuicore.util.StringUtils;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuicore.view.CommonMenuLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人中心
 */

public class MyFragment extends BaseAcFragment implements CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.m_spring)
    SpringView mSpring;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;//头像
    @BindView(R.id.iv_certification_ok)
    ImageView ivCertificationOk;//领证
    @BindView(R.id.tv_nick_name)
    TextView tvNickName;//昵称
    @BindView(R.id.tv_user_id)
    TextView tvUserId;//id
    @BindView(R.id.iv_copy)
    ImageView ivCopy;//复制id
    @BindView(R.id.iv_qrcode)
    ImageView ivQrcode;//二维码
    @BindView(R.id.vip_level)
    TextView tvVipLevel;//VIP等级
    @BindView(R.id.ll_user_data)
    LinearLayout llUserData;//个人信息
    @BindView(R.id.my_qd)
    View my_qd;//签到
    @BindView(R.id.rl_user_info)
    RelativeLayout rlUserInfo;//个人信息
    @BindView(R.id.ll_menu1)
    LinearLayout llMenu1;//功能列表

    @BindView(R.id.tv_my_dynamic)
    TextView tvMyDynamic;//我的动态
    @BindView(R.id.tv_my_wallet)
    TextView tvMyWallet;//我的钱包
    @BindView(R.id.tv_welfare_center)
    TextView tvWelfareCenter;//福利中心
    @BindView(R.id.tv_my_video)
    TextView tvMyVideo;//我的视频
    @BindView(R.id.tv_menu1_share)
    TextView tvMenu1Share;//分享
    @BindView(R.id.rl_good)
    RelativeLayout rlGood;
    @BindView(R.id.tv_good)
    TextView tvGood;//赞
    @BindView(R.id.rl_attention)
    RelativeLayout rlAttention;
    @BindView(R.id.tv_attention)
    TextView tvAttention;//关注
    @BindView(R.id.rl_fans)
    RelativeLayout rlFans;
    @BindView(R.id.tv_fans)
    TextView tvFans;//粉丝
    @BindView(R.id.tv_fans_add)
    TextView tvFansAdd;//粉丝增加
    @BindView(R.id.cml_my_collect)
    CommonMenuLayout cmlMyCollect;//我的收藏
    @BindView(R.id.cml_my_good)
    CommonMenuLayout cmlMyGood;//我的点赞
    @BindView(R.id.tv_menu1_certification)
    TextView tvMenu1Certification;//领证
    @BindView(R.id.cml_test)
    CommonMenuLayout cmlTest;
    @BindView(R.id.cml_setting)
    CommonMenuLayout cmlSetting;//设置

    @BindView(R.id.iv_invite_friends)
    ImageView ivInviteFriends;//邀请好友
    @BindView(R.id.cml_about)
    CommonMenuLayout cmlAbout;//关于

    /**
     * Millisecond units: 1000 per second, 60,000 per minute, 3,600,000 per hour and 86,400,000 per
     * day; getChatTime uses the day value.
     */
    public static final long MILS_OF_SECOND = 1000L;
    public static final long MILS_OF_MINUTE = MILS_OF_SECOND * 60;
    public static final long MILS_OF_HOUR = MILS_OF_MINUTE * 60;
    public static final long MILS_OF_DAY = MILS_OF_HOUR * 24;

    @BindView(R.id.iv_lv)
    ImageView ivLv;
    @BindView(R.id.rl_menu2)
    RelativeLayout rlMenu2;
    @BindView(R.id.ll_menu2)
    LinearLayout llMenu2;
    @BindView(R.id.ll_invite_friends)
    View llInviteFriends;
    @BindView(R.id.ll_certification)
    View llCertification;


    @Override
    protected int getContentView() {
        return R.layout.fragment_my1;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }


    /**
     * Showing a fragment with a hide/show transaction does not run onResume, so refreshing here
     * keeps the card current when this tab returns; hiding only logs.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtil.e("ac-->my-->onHiddenChanged:" + hidden);
        if (!hidden) {
            refresh();

        }
    }


    @Override
    protected void onInit() {
        // The registration pairs with the unregister in onDestroy, and onEvent receives refresh
        // requests only while it holds.
        EventBus.getDefault().register(this);

        // initData runs before any request, drawing what UserInfo already holds. Since fans is
        // true, it also saves the current fan count, if it parses, as the baseline the first
        // network refresh compares with.
        initSpring();
        initData();

    }

    /**
     * long time 的时间到现在的时间一共是几天
     *
     * @param time
     * @return
     */
    public static int getChatTime(long time) {
        // Each timestamp is cut down to the start of its day by subtracting its remainder modulo
        // MILS_OF_DAY, with days counted from the epoch in UTC. So the result counts day
        // boundaries crossed, not elapsed 24-hour spans. Example: now = 3 days + 1 s and time = 1
        // day + 22 h floor to 3 days and 1 day, giving 2, though only about 26 hours passed.
        long now = System.currentTimeMillis();
        return (int) (((now - now % MILS_OF_DAY) -
                (time - time % MILS_OF_DAY)) / MILS_OF_DAY);
    }


    private void initData() {
        initData(true);
    }

    /**
     * Redraws the whole card from the UserInfo singleton. fans chooses whether to compute the
     * new-fans badge and move the stored baseline.
     */
    private void initData(boolean fans) {

        UserInfo userInfo = UserInfo.getInstance();
        GlideUtil.showCirImage(userInfo.getAvatar(), ivAvatar);
        tvNickName.setText(userInfo.getNickname());

        tvUserId.setText("ID:" + userInfo.getUsername());
        int level = -1;
        // A null levelId (a user without a level) becomes "null", so the String switch below does
        // not throw. Any value other than "0" to "3" leaves level at -1, so tvVipLevel keeps
        // whatever text it had before.
        String levelId = String.valueOf(userInfo.getLevelId());
        switch (levelId) {
            case "0":
                level = 0;
                break;
            case "1":
                level = 1;
                break;
            case "2":
                level = 2;
                break;
            case "3":
                level = 3;
                break;
        }
        switch (level) {
            case 0:
                tvVipLevel.setText("VIP 0");
                break;
            case 1:
                tvVipLevel.setText("VIP 1");

                break;
            case 2:
                tvVipLevel.setText("VIP 2");

                break;
            case 3:
                tvVipLevel.setText("VIP 3");

                break;
        }
        // llMenu2 (certification) shows for any state other than "1" and hides again for "1".
        if ("1".equals(userInfo.getState())) {
            ivCertificationOk.setVisibility(View.VISIBLE);
            llMenu2.setVisibility(View.GONE);


        } else {
            llMenu2.setVisibility(View.VISIBLE);
            ivCertificationOk.setVisibility(View.GONE);


        }


        tvGood.setText(StringUtils.formatBigNum(userInfo.getLikeCnt()));
        tvAttention.setText(StringUtils.formatBigNum(userInfo.getFocusCnt()));
        tvFans.setText(StringUtils.formatBigNum(userInfo.getFansCnt()));

        if (fans) {
            try {
                // The baseline is keyed by username plus "_fans", so each account keeps its own;
                // the default -1 marks that no count was saved yet.
                long storedFans = SPAcUtils.getLong(getContext(), UserInfo.getInstance().getUsername() + "_fans", -1);
                long currentFans = Long.parseLong(userInfo.getFansCnt());
                long fansAdded = currentFans - storedFans;
                LogUtil.e("ac-->粉丝增加：" + storedFans + "--" + currentFans + "--" + fansAdded);
                // storedFans >= 0 keeps the first visit from showing the whole count as new.
                // Example: stored 10 and current 13 give "+3"; the next call then stores 13, so
                // the badge hides unless the count grows again.
                if (fansAdded > 0 && storedFans >= 0) {
                    tvFansAdd.setVisibility(View.VISIBLE);
                    tvFansAdd.setText("+" + fansAdded);
                } else {
                    tvFansAdd.setVisibility(View.GONE);
                }
                // Saving the current count here makes each badge show only the growth since the
                // previous fan-checking draw.
                SPAcUtils.putLong(getContext(), UserInfo.getInstance().getUsername() + "_fans", currentFans);
            } catch (Exception e) {
                // A fan count that Long.parseLong rejects (null, empty or non-numeric) lands here.
                // The badge hides and the baseline stays as it was, since the putLong above is
                // skipped.
                tvFansAdd.setVisibility(View.GONE);
                e.printStackTrace();
            }
        }


    }

    // the last four ids have no case in the switch below
    @OnClick({R.id.my_qd, R.id.ll_invite_friends, R.id.tv_menu1_share, R.id.cml_about, R.id.cml_feedback, R.id.cml_my_collect, R.id.cml_my_good, R.id.cml_setting,
            R.id.iv_copy, R.id.iv_qrcode, R.id.iv_avatar,
            R.id.tv_my_dynamic, R.id.tv_my_wallet, R.id.tv_welfare_center, R.id.tv_my_video,
            R.id.iv_invite_friends, R.id.ll_certification,
            R.id.rl_attention, R.id.rl_fans, R.id.rl_good, R.id.tv_menu1_certification, R.id.tv_shop_coin,
            R.id.cml_test, R.id.ll_user_data, R.id.rl_user_info, R.id.iv_lv})
    public void onClick(View view) {
        // Shared by the cases that pass extras; each such case creates a fresh Bundle before
        // filling it.
        Bundle bundle;
        switch (view.getId()) {
            //个人信息编辑
            case R.id.iv_avatar:
                startActivity(UserInfoActivity.class);
                break;
            case R.id.cml_feedback:
                AppConfigBeen configInfo = AppConfigData.getConfig();
                String kfUrl = configInfo != null ? configInfo.getKf_url() : "";
                // The toast appears when no config is loaded or its kf_url is empty.
                if (!TextUtils.isEmpty(kfUrl)) {
                    Uri uri = Uri.parse(kfUrl);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } else {
                    ToastUtil.toastShortMessage("kf_url为空");
                }
                break;
            //复制username
            case R.id.iv_copy:
                StringUtils.copy(UserInfo.getInstance().getUsername(), getContext());
                ToastUtil.toastShortMessage("复制成功");
                break;
            //二维码
            case R.id.iv_qrcode:
                UserInfo userInfo = UserInfo.getInstance();
                QrDialog qrDialog = new QrDialog(getContext(), userInfo.getUsername(), userInfo.getNickname(), userInfo.getAvatar(), 0);
                qrDialog.show();
                break;
            //我的动态
            case R.id.tv_my_dynamic:
                startActivity(DynamicAcActivity.class);

                break;
            //我的钱包: the gold ledger
            case R.id.tv_my_wallet:
                startActivity(GoldDetailActivity.class);

                break;

            //商城币: the balance and the goods it buys
            case R.id.tv_shop_coin:
                bundle = new Bundle();
                bundle.putString("from", "MyFragment");
                startActivity(GoldStoreActivity.class, bundle);

                break;
            //福利中心
            case R.id.tv_welfare_center:
                bundle = new Bundle();
                bundle.putString("from", "MyFragment");
                startActivity(WelfareCenterActivity.class, bundle);

                break;
            //我的收藏
            case R.id.cml_my_collect:
                startActivity(CollectActivity.class);
                break;
            //我的点赞
            case R.id.cml_my_good:
                // VideoListActivity gets the same three keys for likes and for own videos; only
                // from and title differ, from_user_like here against from_user_video_my below.
                bundle = new Bundle();
                bundle.putString("username", UserInfo.getInstance().getUsername());
                bundle.putString("from", "from_user_like");
                bundle.putString("title", "我的点赞");
                startActivity(VideoListActivity.class, bundle);
                break;
            //我的视频
            case R.id.tv_my_video:
                bundle = new Bundle();
                bundle.putString("username", UserInfo.getInstance().getUsername());
                bundle.putString("from", "from_user_video_my");
                bundle.putString("title", "我的视频");
                startActivity(VideoListActivity.class, bundle);
                break;

            //设置
            case R.id.cml_setting:
                startActivity(SettingAcActivity.class);
                break;

            //关注
            case R.id.rl_attention:
                // UserListActivity gets type 1 for the followed list here and type 2 for fans
                // below, with the same username and a matching title.
                bundle = new Bundle();
                bundle.putString("username", UserInfo.getInstance().getUsername());
                bundle.putString("title", "关注");
                bundle.putInt("type", 1);
                startActivity(UserListActivity.class, bundle);
                break;

            //点赞
            case R.id.rl_good:

                break;

            //粉丝
            case R.id.rl_fans:
                bundle = new Bundle();
                bundle.putString("username", UserInfo.getInstance().getUsername());
                bundle.putString("title", "粉丝");
                bundle.putInt("type", 2);
                startActivity(UserListActivity.class, bundle);
                break;

            /**
             * 领证
             */
            case R.id.ll_certification:
            case R.id.tv_menu1_certification:
                startActivity(VerifiedActivity.class);

                break;
            /***
             * 邀请好友
             */
            case R.id.iv_invite_friends:
            // Three invite and share views fall through to the same DownNewActivity screen.
            case R.id.ll_invite_friends:
            case R.id.tv_menu1_share:
                startActivity(DownNewActivity.class);

                break;

            case R.id.cml_about:
                startActivity(AboutActivity.class);
                break;
            /***
             * 用户签到
             */
            case R.id.my_qd:
                startActivity(SignNewActivity.class);

                break;

        }

    }

    private void initSpring() {
        // With FOLLOW type and the footer disabled, only pull-down refresh is used, so onLoadmore
        // has no work.
        mSpring.setType(SpringView.Type.FOLLOW);
        mSpring.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Pull-down calls the same refresh as resume and unhide; the spinner stops only in
                // the request callbacks through onFinishFreshAndLoad.
                refresh();
            }

            @Override
            public void onLoadmore() {
            }
        });
        mSpring.setEnableFooter(false);
    }

    private void refresh() {
        queryUserInfo();//刷新数据
    }

    private void queryUserInfo() {
        // Both userName and selfUserName are the signed-in username, so the request asks for the
        // user's own profile.
        String url = ApiConstant.getApi() + ApiConstant.USER_INFO;
        Map<String, String> maps = new HashMap();
        maps.put("userName", UserInfo.getInstance().getUsername());
        maps.put("selfUserName", UserInfo.getInstance().getUsername());

        OkUtil.getRequest(url, "用户信息", maps, new JsonCallback<ResponseBean<UserInfo>>() {
            @Override
            public void onSuccess(Response<ResponseBean<UserInfo>> response) {
                try {
                    // A null body throws here and is caught below, which stops the spinner. On
                    // success the spinner keeps running until getUserInfoIm's callback ends it.
                    UserInfo userInfo = BokeUtil.makeUserInfo(response.body().getData());

                    UserInfo.getInstance().setUserInfo(userInfo);

                    // This redraw follows setUserInfo, so it shows this response's values. The
                    // fan baseline is compared with them, because fans defaults to true.
                    initData();

                    // The IM profile request is chained after the server profile is stored, so its
                    // data is applied second.
                    getUserInfoIm();

                } catch (Exception e) {
                    mSpring.onFinishFreshAndLoad();
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Response<ResponseBean<UserInfo>> response) {
                super.onError(response);
                try {
                    mSpring.onFinishFreshAndLoad();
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

    private void getUserInfoIm() {
        // The list holds one ID, the IM login user's, so the callback's first list item is that
        // user's profile.
        List<String> userIDList = new ArrayList<>();
        userIDList.add(TUILogin.getUserId());
        V2TIMManager.getInstance().getUsersInfo(userIDList, new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
            @Override
            public void onSuccess(List<V2TIMUserFullInfo> v2TIMUserFullInfos) {
                try {
                    // The spinner stops first, so an empty list (where get(0) throws) or a failed
                    // conversion still ends the refresh; that exception is only printed.
                    mSpring.onFinishFreshAndLoad();

                    V2TIMUserFullInfo userFullInfo = v2TIMUserFullInfos.get(0);
                    UserInfo userInfo = BokeUtil.makeImUserInfo(userFullInfo);
                    LogUtil.e("ac-->getUserInfoIm:" + userInfo);
                    UserInfo.getInstance().setUserInfo(userInfo);

                    // false skips the fan block. The HTTP pass already set the badge and saved the
                    // baseline, and a second pass with the same count would find zero growth and
                    // hide the badge it just showed.
                    initData(false);

                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                mSpring.onFinishFreshAndLoad();
                // An IM failure ends the refresh and shows the SDK's message and code; the card
                // keeps the server data drawn earlier.
                ToastUtil.toastShortMessage(errorMsg + "--" + errorCode);
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first after onInit, so the profile is fetched each
        // time the screen comes to the front.
        refresh();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onInit; without it EventBus would keep delivering events to
        // this destroyed fragment.
        EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MyFragmentEvent event) {
        // Only the "refresh" code acts, and other codes pass through the switch unhandled. MAIN
        // thread mode lets refresh touch views directly.
        switch (event.getCode()) {
            case "refresh":
                refresh();
                break;
        }
    }


    LoginHandler handler = new LoginHandler();

    private void handleDelay() {
        // The delay is 6 * 1000 = 6000 ms, and the message carries what 0, the one value
        // LoginHandler's switch lists.
        handler.sendMessageDelayed(handler.obtainMessage(0), 6 * 1000);  //延时6秒发送消息

    }

    private String getPosID() {
        return "4036835964676777";
    }


    private class LoginHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    break;
            }
        }
    }


}

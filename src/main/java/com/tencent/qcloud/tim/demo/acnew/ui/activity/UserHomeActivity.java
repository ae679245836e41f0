/*
 * Shows another user's profile page: avatar, counts, signature, follow and message buttons, and
 * tabs for their posts and likes. onInit first resolves the id it was opened with. An id starting
 * with "TX" is looked up through the IM SDK and mapped to the app username in its custom info; any
 * other id is used as is. init then stores that username and, in order, builds the views, builds
 * the tabs, fetches the profile and fetches the privacy settings. The fetched profile is kept in
 * userInfo, which stays null until queryUserInfo succeeds. Every click action checks for it first.
 * Follow and unfollow update userInfo and restyle the button locally, then broadcast a GlobalEvent
 * so other screens can react.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.lzy.okgo.model.Response;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.acnew.ui.fragment.DynamicFragment;
import com.tencent.qcloud.tim.demo.acnew.ui.fragment.VideoListFragment;
import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuicore.adapter.CommonPageAdapter;
import com.tencent.qcloud.tuicore.base.BaseAcActivity;
import com.tencent.qcloud.tuicore.been.SearchUserResultBeen;
import com.tencent.qcloud.tuicore.been.UserInfo;
import com.tencent.qcloud.tuicore.been.UserSettingBeen;
import com.tencent.qcloud.tuicore.contstant.ApiConstant;
import com.tencent.qcloud.tuicore.event.GlobalEvent;
import com.tencent.qcloud.tuicore.httpnew.OkUtil;
import com.tencent.qcloud.tuicore.httpnew.ResponseBean;
import com.tencent.qcloud.tuicore.httpnew.callbck.JsonCallback;
import com.tencent.qcloud.tuicore.ui.dialog.QrDialog;
import com.tencent.qcloud.tuicore.util.GlideUtil;
import com.tencent.qcloud.tuicore.util.ProgressUtil;
import com.tencent.qcloud.tuicore.util.StringUtils;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuicore.view.AppBackBar;
import com.tencent.qcloud.tuicore.view.CommonButton;
import com.tencent.qcloud.tuicore.view.FolderTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class UserHomeActivity extends BaseAcActivity {

    @BindView(R.id.app_back_bar)
    AppBackBar appBackBar;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_nick_name)
    TextView tvNickName;
    @BindView(R.id.tv_user_id)
    TextView tvUserId;
    @BindView(R.id.iv_qrcode)
    ImageView ivQrcode;
    @BindView(R.id.iv_copy)
    ImageView ivCopy;
    @BindView(R.id.tv_tab)
    TextView tvTab;
    @BindView(R.id.rl_bg_white)
    RelativeLayout rlBgWhite;
    @BindView(R.id.ll_user_data)
    LinearLayout llUserData;
    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.tl_tab)
    TabLayout tlTab;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.rl_attention)
    RelativeLayout rlAttention;
    @BindView(R.id.rl_fans)
    RelativeLayout rlFans;
    @BindView(R.id.rl_good)
    RelativeLayout rlGood;
    @BindView(R.id.btn_empty)
    CommonButton btnEmpty;
    @BindView(R.id.tv_empty_name)
    TextView tvEmptyName;
    @BindView(R.id.iv_empty_img)
    ImageView ivEmptyImg;
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;
    @BindView(R.id.btn_msg)
    CommonButton btnMsg;
    @BindView(R.id.btn_attention)
    CommonButton btnAttention;
    @BindView(R.id.tv_attention)
    TextView tvAttention;
    @BindView(R.id.tv_fans)
    TextView tvFans;
    @BindView(R.id.tv_good)
    TextView tvGood;
    @BindView(R.id.tv_signature)
    FolderTextView tvSignature;

    /**
     * Profile returned by queryUserInfo. It is null before that reply and stays null if the reply
     * has no data.
     */
    private UserInfo userInfo;
    /**
     * App-side username of the profile owner. It is set by init and used as the key for every
     * request and both fragments.
     */
    private String username;
    /**
     * Set only when the page was opened with a "TX" IM id; the settings button prefers it over any
     * other id.
     */
    private String txUsername;

    private CommonPageAdapter adapter;
    private List<Fragment> fragments = new ArrayList<>();
    Fragment dynamicFragment;
    Fragment videoListFragment;
    Fragment likeListFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Binds every @BindView field and the @OnClick handler to this activity's views.
        ButterKnife.bind(this);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_user_home);
    }

    @Override
    protected void onInit() {
        setStateImg(appBackBar);
        // This local shadows the field. The field is assigned only in init, after any IM lookup
        // has finished.
        String username = getIntent().getStringExtra("username");
        if (username.startsWith("TX")) {
            txUsername = username;
            List<String> list = new ArrayList<>();
            list.add(username);
            // The page is built only after this lookup succeeds with a non-null list. The first
            // entry must exist and carry a "username" custom field. On error the message shows and
            // nothing is initialised.
            V2TIMManager.getInstance().getUsersInfo(list, new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
                @Override
                public void onSuccess(List<V2TIMUserFullInfo> v2TIMUserFullInfos) {
                    if (v2TIMUserFullInfos != null) {
                        // IM custom info values are byte arrays, so the stored username is decoded
                        // with the platform's default charset.
                        init(new String(v2TIMUserFullInfos.get(0).getCustomInfo().get("username")));
                    }
                }

                @Override
                public void onError(int code, String desc) {
                    ToastUtil.toastShortMessage(desc);
                }
            });

        } else {
            init(username);
        }

    }

    /**
     * The username field must be assigned first, because the fragments, the profile request and
     * the settings request all read it.
     */
    private void init(String username) {
        this.username = username;
        initView();
        initViewPage();
        queryUserInfo();
        getSettingConfig();

    }

    private void initView() {
        appBackBar.setOnBarLastImageViewClickListener(new AppBackBar.OnBarClickListener() {
            @Override
            public void onClick() {
                Bundle bundle = new Bundle();
                // The settings screen gets the IM id: the one the page was opened with, else the
                // loaded user's (the app username is no IM id).
                bundle.putString("chatId", txUsername != null ? txUsername : userInfo != null ? userInfo.getTxUserName() : username);
                bundle.putString("from", "user_home");
                TUICore.startActivity("UserDetailSettingActivity", bundle);
            }
        });


        // The banned-user overlay is prepared hidden here. queryUserInfo reveals it when the
        // profile status is "2".
        rlEmpty.setVisibility(View.GONE);
        rlEmpty.setBackgroundResource(R.color.black_bg_ac);
        tvEmptyName.setVisibility(View.VISIBLE);
        tvEmptyName.setText("该用户涉嫌违规,已封禁");
        tvEmptyName.setTextColor(getResources().getColor(R.color.white));
        ivEmptyImg.setImageResource(R.mipmap.ic_empty_ban);

    }

    private void initViewPage() {


        // Both fragments receive the resolved app username and a source tag that selects what each
        // one lists.
        dynamicFragment = new DynamicFragment("from_dynamic_user", username);
        likeListFragment = new VideoListFragment("from_user_like", username);

        fragments.add(dynamicFragment);
        // the user's likes: the second tab of home_user_tab
        fragments.add(likeListFragment);
        // Tab titles come from the home_user_tab array and are paired by position with the
        // fragments list.
        String[] tabTitles = getResources().getStringArray(R.array.home_user_tab);
        List<String> tablist = Arrays.asList(tabTitles);
        adapter = new CommonPageAdapter(this, getSupportFragmentManager(), fragments, tablist);
        viewpager.setAdapter(adapter);
        // The off-screen limit equals the number of titles, so every tab's fragment stays alive
        // while switching.
        viewpager.setOffscreenPageLimit(tablist.size());
        tlTab.setupWithViewPager(viewpager);
        tlTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * The avatar, user id and nickname are bound here but have no case below, so tapping them does
     * nothing. Every action waits for userInfo to be loaded.
     */
    @OnClick({R.id.btn_attention, R.id.btn_msg, R.id.iv_avatar, R.id.tv_user_id, R.id.tv_nick_name, R.id.tv_tab, R.id.iv_copy, R.id.iv_qrcode})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_copy:
                if (userInfo != null) {
                    StringUtils.copy(userInfo.getUsername(), this);
                    ToastUtil.toastShortMessage("复制成功");
                }
                break;
            case R.id.iv_qrcode:
                if (userInfo != null) {
                    QrDialog qrDialog = new QrDialog(this, userInfo.getUsername(), userInfo.getNickname(), userInfo.getAvatar(), 0);
                    qrDialog.show();
                }
                break;
            case R.id.tv_tab:
                break;
            case R.id.btn_attention:
                if (userInfo != null) {
                    // The server reports the follow state as the text "true"; any other value,
                    // including null, counts as not followed.
                    if ("true".equals(userInfo.getIsFocus())) {
                        deleteAttention();
                    } else {
                        netAttention();
                    }
                }
                break;
            case  R.id.btn_msg:
                if (userInfo!=null) {
                    // A friend goes straight into a one-to-one chat keyed by the IM id. Anyone
                    // else opens the add-friend screen with the app username instead.
                    if ("true".equals(userInfo.getIsFriend())) {
                        Bundle bundle = new Bundle();
                        bundle.putString("chatId", userInfo.getTxUserName());
                        bundle.putString("username", userInfo.getUsername());
                        bundle.putString("chatName", userInfo.getNickname());
                        bundle.putInt("chatType", 1);
                        TUICore.startActivity("TUIC2CChatActivity", bundle);
                    } else {
                        Bundle b = new Bundle();
                        b.putBoolean("isGroup", false);
                        b.putString("id", username);
                        b.putInt("type", 0);
                        startActivity(AddFriendOrGroupActivity.class, b);

                    }
                }
                break;
        }
    }


    /**
     * Copies the loaded profile into the header views and styles the two buttons. It is called
     * only for users who are not banned.
     */
    private void makeUserInfo() {
        if (userInfo != null) {
            GlideUtil.showCirImage(userInfo.getAvatar(), ivAvatar);
            tvGood.setText(userInfo.getLikeCnt());
            tvAttention.setText(userInfo.getFocusCnt());
            tvFans.setText(userInfo.getFansCnt());

            tvNickName.setText(userInfo.getNickname());
            tvUserId.setText("ID:" + userInfo.getUsername());
            // An empty signature leaves whatever text the view already had.
            if (!StringUtils.isEmptyOrNull(userInfo.getSignature())) {
                tvSignature.setText(userInfo.getSignature());
            }


            // On your own profile the follow button is removed from the layout. For anyone else it
            // is shown, styled by the focus state.
            if (UserInfo.getInstance().getUsername().equals(userInfo.getUsername())) {
                btnAttention.setVisibility(View.GONE);
            } else {
                btnAttention.setVisibility(View.VISIBLE);
                if ("true".equals(userInfo.getIsFocus())) {
                    btnAttention.setStrokeStyle(R.color.grey_txt_ac, 1);
                    btnAttention.setText("取消关注");
                    btnAttention.setTextColor(getResources().getColor(R.color.grey_txt_ac));
                    btnAttention.setBgColor(getResources().getColor(R.color.halpha_0));
                } else {
                    btnAttention.setStrokeStyle(R.color.orange_txt_ac, 1);
                    btnAttention.setText("关注");
                    btnAttention.setTextColor(getResources().getColor(R.color.white));
                    btnAttention.setBgColor(getResources().getColor(R.color.orange_txt_ac));
                }
            }
            // The message button's label mirrors the action onClick will take for the same
            // isFriend value.
            if ("true".equals(userInfo.getIsFriend())) {
                btnMsg.setText("发消息");
            } else {
                btnMsg.setText("申请好友");
            }

            // The tag label is shown only when the profile has a work number.
            if (!StringUtils.isEmptyOrNull(userInfo.getWorkNo())) {
                tvTab.setVisibility(View.VISIBLE);
            } else {
                tvTab.setVisibility(View.GONE);
            }
        }
    }

    //  查询用户信息
    private void queryUserInfo() {
        // Fetches the profile for username and sends the viewer's own username with it.
        // makeUserInfo later reads isFocus and isFriend from that reply.
        String url = ApiConstant.getApi() + ApiConstant.USER_INFO;
        Map<String, String> map = new HashMap<>();
        map.put("userName", username);
        map.put("selfUserName", UserInfo.getInstance().getUsername());
        OkUtil.getRequest(url, "用户信息", map, new JsonCallback<ResponseBean<UserInfo>>() {
            @Override
            public void onSuccess(Response<ResponseBean<UserInfo>> response) {
                try {
                    // A reply without data sets userInfo to null, and the status check then throws
                    // into the catch. The page stays blank and every click is ignored.
                    userInfo = response.body().getData();
                    // Status "2" shows the banned overlay and skips makeUserInfo. userInfo is
                    // still set in that case, so the buttons keep working.
                    if (TextUtils.equals(userInfo.getStatus(), "2")) {
                        rlEmpty.setVisibility(View.VISIBLE);

                    } else {
                        rlEmpty.setVisibility(View.GONE);
                        makeUserInfo();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<ResponseBean<UserInfo>> response) {
                super.onError(response);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }


    //    取消关注
    private void deleteAttention() {
        // Sends a DELETE that removes the viewer's follow of this profile.
        String url = ApiConstant.getApi() + ApiConstant.VIDEO_ATTENTION_DELETE;
        Map<String, String> map = new HashMap<>();
        map.put("refId", username);
        map.put("userName", UserInfo.getInstance().getUsername());
        OkUtil.deleteRequest(url, "取消关注", map, null, new JsonCallback<ResponseBean<String>>() {
            @Override
            public void onSuccess(Response<ResponseBean<String>> response) {
                try {
                    ToastUtil.toastShortMessage(response.body().getData());
                    // The local state and button style are flipped to match the unfollowed look in
                    // makeUserInfo, so the next tap follows again without reloading.
                    userInfo.setIsFocus("false");
                    btnAttention.setStrokeStyle(R.color.orange_txt_ac, 1);
                    btnAttention.setText("关注");
                    btnAttention.setTextColor(getResources().getColor(R.color.white));
                    btnAttention.setBgColor(getResources().getColor(R.color.orange_txt_ac));
                    // Other screens listening on the default EventBus learn which username was
                    // unfollowed.
                    EventBus.getDefault().post(new GlobalEvent("delete_attention", username));
                } catch (Exception e) {
                    e.printStackTrace();
                }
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

    //    关注
    private void netAttention() {
        // Sends the same two fields as deleteAttention, but as a JSON POST body.
        String url = ApiConstant.getApi() + ApiConstant.VIDEO_ATTENTION;
        Map<String, String> map = new HashMap<>();
        map.put("refId", username);
        map.put("userName", UserInfo.getInstance().getUsername());
        OkUtil.postRequest(url, "关注", null, new Gson().toJson(map), new JsonCallback<ResponseBean<String>>() {
            @Override
            public void onSuccess(Response<ResponseBean<String>> response) {
                try {
                    ToastUtil.toastShortMessage(response.body().getData());
                    // This mirrors the followed styling in makeUserInfo; if the button's look
                    // changes, change it in all three places.
                    userInfo.setIsFocus("true");
                    btnAttention.setStrokeStyle(R.color.grey_txt_ac, 1);
                    btnAttention.setText("取消关注");
                    btnAttention.setTextColor(getResources().getColor(R.color.grey_txt_ac));
                    btnAttention.setBgColor(getResources().getColor(R.color.halpha_0));
                    EventBus.getDefault().post(new GlobalEvent("add_attention", username));
                } catch (Exception e) {
                    e.printStackTrace();
                }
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


    //    添加好友
    public void addFriend() {
        ProgressUtil.showProgress(this);
        String url = ApiConstant.getApi() + ApiConstant.USER_ADD;
        Map<String, String> map = new HashMap<>();
        map.put("username", username);
        OkUtil.postRequest(url, "添加好友", null, new Gson().toJson(map), new JsonCallback<ResponseBean<SearchUserResultBeen>>() {

            @Override
            public void onSuccess(Response<ResponseBean<SearchUserResultBeen>> response) {
                try {
                    // The server's message text is shown whether or not the request was accepted.
                    ToastUtil.toastShortMessage(response.body().getMessage());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<ResponseBean<SearchUserResultBeen>> response) {
                super.onError(response);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                try {
                    ProgressUtil.closeProgress();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取设置信息：用户个人设置显示数据
     */
    public void getSettingConfig() {
        // The owner's privacy settings decide whether the QR code and the ID with its copy icon
        // are visible.
        String url = ApiConstant.getApi() + ApiConstant.USER_INFO_SET;
        Map<String, String> map = new HashMap<>();
        map.put("userName", username);
        OkUtil.getRequest(url, "获取设置信息", map, new JsonCallback<ResponseBean<UserSettingBeen>>() {
            @Override
            public void onSuccess(Response<ResponseBean<UserSettingBeen>> response) {
                try {
                    UserSettingBeen settingBeen = response.body().getData();
                    // With no settings returned, everything is shown. Otherwise only the value "1"
                    // shows an item; for example, showId "0" hides both the ID text and the copy
                    // icon.
                    if (settingBeen == null) {
                        ivQrcode.setVisibility(View.VISIBLE);
                        tvUserId.setVisibility(View.VISIBLE);
                        ivCopy.setVisibility(View.VISIBLE);
                    } else {
                        if ("1".equals(settingBeen.getShowQrCode())) {
                            ivQrcode.setVisibility(View.VISIBLE);
                        } else {
                            ivQrcode.setVisibility(View.GONE);
                        }
                        if ("1".equals(settingBeen.getShowId())) {
                            tvUserId.setVisibility(View.VISIBLE);
                            ivCopy.setVisibility(View.VISIBLE);
                        } else {
                            tvUserId.setVisibility(View.GONE);
                            ivCopy.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<ResponseBean<UserSettingBeen>> response) {
                super.onError(response);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }
}

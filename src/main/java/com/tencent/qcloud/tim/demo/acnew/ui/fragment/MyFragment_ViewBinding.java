/*
 * Binds MyFragment's view fields to views found in source by id, and puts one shared debouncing
 * click listener on each view in CLICK_IDS so that every click reaches target.onClick. The
 * constructor needs the inflated fragment view. unbind undoes the binding: it clears each field on
 * the target, takes the listener off each view kept in clickViews, and drops the target so that a
 * second unbind throws. clickViews uses the same indices as CLICK_IDS, so the two arrays stay in
 * step.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.liaoinstan.springview.widget.SpringView;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tuicore.view.CommonMenuLayout;

/**
 * Fills the fragment's view fields from fragment_my1 and routes the clicks of the @OnClick list to
 * target.onClick. The last four ids of that list (cml_test, ll_user_data, rl_user_info, iv_lv)
 * have no case in the switch.
 */
public class MyFragment_ViewBinding implements Unbinder {
  /**
   * The ids that get the click listener. Its length sizes clickViews, and its order sets the slot
   * each found view takes. Adding an id here sends that view's clicks to onClick, but the id must
   * exist in the layout or construction throws. Some of these ids, such as iv_avatar and iv_copy,
   * are also bound as fields below, so those views are looked up twice.
   */
  private static final int[] CLICK_IDS = {R.id.my_qd, R.id.ll_invite_friends, R.id.tv_menu1_share, R.id.cml_about,
      R.id.cml_feedback, R.id.cml_my_collect, R.id.cml_my_good, R.id.cml_setting,
      R.id.iv_copy, R.id.iv_qrcode, R.id.iv_avatar,
      R.id.tv_my_dynamic, R.id.tv_my_wallet, R.id.tv_welfare_center, R.id.tv_my_video,
      R.id.iv_invite_friends, R.id.ll_certification,
      R.id.rl_attention, R.id.rl_fans, R.id.rl_good, R.id.tv_menu1_certification, R.id.tv_shop_coin,
      R.id.cml_test, R.id.ll_user_data, R.id.rl_user_info, R.id.iv_lv};

  /**
   * Null after unbind; unbind uses this to refuse a second call.
   */
  private MyFragment target;

  /**
   * Keeps each view that holds the listener so unbind can detach it; index i holds the view for
   * CLICK_IDS[i].
   */
  private final View[] clickViews = new View[CLICK_IDS.length];

  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    // Butter Knife throws IllegalStateException, naming the quoted field, when the id is missing
    // from source or the view is not of the given class.
    target.mSpring = Utils.findRequiredViewAsType(source, R.id.m_spring, "field 'mSpring'", SpringView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.ivCertificationOk = Utils.findRequiredViewAsType(source, R.id.iv_certification_ok, "field 'ivCertificationOk'", ImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvNickName'", TextView.class);
    target.tvUserId = Utils.findRequiredViewAsType(source, R.id.tv_user_id, "field 'tvUserId'", TextView.class);
    target.ivCopy = Utils.findRequiredViewAsType(source, R.id.iv_copy, "field 'ivCopy'", ImageView.class);
    target.ivQrcode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'ivQrcode'", ImageView.class);
    target.tvVipLevel = Utils.findRequiredViewAsType(source, R.id.vip_level, "field 'tvVipLevel'", TextView.class);
    target.llUserData = Utils.findRequiredViewAsType(source, R.id.ll_user_data, "field 'llUserData'", LinearLayout.class);
    // Bound with findRequiredView, with no class check, because these fields take a plain View.
    target.my_qd = Utils.findRequiredView(source, R.id.my_qd, "field 'my_qd'");
    target.rlUserInfo = Utils.findRequiredViewAsType(source, R.id.rl_user_info, "field 'rlUserInfo'", RelativeLayout.class);
    target.llMenu1 = Utils.findRequiredViewAsType(source, R.id.ll_menu1, "field 'llMenu1'", LinearLayout.class);
    target.tvMyDynamic = Utils.findRequiredViewAsType(source, R.id.tv_my_dynamic, "field 'tvMyDynamic'", TextView.class);
    target.tvMyWallet = Utils.findRequiredViewAsType(source, R.id.tv_my_wallet, "field 'tvMyWallet'", TextView.class);
    target.tvWelfareCenter = Utils.findRequiredViewAsType(source, R.id.tv_welfare_center, "field 'tvWelfareCenter'", TextView.class);
    target.tvMyVideo = Utils.findRequiredViewAsType(source, R.id.tv_my_video, "field 'tvMyVideo'", TextView.class);
    target.tvMenu1Share = Utils.findRequiredViewAsType(source, R.id.tv_menu1_share, "field 'tvMenu1Share'", TextView.class);
    target.rlGood = Utils.findRequiredViewAsType(source, R.id.rl_good, "field 'rlGood'", RelativeLayout.class);
    target.tvGood = Utils.findRequiredViewAsType(source, R.id.tv_good, "field 'tvGood'", TextView.class);
    target.rlAttention = Utils.findRequiredViewAsType(source, R.id.rl_attention, "field 'rlAttention'", RelativeLayout.class);
    target.tvAttention = Utils.findRequiredViewAsType(source, R.id.tv_attention, "field 'tvAttention'", TextView.class);
    target.rlFans = Utils.findRequiredViewAsType(source, R.id.rl_fans, "field 'rlFans'", RelativeLayout.class);
    target.tvFans = Utils.findRequiredViewAsType(source, R.id.tv_fans, "field 'tvFans'", TextView.class);
    target.tvFansAdd = Utils.findRequiredViewAsType(source, R.id.tv_fans_add, "field 'tvFansAdd'", TextView.class);
    target.cmlMyCollect = Utils.findRequiredViewAsType(source, R.id.cml_my_collect, "field 'cmlMyCollect'", CommonMenuLayout.class);
    target.cmlMyGood = Utils.findRequiredViewAsType(source, R.id.cml_my_good, "field 'cmlMyGood'", CommonMenuLayout.class);
    target.tvMenu1Certification = Utils.findRequiredViewAsType(source, R.id.tv_menu1_certification, "field 'tvMenu1Certification'", TextView.class);
    target.cmlTest = Utils.findRequiredViewAsType(source, R.id.cml_test, "field 'cmlTest'", CommonMenuLayout.class);
    target.cmlSetting = Utils.findRequiredViewAsType(source, R.id.cml_setting, "field 'cmlSetting'", CommonMenuLayout.class);
    target.ivInviteFriends = Utils.findRequiredViewAsType(source, R.id.iv_invite_friends, "field 'ivInviteFriends'", ImageView.class);
    target.cmlAbout = Utils.findRequiredViewAsType(source, R.id.cml_about, "field 'cmlAbout'", CommonMenuLayout.class);
    target.ivLv = Utils.findRequiredViewAsType(source, R.id.iv_lv, "field 'ivLv'", ImageView.class);
    target.rlMenu2 = Utils.findRequiredViewAsType(source, R.id.rl_menu2, "field 'rlMenu2'", RelativeLayout.class);
    target.llMenu2 = Utils.findRequiredViewAsType(source, R.id.ll_menu2, "field 'llMenu2'", LinearLayout.class);
    target.llInviteFriends = Utils.findRequiredView(source, R.id.ll_invite_friends, "field 'llInviteFriends'");
    target.llCertification = Utils.findRequiredView(source, R.id.ll_certification, "field 'llCertification'");

    // One listener is shared by every view in CLICK_IDS. Butter Knife's debouncing ignores a click
    // that arrives before the previous one has been reset, so a double tap does not run onClick
    // twice.
    DebouncingOnClickListener onClick = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes on the clicked view itself; onClick tells the buttons apart by its id.
        target.onClick(p0);
      }
    };
    for (int i = 0; i < CLICK_IDS.length; i++) {
      // Throws if a view of the @OnClick list is missing from the layout.
      clickViews[i] = Utils.findRequiredView(source, CLICK_IDS[i], "method 'onClick'");
      clickViews[i].setOnClickListener(onClick);
    }
  }

  @Override
  public void unbind() {
    MyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a call that throws partway still counts as
    // unbound.
    this.target = null;

    // Nulling the fields stops the fragment from keeping the old view tree reachable after its
    // view is gone.
    target.mSpring = null;
    target.ivAvatar = null;
    target.ivCertificationOk = null;
    target.tvNickName = null;
    target.tvUserId = null;
    target.ivCopy = null;
    target.ivQrcode = null;
    target.tvVipLevel = null;
    target.llUserData = null;
    target.my_qd = null;
    target.rlUserInfo = null;
    target.llMenu1 = null;
    target.tvMyDynamic = null;
    target.tvMyWallet = null;
    target.tvWelfareCenter = null;
    target.tvMyVideo = null;
    target.tvMenu1Share = null;
    target.rlGood = null;
    target.tvGood = null;
    target.rlAttention = null;
    target.tvAttention = null;
    target.rlFans = null;
    target.tvFans = null;
    target.tvFansAdd = null;
    target.cmlMyCollect = null;
    target.cmlMyGood = null;
    target.tvMenu1Certification = null;
    target.cmlTest = null;
    target.cmlSetting = null;
    target.ivInviteFriends = null;
    target.cmlAbout = null;
    target.ivLv = null;
    target.rlMenu2 = null;
    target.llMenu2 = null;
    target.llInviteFriends = null;
    target.llCertification = null;

    // Every slot is filled, because the constructor either bound all of CLICK_IDS or threw before
    // this object existed.
    for (int i = 0; i < clickViews.length; i++) {
      clickViews[i].setOnClickListener(null);
      clickViews[i] = null;
    }
  }
}

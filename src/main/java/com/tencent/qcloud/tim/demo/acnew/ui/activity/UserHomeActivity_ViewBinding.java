/*
 * Binds the twenty-five view fields of a UserHomeActivity by id and attaches one shared debounced
 * click listener to eight views, each click going to target.onClick with the clicked view. The
 * views that hold the listener are kept in clickViews so that unbind can detach them. unbind also
 * nulls every field and the target, and can run only once.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tuicore.view.AppBackBar;
import com.tencent.qcloud.tuicore.view.CommonButton;
import com.tencent.qcloud.tuicore.view.FolderTextView;

/**
 * Fills the activity's view fields from activity_user_home and routes the clicks of its @OnClick
 * list to target.onClick.
 */
public class UserHomeActivity_ViewBinding implements Unbinder {
  /**
   * These are the ids whose clicks route to onClick, and their order sets the order of clickViews.
   * Adding an id here is enough to route its clicks, as long as the layout contains it.
   */
  private static final int[] CLICK_IDS = {R.id.btn_attention, R.id.btn_msg, R.id.iv_avatar, R.id.tv_user_id, R.id.tv_nick_name, R.id.tv_tab, R.id.iv_copy, R.id.iv_qrcode};

  private UserHomeActivity target;

  /**
   * The array is sized from CLICK_IDS, so slot i holds the view found for CLICK_IDS[i].
   */
  private final View[] clickViews = new View[CLICK_IDS.length];

  public UserHomeActivity_ViewBinding(UserHomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Fields are bound first and listeners second. A missing view throws in either step and leaves
   * the activity partly bound.
   */
  public UserHomeActivity_ViewBinding(final UserHomeActivity target, View source) {
    this.target = target;

    target.appBackBar = Utils.findRequiredViewAsType(source, R.id.app_back_bar, "field 'appBackBar'", AppBackBar.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvNickName'", TextView.class);
    target.tvUserId = Utils.findRequiredViewAsType(source, R.id.tv_user_id, "field 'tvUserId'", TextView.class);
    target.ivQrcode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'ivQrcode'", ImageView.class);
    target.ivCopy = Utils.findRequiredViewAsType(source, R.id.iv_copy, "field 'ivCopy'", ImageView.class);
    target.tvTab = Utils.findRequiredViewAsType(source, R.id.tv_tab, "field 'tvTab'", TextView.class);
    target.rlBgWhite = Utils.findRequiredViewAsType(source, R.id.rl_bg_white, "field 'rlBgWhite'", RelativeLayout.class);
    target.llUserData = Utils.findRequiredViewAsType(source, R.id.ll_user_data, "field 'llUserData'", LinearLayout.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.tlTab = Utils.findRequiredViewAsType(source, R.id.tl_tab, "field 'tlTab'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.rlAttention = Utils.findRequiredViewAsType(source, R.id.rl_attention, "field 'rlAttention'", RelativeLayout.class);
    target.rlFans = Utils.findRequiredViewAsType(source, R.id.rl_fans, "field 'rlFans'", RelativeLayout.class);
    target.rlGood = Utils.findRequiredViewAsType(source, R.id.rl_good, "field 'rlGood'", RelativeLayout.class);
    target.btnEmpty = Utils.findRequiredViewAsType(source, R.id.btn_empty, "field 'btnEmpty'", CommonButton.class);
    target.tvEmptyName = Utils.findRequiredViewAsType(source, R.id.tv_empty_name, "field 'tvEmptyName'", TextView.class);
    target.ivEmptyImg = Utils.findRequiredViewAsType(source, R.id.iv_empty_img, "field 'ivEmptyImg'", ImageView.class);
    target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
    target.btnMsg = Utils.findRequiredViewAsType(source, R.id.btn_msg, "field 'btnMsg'", CommonButton.class);
    target.btnAttention = Utils.findRequiredViewAsType(source, R.id.btn_attention, "field 'btnAttention'", CommonButton.class);
    target.tvAttention = Utils.findRequiredViewAsType(source, R.id.tv_attention, "field 'tvAttention'", TextView.class);
    target.tvFans = Utils.findRequiredViewAsType(source, R.id.tv_fans, "field 'tvFans'", TextView.class);
    target.tvGood = Utils.findRequiredViewAsType(source, R.id.tv_good, "field 'tvGood'", TextView.class);
    // tv_signature must be a FolderTextView in the layout, or this lookup throws.
    target.tvSignature = Utils.findRequiredViewAsType(source, R.id.tv_signature, "field 'tvSignature'", FolderTextView.class);

    // One listener instance serves all eight views. A DebouncingOnClickListener ignores further
    // clicks until it re-enables itself after one it has handled.
    DebouncingOnClickListener onClick = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onClick receives the clicked view itself, which is the only way it can tell which of the
        // eight was tapped.
        target.onClick(p0);
      }
    };
    // Each of the eight click ids is also bound as a field above, so these views are looked up
    // twice: once typed for the field and once plain for the listener.
    for (int i = 0; i < CLICK_IDS.length; i++) {
      // Throws if a view of the @OnClick list is missing from the layout.
      clickViews[i] = Utils.findRequiredView(source, CLICK_IDS[i], "method 'onClick'");
      clickViews[i].setOnClickListener(onClick);
    }
  }

  @Override
  public void unbind() {
    UserHomeActivity target = this.target;
    // A second unbind throws. The target is cleared before the fields, so any repeat call always
    // reaches this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the activity's hold on its views once unbind has run.
    target.appBackBar = null;
    target.ivAvatar = null;
    target.tvNickName = null;
    target.tvUserId = null;
    target.ivQrcode = null;
    target.ivCopy = null;
    target.tvTab = null;
    target.rlBgWhite = null;
    target.llUserData = null;
    target.coordinatorLayout = null;
    target.tlTab = null;
    target.viewpager = null;
    target.rlAttention = null;
    target.rlFans = null;
    target.rlGood = null;
    target.btnEmpty = null;
    target.tvEmptyName = null;
    target.ivEmptyImg = null;
    target.rlEmpty = null;
    target.btnMsg = null;
    target.btnAttention = null;
    target.tvAttention = null;
    target.tvFans = null;
    target.tvGood = null;
    target.tvSignature = null;

    // The listener is detached first because it references the target, and a view that still held
    // it would keep the activity reachable. Each slot is then emptied.
    for (int i = 0; i < clickViews.length; i++) {
      clickViews[i].setOnClickListener(null);
      clickViews[i] = null;
    }
  }
}

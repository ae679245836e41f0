/*
 * Connects NewFindFragment's @BindView fields to the views of its inflated layout. The constructor
 * looks up each id in source and assigns the result to the matching field. Utils.findRequiredView
 * and findRequiredViewAsType throw if an id is absent, and the typed variant checks the view's
 * class. unbind clears every field and can succeed only once per instance.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.liaoinstan.springview.widget.SpringView;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tuicore.view.AppBackBar;
import com.youth.banner.Banner;

public class NewFindFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value here means the bindings are already
   * cleared.
   */
  private NewFindFragment target;

  public NewFindFragment_ViewBinding(NewFindFragment target, View source) {
    this.target = target;

    target.appBackBar = Utils.findRequiredViewAsType(source, R.id.app_back_bar, "field 'appBackBar'", AppBackBar.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.mSpring = Utils.findRequiredViewAsType(source, R.id.m_spring, "field 'mSpring'", SpringView.class);
    target.llMenu1 = Utils.findRequiredViewAsType(source, R.id.ll_menu1, "field 'llMenu1'", LinearLayout.class);
    target.llMenu2 = Utils.findRequiredViewAsType(source, R.id.ll_menu2, "field 'llMenu2'", LinearLayout.class);
    target.llMenu3 = Utils.findRequiredViewAsType(source, R.id.ll_menu3, "field 'llMenu3'", LinearLayout.class);
    target.llMenu4 = Utils.findRequiredViewAsType(source, R.id.ll_menu4, "field 'llMenu4'", LinearLayout.class);
    target.ll_warn = Utils.findRequiredViewAsType(source, R.id.ll_warn, "field 'll_warn'", LinearLayout.class);
    target.tv_warn_content = Utils.findRequiredViewAsType(source, R.id.tv_warn_content, "field 'tv_warn_content'", TextView.class);
    // warnCloseView and tvMore are only given click listeners, so plain View lookups without a
    // type check are enough.
    target.warnCloseView = Utils.findRequiredView(source, R.id.warnCloseView, "field 'warnCloseView'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvMore = Utils.findRequiredView(source, R.id.tv_more, "field 'tvMore'");
  }

  @Override
  public void unbind() {
    NewFindFragment target = this.target;
    // A second unbind throws instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appBackBar = null;
    target.banner = null;
    target.mSpring = null;
    target.llMenu1 = null;
    target.llMenu2 = null;
    target.llMenu3 = null;
    target.llMenu4 = null;
    target.ll_warn = null;
    target.tv_warn_content = null;
    target.warnCloseView = null;
    target.recyclerView = null;
    target.tvMore = null;
  }
}

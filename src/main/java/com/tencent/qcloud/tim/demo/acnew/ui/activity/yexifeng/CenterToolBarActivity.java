/*
 * Wraps each subclass layout in a shared toolbar with a back arrow, a title, and an optional end
 * text or icon. The wrapping happens inside setContentView, which BaseActivity.onCreate calls
 * first. The toolbar fields are therefore ready before initView, and the final setters can be used
 * from then on.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.activity.yexifeng;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;

import com.tencent.qcloud.tim.demo.R;

public abstract class CenterToolBarActivity<VM extends BaseViewModel> extends BaseActivity<VM>{
  ImageView mIvBack;
  protected ImageView mIvEnd;
  protected TextView mTvTitle;
  protected TextView mTvEnd;
  ConstraintLayout mLayoutToolBar;
  View rootView;

  @Override
  public void setContentView(int layoutResID) {
    // Installs the shared toolbar shell instead of the requested layout. The subclass layout from
    // getLayoutResID() is then inflated into view_parent. super still runs, so mRootView is cached.
    super.setContentView(R.layout.activity_center_toolbar);
    mIvBack = findViewById(R.id.iv_back);
    mIvEnd = findViewById(R.id.iv_end);
    mTvTitle = findViewById(R.id.tv_title);
    mTvEnd = findViewById(R.id.tv_end);
    mLayoutToolBar = findViewById(R.id.toolbar);
    ViewGroup viewParent = findViewById(R.id.view_parent);

    // Inflated with viewParent for its layout params, then attached by hand.
    rootView = LayoutInflater.from(this).inflate(getLayoutResID(),viewParent,false);
    viewParent.addView(rootView);

    // Views are bound against the subclass layout; bindViewInParent returns false, so BaseActivity
    // does not bind again.
    mUnbinder = ButterKnife.bind(this,rootView);

    mIvBack.setOnClickListener((view)->{finish();});

    setMode();
  }

  /**
   * Dark status mode gives a black arrow and gray1 text; otherwise the arrow and text are white.
   * The toolbar background then takes getStatusColor, which is 0 by default and so clears the
   * background.
   */
  private void setMode(){
    if (isStatusDark()) {
      mIvBack.setImageResource(R.drawable.ic_arrow_back_black);
      mTvTitle.setTextColor(getResources().getColor(R.color.gray1));
      mTvEnd.setTextColor(getResources().getColor(R.color.gray1));
    }else{
      mIvBack.setImageResource(R.drawable.ic_arrow_back_white);
      mTvTitle.setTextColor(getResources().getColor(R.color.white));
      mTvEnd.setTextColor(getResources().getColor(R.color.white));

    }
    setToolBarBackground(getStatusColor());
  }
  //已在 setContentView 中绑定
  @Override
  protected boolean bindViewInParent() {
    return false;
  }

  public final void setTitle(String title) {
    mTvTitle.setText(title);
  }
  @Override
  public final void setTitle(int title) {
    mTvTitle.setText(title);
  }

  public final void setNavigationIcon(int iconId){
    mIvBack.setVisibility(View.VISIBLE);
    mIvBack.setImageResource(iconId);
  }

  /**
   * Both end-title setters also show the text, while setEndIcon changes only the image, not its
   * visibility.
   */
  public final void setEndTitle(int endTitle){
    mTvEnd.setText(endTitle);
    mTvEnd.setVisibility(View.VISIBLE);
  }

  public final void setEndTitle(String endTitle){
    mTvEnd.setText(endTitle);
    mTvEnd.setVisibility(View.VISIBLE);
  }

  public final void setEndIcon(int iconRes){
    mIvEnd.setImageResource(iconRes);
  }

  public final void setToolBarBackground(int backgroundRes){
    mLayoutToolBar.setBackgroundResource(backgroundRes);
  }

  /**
   * One listener serves both the end text and the end icon.
   */
  public final void setEndOnClickListener(View.OnClickListener listener){
    mTvEnd.setOnClickListener(listener);
    mIvEnd.setOnClickListener(listener);
  }

  /**
   * Takes a color resource id, not a color value.
   */
  public final void setEndTitleColor(int color){
    mTvEnd.setTextColor(getResources().getColor(color));
  }

  public ConstraintLayout getToolBar() {
    return mLayoutToolBar;
  }
}

/*
 * Gives subclass screens shared setup: onCreate sets the layout, styles the status bar, obtains
 * the view model whose class comes from the first generic argument, binds views, then calls
 * initView and initData in that order. Subclasses tune this through hooks such as getStatusColor,
 * isImmersive, isStatusDark and bindViewInParent. A cached content root lets overlays be added by
 * tag, and one lazily made loading dialog is reused.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.activity.yexifeng;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.permission.PermissionChecker;
import com.tencent.qcloud.tim.demo.utils.ReflectionUtils;

/**
 * 所有 activity 统一父类，防止写重复代码.
 */
public abstract class BaseActivity<VM extends BaseViewModel> extends AppCompatActivity {
  /**
   * Stays null if the lookup in onCreate throws, and the methods that use it, such as setValue or
   * registerError, then fail.
   */
  protected VM mViewModel;
  protected Unbinder mUnbinder;
  protected ViewGroup mRootView;
  private boolean isActivityPause;//当前Activity是否处于是被状态
  private LoadingDialog mLoadingDialog;
  private PermissionChecker permissionChecker;
  protected int mCurrentStatusColor;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(getLayoutResID());
    setFitSystemForTheme();
    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setHomeButtonEnabled(true);
    }


    // The view model class is read reflectively from generic argument 0; when it cannot be
    // resolved a plain BaseViewModel is used, and any exception is swallowed, leaving mViewModel
    // null.
    try {
      //这里获取到Activity绑定的ViewModel类
      Class definedTClass = ReflectionUtils.getDefinedTClass(this, 0);
      mViewModel = (VM) new ViewModelProvider(this).get(definedTClass == null ? BaseViewModel.class : definedTClass);
    } catch (Exception e) {
    }
    // Bound only after setContentView so ButterKnife finds the views; subclasses that bind
    // elsewhere return false to avoid binding twice.
    if (bindViewInParent()) {
      mUnbinder = ButterKnife.bind(this);
    }
    //初始化view
    initView();
    //初始化数据
    initData();
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    mRootView = getRootView();

  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    mRootView = getRootView();

  }

  @Override
  public boolean onSupportNavigateUp() {
    finish();
    return super.onSupportNavigateUp();
  }

  /**
   * Runs only on API 23+ and picks system UI flags from two hooks: immersive adds
   * LAYOUT_FULLSCREEN with a transparent bar, and dark adds LIGHT_STATUS_BAR. Non-immersive
   * screens color the bar from getStatusColor, or colorPrimary when it returns 0, so the hook must
   * return a color resource id. With the defaults here (immersive true, dark false), the mode is
   * LAYOUT_FULLSCREEN and the bar is transparent.
   */
  private void setFitSystemForTheme() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      int mode;
      if (isImmersive() && isStatusDark()) {
        mode = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        getWindow().setStatusBarColor(getColor(R.color.transparent));
      } else if (isImmersive() && !isStatusDark()) {
        mode = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        getWindow().setStatusBarColor(getColor(R.color.transparent));
      } else if (!isImmersive() && isStatusDark()) {
        mode = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        getWindow().setStatusBarColor(getColor(getStatusColor() == 0 ? R.color.colorPrimary : getStatusColor()));
      } else {
        mode = 0;
        getWindow().setStatusBarColor(getColor(getStatusColor() == 0 ? R.color.colorPrimary : getStatusColor()));

      }
      getWindow().getDecorView().setSystemUiVisibility(mode);
    }
  }


  public boolean isNightMode() {
    return AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES;
  }

  public boolean isActivityPause() {
    return isActivityPause;
  }

  @Override
  protected void onResume() {
    isActivityPause = false;
    super.onResume();
  }

  @Override
  protected void onPause() {
    isActivityPause = true;
    super.onPause();
  }

  /**
   * Unbinds views, clears Glide's memory cache and dismisses any loading dialog before the
   * framework tears the activity down.
   */
  @Override
  protected void onDestroy() {
    if (mUnbinder != null) {
      mUnbinder.unbind();
      mUnbinder = null;
    }
    Glide.get(this).clearMemory();
    dismissLoading();
    super.onDestroy();
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    if (permissionChecker != null) {
      permissionChecker.onRequestPermissionsResult(requestCode, null);
    }
  }

  /**
   * 设置布局
   */
  public abstract int getLayoutResID();

  /**
   * 初始化布局
   */
  public abstract void initView();


  /**
   * 初始化数据
   */
  public abstract void initData();

  public int getStatusColor() {
    return 0;
  }

  /**
   * Overrides the framework Activity method; returning true makes setFitSystemForTheme lay content
   * under a transparent status bar unless a subclass overrides it.
   */
  @Override
  public boolean isImmersive() {
    return true;
  }


  public boolean isStatusDark() {
    return false;
  }

  public boolean isStatusDarkForNight() {
    return false;
  }

  public VM getViewModel() {
    return mViewModel;
  }


  public void toast(String message) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
  }

  public void toast(int message) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
  }

  /**
   * 0 means no message; any other value is treated as a string resource id.
   */
  public void showLoading(int message) {
    showLoading(message == 0 ? null : getString(message));
  }

  /**
   * One dialog per activity is created lazily and reused; a null message shows it without text.
   */
  public void showLoading(String message) {
    if (mLoadingDialog == null) {
      mLoadingDialog = new LoadingDialog(this);
    }
    if (message != null) {
      mLoadingDialog.show(message);
    } else {
      mLoadingDialog.show();
    }
  }

  public void showLoading() {
    showLoading(0);
  }

  public void dismissLoading() {
    if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
      mLoadingDialog.dismiss();
    }
  }


  protected void onErrorResult(String errorMessage) {

  }

  protected boolean bindViewInParent() {
    return true;
  }

  /**
   * 处理从notification栏点击的数据
   */
  private void handleFromNotificationParam() {

  }


  /**
   * Observes the String LiveData stored under observerKey for this activity's lifecycle; each
   * error is toasted and then passed to onErrorResult.
   */
  protected void registerError(String observerKey) {
    mViewModel.observer(observerKey, String.class, this, new Observer<String>() {
      @Override
      public void onChanged(String errorMessage) {
        toast(errorMessage);
        onErrorResult(errorMessage);
      }
    });

  }

  //根据key设置值
  public void setValue(String key, Object value) {
    // Goes to the keyed LiveData if one exists, otherwise to the catch-all channel opened by the
    // view model's observers method.
    mViewModel.setValue(key, value);
  }

  //根据key发送值
  public void postValue(String key, Object value) {
    mViewModel.postValue(key, value);
  }


  private ViewGroup getRootView() {
    try {
      return findViewById(android.R.id.content);
    } catch (Exception e) {
      return null;
    }
  }

  /**
   * A null view is ignored; otherwise the overlay fills the root.
   */
  protected void addView(View view, Object tag) {
    if (view != null) {
      addView(view, tag, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }
  }

  /**
   * The tag acts as an identity: the view is added only if the root exists and no view already
   * carries an equal tag, so repeated calls do not stack copies.
   */
  protected void addView(View view, Object tag, ViewGroup.LayoutParams params) {
    if (mRootView != null && !isExist(tag)) {
      view.setTag(tag);
      mRootView.addView(view, params);
    }
  }

  protected boolean isExist(Object tag) {
    return mRootView.findViewWithTag(tag) != null;
  }

  protected View getViewByTag(Object tag) {
    return mRootView.findViewWithTag(tag);
  }

  protected void removeView(Object tag) {
    View view = mRootView.findViewWithTag(tag);
    if (isExist(tag)) {
      mRootView.removeView(view);
    }
  }

  protected void startActivity(Class<?> tClass){
    startActivity(tClass,null);
  }
  /**
   * 统一管理 activity 打开
   *
   * @param tClass tClass
   */
  public void startActivity(Class<?> tClass, Bundle bundle) {
    Intent intent = new Intent();
    intent.setClass(this,tClass);
    if (bundle != null) {
      intent.putExtras(bundle);
    }
    startActivity(intent);
  }

  public void startActivity(Class<?> tClass, Bundle bundle, int requestCode) {
    Intent intent = new Intent();
    intent.setClass(this,tClass);
    if (bundle != null) {
      intent.putExtras(bundle);
    }
    startActivityForResult(intent, requestCode);
  }
}

/*
 * Fragment counterpart of the activity base. onCreateView builds or inflates the view, binds it,
 * and obtains the view model from the first generic argument. It then passes arguments to
 * getInstanceBundle and calls initView, setting isInit last. Selection is tracked through
 * onFragmentSelected and onDismissSelected, and selecting an initialized fragment reapplies its
 * status bar styling when the window color has drifted.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.activity.yexifeng;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.utils.ReflectionUtils;

public abstract class BaseFragment<VM extends BaseViewModel> extends Fragment {
  protected boolean isSelected;
  protected View mView;
  protected VM mViewModel;
  protected Unbinder mUnbinder;
  protected boolean isInit;
  protected int mCurrentStatusColor;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    int layout = getLayoutResID();
    // Status bar styling runs only for fragments that return a non-zero color, so fragments
    // without one leave the activity's bar as it is.
    if (getStatusColor() != 0) {
      setFitSystemForTheme();
    }
    // A non-positive layout id takes the view from getLayout(). Without one an empty FrameLayout
    // is used instead, so a view is always returned.
    mView = layout <= 0 ? getLayout() : inflater.inflate(getLayoutResID(), container, false);
    if(mView == null){
      mView = new FrameLayout(container.getContext());
    }
    // Binding runs on the final view, including the FrameLayout fallback.
    mUnbinder = initBinder(mView);
    //这里获取到Fragment绑定的ViewModel类
    try {
      Class definedTClass = ReflectionUtils.getDefinedTClass(this, 0);
      // Falls back to BaseViewModel when no class resolves; on exception the trace is printed and
      // mViewModel stays null.
      mViewModel = (VM) new ViewModelProvider(this).get(definedTClass == null ? BaseViewModel.class : definedTClass);
    } catch (Exception e) {
      e.printStackTrace();
    }
    // Arguments are delivered before initView so that it can use them.
    if(getArguments() != null){
      getInstanceBundle(getArguments());
    }
    initView(mView);
    isInit = true;
    return mView;
  }


  protected void startOtherActivity(Class tClass){
    Intent intent = new Intent(getActivity(),tClass);
    startActivity(intent);
  }

  public boolean isNightMode(){
    return AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES;
  }
  public abstract int getLayoutResID();

  public abstract void initView(View view);

  public View getLayout(){
    return null;
  }

  public int getStatusColor() {
    return 0;
  }
  Unbinder initBinder(View view){
    return ButterKnife.bind(this, view);
  }

  /**
   * Drops the view reference and unbinds, so views from a destroyed view hierarchy are not held.
   */
  @Override
  public void onDestroyView() {
    mView = null;
    if (mUnbinder != null) {
      mUnbinder.unbind();
      mUnbinder = null;
    }
    super.onDestroyView();
  }

  public void getInstanceBundle(Bundle arguments){

  }

  public void setSelected(boolean selected) {
    isSelected = selected;
  }

  public boolean isSelected() {
    return isSelected;
  }

  /**
   * Marks the fragment selected. Then, only for a created and initialized view on API 21+ with a
   * stored color, it compares the window's status bar color with that resource and restyles on a
   * mismatch. Example: a fragment whose getStatusColor returns a color resource stores it in
   * onCreateView; if another screen has since changed the bar, selecting this one restores it.
   */
  public void onFragmentSelected(){
    isSelected = true;
    if(getView() != null && isInit) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        if (mCurrentStatusColor != 0) {
          if (getActivity().getWindow().getStatusBarColor() != getResources().getColor(mCurrentStatusColor)) {
            setFitSystemForTheme();
          }
        }
      }
    }
  }

  public void onDismissSelected(){
    isSelected = false;
  }


  private void setFitSystemForTheme() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      mCurrentStatusColor = getStatusColor();
      int mode;
      if (isImmersive() && isStatusDark()) {
        mode = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        getActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
      } else if (isImmersive() && !isStatusDark()) {
        mode = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        getActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
      } else if (!isImmersive() && isStatusDark()) {
        mode = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        getActivity().getWindow().setStatusBarColor(getResources().getColor(getStatusColor() == 0 ? R.color.colorPrimary : getStatusColor()));
      } else {
        mode = 0;
        getActivity().getWindow().setStatusBarColor(getResources().getColor(getStatusColor() == 0 ? R.color.colorPrimary : getStatusColor()));

      }
      getActivity().getWindow().getDecorView().setSystemUiVisibility(mode);
    }
  }
  public boolean isStatusDark() {
    return false;
  }

  /**
   * Defaults to false here, unlike the activity base, so fragments color the bar instead of making
   * it transparent.
   */
  public boolean isImmersive() {
    return false;
  }

  public void onWait(){

  }

  public void onActivityDestroy(){

  }

}

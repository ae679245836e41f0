/*
 * Abstract base activity that sets up the status bar, view binding and soft-keyboard handling for
 * its subclasses. onCreate applies the theme-dependent status-bar setup, then calls the subclass's
 * initContentView, binds ButterKnife fields and finally calls onInit. Subclasses supply those two
 * methods and tune the status bar by overriding isImmersive, isStatusDark and getStatusColor. A
 * touch outside a focused EditText closes the keyboard. Helpers start activities with extras, with
 * a request code or with transitions, and recycle bitmaps.
 */
package com.tencent.qcloud.tuicore.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.tencent.qcloud.tuicore.R;
import com.tencent.qcloud.tuicore.component.activities.BaseLightActivity;
import com.tencent.qcloud.tuicore.util.StatusBarUtil;

public abstract class BaseAcActivity extends BaseLightActivity {
    /**
     * Handle returned by ButterKnife.bind in onCreate and released in onDestroy. It is null if
     * onCreate did not reach the bind.
     */
    private Unbinder mUnbinder;

    /**
     * Set to this in onCreate so that helpers needing an Activity, such as the StatusBarUtil
     * calls, can use it. It is null before onCreate.
     */
    protected Activity                    activity;

    /**
     * Holds a resolved colour int, not a resource id. Within this class only setStateBgColor(int,
     * boolean) writes it.
     */
    protected  int stateBgColor;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Status-bar flags are set before the content view exists. Binding comes after
        // initContentView so the views it looks up are present, and onInit runs last so subclass
        // setup can use the bound fields.
        setFitSystemForTheme();
        activity = this;
        initContentView();
        mUnbinder = ButterKnife.bind(this);
        onInit();
    }

    /**
     * Makes the status bar transparent through StatusBarUtil. onCreate does not call this, so a
     * subclass has to call it itself.
     */
    protected void setStatusBar() {
        StatusBarUtil.setTransparent(this);
    }

    /**
     * 根据沉浸式与状态栏深浅设置状态栏
     */
    protected void setFitSystemForTheme() {
        // Runs only on API 23 and above. The four branches come from isImmersive and isStatusDark.
        // Immersive modes use a transparent bar with LAYOUT_FULLSCREEN so content draws under it.
        // Non-immersive modes use getStatusColor, or colorPrimary when it returns 0. isStatusDark
        // adds LIGHT_STATUS_BAR for dark icons. With the defaults here (immersive true, dark
        // false) the bar is transparent with light icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            int  option = 0;
            getWindow().setStatusBarColor(Color.TRANSPARENT);

            if( isImmersive() && isStatusDark() ){
                getWindow().setStatusBarColor(getColor(R.color.transparent));
                option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR |View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            }else if(isImmersive() && !isStatusDark()){
                getWindow().setStatusBarColor(getColor(R.color.transparent));
                option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            }else if( !isImmersive() && isStatusDark()){
                getWindow().setStatusBarColor(getColor(getStatusColor() != 0 ? getStatusColor() : R.color.colorPrimary));
                option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }else {
                getWindow().setStatusBarColor(getColor(getStatusColor() != 0 ? getStatusColor() : R.color.colorPrimary));
            }
            // setSystemUiVisibility replaces every flag, so when option is 0 all flags set earlier
            // are cleared.
            getWindow().getDecorView().setSystemUiVisibility(option);
        }
    }

    /**
     * Overrides the platform's Activity.isImmersive, so the value chosen here is also what that
     * method returns to any other caller. A subclass returns false to get a coloured,
     * non-fullscreen status bar.
     */
    @Override
    public   boolean isImmersive(){
        return true;
    }

    public boolean isStatusDark(){
        return false;
    }

    /**
     * Must return a colour resource id, because setFitSystemForTheme passes it to getColor. It is
     * consulted only when isImmersive is false.
     */
    public int getStatusColor(){
        return   R.color.transparent;
    }

    /**
     * Passes the halpha_0 colour to StatusBarUtil for a view that sits under the status bar.
     */
    @Override
    protected void setStateImg(final View view) {
        StatusBarUtil.setTransparentForImageView(activity, view, getResources().getColor(R.color.halpha_0));

    }

    /**
     * Uses theme_color_status as the overlay colour for the given alpha.
     */
    @Override
    protected void setStatusBarAlpha(final int alpha) {

            setStatusBarAlpha(alpha, getResources().getColor(R.color.theme_color_status));

    }

    @Override
    protected void setStatusBarAlpha(final int alpha, final int color) {
            StatusBarUtil.addTranslucentView(activity, alpha, color);
    }

    /**
     * Gives a white status bar with dark text.
     */
    @Override
    protected void setStateBgColor() {
          setStateBgColor(R.color.  white,true);
    }

    /**
     * colorRes is a resource id, and 0 falls back to theme_color_status.
     */
    @Override
    protected void setStateBgColor(final int colorRes, final boolean darkText) {
        int color = colorRes;
        if( colorRes == 0 ){
            color = R.color.theme_color_status;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Replacing the flags with LIGHT_STATUS_BAR alone clears LAYOUT_FULLSCREEN and any
            // other earlier flags. The light bit is then set or cleared on the read-back value.
            // Example: with darkText false, su is LIGHT_STATUS_BAR, and su & ~LIGHT_STATUS_BAR
            // gives 0, which leaves light text.
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            stateBgColor =   getResources().getColor(color , null);
            getWindow().setStatusBarColor(stateBgColor);
            View decor = getWindow().getDecorView();
            int su = decor.getSystemUiVisibility();
            if (darkText) {
                // 将状态栏字体改为黑色
                decor.setSystemUiVisibility(su | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                // 将状态栏字体改为白色
                decor.setSystemUiVisibility(su & (~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR));
            }
        }
    }


    /**
     * Takes the same steps as setStateBgColor(int, boolean), but it takes an already resolved
     * colour int rather than a resource id and does not update stateBgColor.
     */
    protected void setStateBgColorBule(final int color, final boolean darkText) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(color);
            View decor = getWindow().getDecorView();
            int su = decor.getSystemUiVisibility();
            if (darkText) {
                // 将状态栏字体改为黑色
                decor.setSystemUiVisibility(su | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                // 将状态栏字体改为白色
                decor.setSystemUiVisibility(su & (~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR));
            }
        }
    }

    /**
     * Same behaviour as setStateBgColorBule: it takes a colour int and leaves stateBgColor
     * unchanged.
     */
    protected void setStateBgColor2(final int color, final boolean darkText) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(color);
            View decor = getWindow().getDecorView();
            int su = decor.getSystemUiVisibility();
            if (darkText) {
                // 将状态栏字体改为黑色
                decor.setSystemUiVisibility(su | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                // 将状态栏字体改为白色
                decor.setSystemUiVisibility(su & (~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR));
            }
        }
    }

    /**
     * Subclasses set their layout here. It is called before ButterKnife binding.
     */
    protected abstract void initContentView();

    /**
     * Called once from onCreate after binding, so bound views are available.
     */
    protected abstract void onInit();

    /**
     * 要跳转的类
     */
    protected void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    /**
     * 要跳转的类
     */
    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        // A null bundle starts the activity with no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * 要跳转的类requestCode
     */
    public void startActivity(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // The result comes back through onActivityResult with this requestCode.
        startActivityForResult(intent, requestCode);
    }

    /**
     * 单个元素的页面跳转
     */
    public void startActivityScaleUpAnim(Class<?> cls, Bundle bundle, View view, String shareKey) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // The view takes shareKey as its transition name. The target activity needs a view with
        // the same name for the shared-element transition to pair the two.
        view.setTransitionName(shareKey);
        ActivityCompat.startActivity(this, intent, ActivityOptionsCompat.makeSceneTransitionAnimation(this, view, view.getTransitionName()).toBundle());
    }

    public void startActivityScaleUpAnim(Class<?> cls, Bundle bundle, View view) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // The scale-up starts from a rectangle the size of the view, offset by the view's x and y
        // within its parent.
        ActivityCompat.startActivity(this, intent, ActivityOptionsCompat.makeScaleUpAnimation(view, (int) view.getX(), (int) view.getY(), view.getWidth(),view.getHeight()).toBundle());
    }

    /**
     * 隐藏键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, and the event is always passed on to super, so hiding the
        // keyboard never consumes the touch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (isShouldHideKeyboard(view, ev)) {
                hideKeyboard(view.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns true only when the focused view is an EditText and the touch lies outside its window
     * bounds; strict comparisons count edge pixels as outside. Example: an EditText at (20, 100)
     * sized 200 by 50 spans x 20 to 220 and y 100 to 150. A touch at (120, 120) returns false, and
     * one at (120, 160) returns true. A null focus, or focus on anything other than an EditText,
     * returns false.
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击EditText的事件，忽略它。
                return false;
            } else {
                return true;
            }
        }
        // 如果焦点不是EditText则忽略
        return false;
    }

    private void hideKeyboard(IBinder token) {
        // A null token, as from a view not attached to a window, skips hiding.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Stops the animation, recycles the bitmap of each BitmapDrawable frame, and clears the frame
     * and drawable callbacks so they no longer reference a view.
     */
    private void tryRecycleAnimationDrawable(final AnimationDrawable ad) {
        if (ad != null) {
            ad.stop();
            for (int i = 0; i < ad.getNumberOfFrames(); i++) {
                Drawable frame = ad.getFrame(i);
                if (frame instanceof BitmapDrawable) {
                    ((BitmapDrawable) frame).getBitmap().recycle();
                }
                frame.setCallback(null);
            }
            ad.setCallback(null);
        }
    }

    protected void recycleBackgroundBitMap(ImageView image) {
        if (image != null) {
            // The background must be a BitmapDrawable or null; any other Drawable type makes this
            // cast throw ClassCastException.
            BitmapDrawable bd = (BitmapDrawable) image.getBackground();
            recycleBitmapDrawable(bd);
        }
    }

    protected void recycleImageViewBitMap(ImageView image) {
        if (image != null) {
            // The same rule applies here: a non-BitmapDrawable image throws ClassCastException.
            BitmapDrawable bd = (BitmapDrawable) image.getDrawable();
            recycleBitmapDrawable(bd);
        }
    }

    protected void recycleBitmapDrawable(BitmapDrawable bd) {
        if (bd != null) {
            recycleBitmap(bd.getBitmap());
        }
    }

    protected void recycleBitmap(Bitmap bitmap) {
        // Skipping bitmaps that are already recycled lets this be called more than once on the
        // same bitmap.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers an onCreate that ended before binding.
        if (mUnbinder != null) mUnbinder.unbind();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


}

/*
 * Hosts the login and register fragments in one container and switches between them with show and
 * hide transactions, so each keeps its view and input. The header links are toggled so that only
 * the link to the other screen is visible. It owns the agreement checkbox that LoginFragment reads
 * through isRead, and it opens the agreement pages in WebViewActivity using URLs from the app
 * config or built-in defaults. It is registered with EventBus for its lifetime to toast server
 * messages, and its context is built with a font scale of 1.0.
 */
package com.tencent.qcloud.tim.demo.login;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.taobao.sophix.SophixManager;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.profile.WebViewActivity;
import com.tencent.qcloud.tuicore.app.AppConfigData;
import com.tencent.qcloud.tuicore.base.BaseAcActivity;
import com.tencent.qcloud.tuicore.been.AppConfigBeen;
import com.tencent.qcloud.tuicore.event.MainActivityEvent;
import com.tencent.qcloud.tuicore.util.BokeUtil;
import com.tencent.qcloud.tuicore.util.LogUtil;
import com.tencent.qcloud.tuicore.util.StringUtils;
import com.tencent.qcloud.tuicore.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginNewsActivity extends BaseAcActivity {

    @BindView(R.id.cb_read)
    CheckBox mCbRead;
    @BindView(R.id.tv_user_agreement)
    TextView mTvUserAgreement;
    @BindView(R.id.tv_privacy_agreement)
    TextView mTvPrivacyAgreement;
    @BindView(R.id.bt_layout)
    LinearLayout mBtLayout;
    @BindView(R.id.account_login)
    TextView mAccountLogin;
    @BindView(R.id.account_register)
    TextView mAccountRegister;
    @BindView(R.id.fragment_root)
    FrameLayout mFragmentRoot;

    LoginFragment loginFragment;
    RegisterFragment registerFragment;
    /**
     * currentFragment lets changeFragment ignore repeats; mFragmentArray lists each fragment
     * hideFragments may hide.
     */
    Fragment currentFragment;
    List<Fragment> mFragmentArray = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);

        // From API 21 the content draws behind a transparent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_login_layout_news);
        setStateBgColor(R.color.green_new, false);
    }

    @Override
    protected void onInit() {
        // Asks the hot-patch manager to check for a new patch and load it.
        SophixManager.getInstance().queryAndLoadNewPatch();

        loginFragment = new LoginFragment();
        registerFragment = new RegisterFragment();

        mFragmentArray.add(loginFragment);
        mFragmentArray.add(registerFragment);


        // Login is shown first; currentFragment starts as null, so this call always adds it.
        changeFragment(loginFragment);


        mAccountLogin.setOnClickListener((view) -> {
            changeFragment(loginFragment);
        });
        mAccountRegister.setOnClickListener((view) -> {
            changeFragment(registerFragment);
        });

        // Uses the config URL when a config is loaded and the built-in one otherwise; the privacy
        // link below follows the same rule.
        mTvUserAgreement.setOnClickListener(v -> {
            String url = null;
            AppConfigBeen config = AppConfigData.getConfig();
            if (config != null) {
                url = config.getH5_YONGHUXIEYI();
            } else {
                url = "https://h5.app.example/h5/yonghuxieyi.html";
            }
            Intent intent = new Intent(LoginNewsActivity.this, WebViewActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", "用户协议");
            startActivity(intent);
        });
        mTvPrivacyAgreement.setOnClickListener(v -> {
            String url = null;
            AppConfigBeen config = AppConfigData.getConfig();
            if (config != null) {
                url = config.getH5_YINSITIAOKUAN();
            } else {
                url = "https://h5.app.example/h5/yinsitiaokuan.html";
            }
            Intent intent = new Intent(LoginNewsActivity.this, WebViewActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", "隐私政策");
            startActivity(intent);
        });

        // Requests the app config when none is cached.
        if (AppConfigData.getConfig() == null) {
            BokeUtil.getAppConfig(false);
        }


    }


    /**
     * setPhone writes into the login fragment's views, so that fragment's view must already have
     * been created.
     */
    public void goLogin(String phone) {
        loginFragment.setPhone(phone);
        changeFragment(loginFragment);
    }

    public void goRegister() {
        changeFragment(registerFragment);
    }

    /**
     * Selecting the fragment that is already current does nothing.
     */
    private void changeFragment(Fragment fragment) {

        if (currentFragment == fragment) {
            return;
        }

        currentFragment = fragment;

        // Only the link leading to the other screen is visible; INVISIBLE keeps its layout space.
        mAccountRegister.setVisibility(fragment instanceof LoginFragment ? View.VISIBLE : View.INVISIBLE);
        mAccountLogin.setVisibility(fragment instanceof RegisterFragment ? View.VISIBLE : View.INVISIBLE);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();

        // The first display adds the fragment and later displays only show it, so a hidden
        // fragment keeps its view and entered text.
        if (!fragment.isAdded()) {
            hideFragments(transaction);
            // commitAllowingStateLoss lets the switch go through even after state has been saved,
            // and the change may then be lost on restore.
            transaction.add(R.id.fragment_root, fragment).commitAllowingStateLoss();
        } else {
            hideFragments(transaction);
            transaction.show(fragment).commitAllowingStateLoss();
        }


    }

    /**
     * Hides every listed fragment that is visible; the target is then added or shown in the same
     * transaction.
     */
    private void hideFragments(FragmentTransaction transaction) {
        for (int i = 0; i < mFragmentArray.size(); i++) {
            if (mFragmentArray.get(i).isVisible()) {
                transaction.hide(mFragmentArray.get(i));

            }
        }
    }


    /**
     * LoginFragment.login reads this before it sends anything.
     */
    public boolean isRead() {
        return mCbRead.isChecked();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // For request code 256, a warning appears only when the first result is a denial;
            // other codes go to the superclass.
            case 256:
                if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    ToastUtil.toastLongMessage(getString(R.string.permission_tip));
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    /**
     * Runs on the main thread and toasts only events with code "1"; events whose URL contains
     * either of the two paths are dropped without a toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MainActivityEvent event) {
        String code = event.getCode();
        switch (code) {
            case "1":
                LogUtil.e("ac-->event:" + event.getUrl());
                if (!StringUtils.isEmptyOrNull(event.getUrl()) && (event.getUrl().contains("video/lookVideoLog/add") ||
                        event.getUrl().contains("sys/sysConfig/queryValueByNames"))) {

                    return;
                }
                ToastUtil.toastShortMessage(event.getMsg());
                break;


            default:
                break;
        }
    }


    @Override
    protected void attachBaseContext(Context base) {
        // The activity's resources then come from the rebuilt context with the reset scale.
        base = getConfigurationContext(base);
        super.attachBaseContext(base);
    }

    /**
     * 重置字体大小为标准
     */
    private static Context getConfigurationContext(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        configuration.fontScale = 1.0f;

        // The returned context, not the one passed in, carries the changed configuration.
        return context.createConfigurationContext(configuration);
    }

}

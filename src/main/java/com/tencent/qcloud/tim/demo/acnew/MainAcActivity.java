/*
 * Hosts two tab fragments in one container and keeps the two tab labels' selected state in step
 * with whichever fragment is visible. onInit registers for bus events, reads the download URL from
 * the app config, adds the fragments only when the fragment manager does not already hold both,
 * then wires the tabs; showTab does the switching and markTab repaints the labels. Bus events
 * arrive on the main thread and either close the screen or toast a message, and the registration
 * is undone in onDestroy.
 */
package com.tencent.qcloud.tim.demo.acnew;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.acnew.ui.fragment.MyFragment;
import com.tencent.qcloud.tim.demo.acnew.ui.fragment.NewFindFragment;
import com.tencent.qcloud.tim.demo.acnew.update.UpdateUtil;
import com.tencent.qcloud.tuicore.app.AppConfigData;
import com.tencent.qcloud.tuicore.base.BaseAcActivity;
import com.tencent.qcloud.tuicore.been.AppConfigBeen;
import com.tencent.qcloud.tuicore.event.MainActivityEvent;
import com.tencent.qcloud.tuicore.util.LogUtil;
import com.tencent.qcloud.tuicore.util.StringUtils;
import com.tencent.qcloud.tuicore.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The main screen after login: the Find tab and the My tab. Both fragments are added once and
 * switched with show/hide, so each refreshes itself in onHiddenChanged(false).
 */
public class MainAcActivity extends BaseAcActivity {
    /**
     * The tags identify the two fragments inside the fragment manager, so onInit can find them
     * again after a restore instead of adding second copies.
     */
    private static final String TAG_FIND = "find";
    private static final String TAG_MY = "my";

    /** The app's download URL from the app config, shown with its QR code on the invite page. */
    public static String downUrl;

    private Fragment findFragment;
    private Fragment myFragment;
    private TextView tabFind;
    private TextView tabMy;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_main_ac);
    }

    @Override
    protected void onInit() {
        // Paired with the unregister in onDestroy; without this call onEvent never runs.
        EventBus.getDefault().register(this);
        AppConfigBeen config = AppConfigData.getConfig();
        // With no config loaded, downUrl keeps whatever value it already held, which is null on a
        // first start.
        if (config != null) {
            downUrl = config.getH5_APP_DOWNLOAD();
        }
        tabFind = findViewById(R.id.tab_find);
        tabMy = findViewById(R.id.tab_my);

        // After a restore the fragment manager already holds both tabs.
        FragmentManager fm = getSupportFragmentManager();
        findFragment = fm.findFragmentByTag(TAG_FIND);
        myFragment = fm.findFragmentByTag(TAG_MY);
        // If either tag is missing, both fragments are created and added, and My is hidden at once
        // so Find is the visible tab. commitNow runs the transaction synchronously, so the
        // isHidden reads in markTab already reflect it.
        if (findFragment == null || myFragment == null) {
            findFragment = new NewFindFragment();
            myFragment = new MyFragment();
            fm.beginTransaction()
                    .add(R.id.main_container, findFragment, TAG_FIND)
                    .add(R.id.main_container, myFragment, TAG_MY)
                    .hide(myFragment)
                    .commitNow();
        }
        // The lambdas read the fields, so they switch whichever fragments onInit settled on,
        // whether new or restored.
        tabFind.setOnClickListener(v -> showTab(findFragment, myFragment));
        tabMy.setOnClickListener(v -> showTab(myFragment, findFragment));
        markTab();
        // UpdateUtil shows its update dialog on this screen.
        UpdateUtil.updateApp(this);
    }

    private void showTab(Fragment show, Fragment hide) {
        // Tapping the tab that is already shown does nothing, so no empty transaction runs.
        if (!show.isHidden()) {
            return;
        }
        // commitNow makes the hidden flags current before markTab reads them.
        getSupportFragmentManager().beginTransaction().hide(hide).show(show).commitNow();
        markTab();
    }

    private void markTab() {
        // Selection follows visibility. For example, after a tap on My, Find is hidden, so tabFind
        // is unselected and tabMy is selected.
        tabFind.setSelected(!findFragment.isHidden());
        tabMy.setSelected(!myFragment.isHidden());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MainActivityEvent event) {
        // Codes other than "out" and "1" are ignored.
        switch (event.getCode()) {
            case "out":
                // The account is gone and the login screen is already open.
                finish();
                break;
            case "1":
                LogUtil.e("ac-->event:" + event.getUrl());
                // Messages about these two request paths produce no toast. Every other "1" event,
                // including one with an empty or null URL, toasts its message.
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
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from keeping a reference to the finished activity and from
        // calling onEvent on it.
        EventBus.getDefault().unregister(this);
    }
}

package com.tencent.qcloud.tim.demo.acnew.ui.activity;

import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tuicore.base.BaseAcActivity;
import com.tencent.qcloud.tuicore.view.AppBackBar;

/**
 * One list under a back bar titled getListTitle() (activity_list_host); onInitList puts the list
 * into fl_content.
 */
public abstract class ListHostActivity extends BaseAcActivity {

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_list_host);
    }

    @Override
    protected void onInit() {
        setStateBgColor(R.color.white, true);
        ((AppBackBar) findViewById(R.id.app_back_bar)).setTitle(getListTitle());
        // After a restore the fragment manager brings a list fragment back by itself.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_content) == null) {
            onInitList();
        }
    }

    protected abstract String getListTitle();

    /** Puts the list into the empty fl_content. */
    protected abstract void onInitList();
}

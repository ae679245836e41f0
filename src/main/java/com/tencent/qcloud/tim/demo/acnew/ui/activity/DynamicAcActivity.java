package com.tencent.qcloud.tim.demo.acnew.ui.activity;

import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.acnew.ui.fragment.DynamicFragment;
import com.tencent.qcloud.tuicore.base.BaseAcActivity;
import com.tencent.qcloud.tuicore.been.UserInfo;
import com.tencent.qcloud.tuicore.view.AppBackBar;

/**
 * 我的动态: the logged-in user's moments.
 */
public class DynamicAcActivity extends BaseAcActivity {

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_list_host);
    }

    @Override
    protected void onInit() {
        setStateBgColor(R.color.white, true);
        ((AppBackBar) findViewById(R.id.app_back_bar)).setTitle("我的动态");
        if (getSupportFragmentManager().findFragmentById(R.id.fl_content) == null) {
            DynamicFragment fragment = new DynamicFragment("from_dynamic_my", UserInfo.getInstance().getUsername());
            getSupportFragmentManager().beginTransaction().add(R.id.fl_content, fragment).commit();
        }
    }
}

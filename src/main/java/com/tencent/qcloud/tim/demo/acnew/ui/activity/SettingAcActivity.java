package com.tencent.qcloud.tim.demo.acnew.ui.activity;

import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.acnew.update.UpdateUtil;
import com.tencent.qcloud.tuicore.base.BaseAcActivity;
import com.tencent.qcloud.tuicore.view.AppBackBar;

/**
 * 设置: change phone, the personal-information list, the update check, about, cancel the account.
 */
public class SettingAcActivity extends BaseAcActivity {

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_setting);
    }

    @Override
    protected void onInit() {
        setStateBgColor(R.color.white, true);
        ((AppBackBar) findViewById(R.id.app_back_bar)).setTitle("设置");
        findViewById(R.id.tv_change_phone).setOnClickListener(v -> startActivity(ChangePhoneActivity.class));
        findViewById(R.id.tv_personal_info).setOnClickListener(v -> startActivity(PersonalInfoListActivity.class));
        // The check tells "already the newest" too, since the user asked for it.
        findViewById(R.id.tv_check_update).setOnClickListener(v -> UpdateUtil.updateApp(this, true));
        findViewById(R.id.tv_about).setOnClickListener(v -> startActivity(AboutActivity.class));
        findViewById(R.id.tv_cancellation).setOnClickListener(v -> CancellationActivity.start(this));
    }
}

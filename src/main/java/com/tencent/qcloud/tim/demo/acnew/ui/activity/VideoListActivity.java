package com.tencent.qcloud.tim.demo.acnew.ui.activity;

import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.acnew.ui.fragment.VideoListFragment;
import com.tencent.qcloud.tuicore.base.BaseAcActivity;
import com.tencent.qcloud.tuicore.view.AppBackBar;

/**
 * A user's video list under a title: extras "username", "from" (which list, see VideoListFragment)
 * and "title".
 */
public class VideoListActivity extends BaseAcActivity {

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_list_host);
    }

    @Override
    protected void onInit() {
        setStateBgColor(R.color.white, true);
        ((AppBackBar) findViewById(R.id.app_back_bar)).setTitle(getIntent().getStringExtra("title"));
        // After a restore the fragment manager brings the list back by itself.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_content) == null) {
            VideoListFragment fragment = new VideoListFragment(getIntent().getStringExtra("from"), getIntent().getStringExtra("username"));
            getSupportFragmentManager().beginTransaction().add(R.id.fl_content, fragment).commit();
        }
    }
}

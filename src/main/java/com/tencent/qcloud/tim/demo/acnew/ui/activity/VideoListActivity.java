package com.tencent.qcloud.tim.demo.acnew.ui.activity;

import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.acnew.ui.fragment.VideoListFragment;

/**
 * A user's video list under a title: extras "username", "from" (which list, see VideoListFragment)
 * and "title".
 */
public class VideoListActivity extends ListHostActivity {

    @Override
    protected String getListTitle() {
        return getIntent().getStringExtra("title");
    }

    @Override
    protected void onInitList() {
        VideoListFragment fragment = new VideoListFragment(getIntent().getStringExtra("from"), getIntent().getStringExtra("username"));
        getSupportFragmentManager().beginTransaction().add(R.id.fl_content, fragment).commit();
    }
}

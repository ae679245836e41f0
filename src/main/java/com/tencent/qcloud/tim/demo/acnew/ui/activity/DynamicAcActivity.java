/*
 * Shows the logged-in user's own moments: ListHostActivity sets the title and then calls
 * onInitList, which adds a DynamicFragment for the current username.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.activity;

import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.acnew.ui.fragment.DynamicFragment;
import com.tencent.qcloud.tuicore.been.UserInfo;

/**
 * 我的动态: the logged-in user's moments.
 */
public class DynamicAcActivity extends ListHostActivity {

    @Override
    protected String getListTitle() {
        return "我的动态";
    }

    @Override
    protected void onInitList() {
        DynamicFragment fragment = new DynamicFragment("from_dynamic_my", UserInfo.getInstance().getUsername());
        // Runs only when fl_content holds no fragment yet, so a restored activity does not stack a
        // second list.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_content, fragment).commit();
    }
}

/*
 * Collections page: it shows a ViewPager under a TabLayout and fills the pager from the fragments
 * list, which holds the message-collection fragment. Page titles come from the collect_array
 * string resource, and the tab bar is hidden after it is linked to the pager. Activity results are
 * passed on to the message fragment.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.acnew.ui.fragment.CollectMsgFragment;
import com.tencent.qcloud.tim.demo.acnew.ui.fragment.VideoListFragment;
import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuicore.adapter.CommonPageAdapter;
import com.tencent.qcloud.tuicore.base.BaseAcActivity;
import com.tencent.qcloud.tuicore.view.AppBackBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CollectActivity extends BaseAcActivity {
    @BindView(R.id.app_back_bar)
    AppBackBar appBackBar;
    @BindView(R.id.tl_tab)
    TabLayout tlTab;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    private CommonPageAdapter adapter;
    /**
     * Page list handed to CommonPageAdapter; only what is added in initViewPage is paged.
     */
    private List<Fragment> fragments = new ArrayList<>();
    Fragment collectMsgFragment,videoCollectListFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_collect);
    }

    @Override
    protected void onInit() {
        setStateBgColor(R.color.white, true);
        initViewPage();
    }

    private void initViewPage() {
        collectMsgFragment = new CollectMsgFragment(0);
        videoCollectListFragment = new VideoListFragment("from_user_collect",TUILogin.getUserId());
        fragments.add(collectMsgFragment);
        // The titles come from a resource array and are passed to the adapter alongside the
        // fragments list.
        List<String> titles = Arrays.asList(getResources().getStringArray(R.array.collect_array));
        adapter = new CommonPageAdapter(this, getSupportFragmentManager(), fragments, titles);
        viewpager.setAdapter(adapter);
        // Sets the offscreen limit to the number of titles, so with 2 titles up to 2 pages on each
        // side stay alive instead of being rebuilt.
        viewpager.setOffscreenPageLimit(titles.size());
        // setupWithViewPager builds the tabs from the adapter's page titles; GONE then hides the
        // bar and frees its layout space.
        tlTab.setupWithViewPager(viewpager);
        tlTab.setVisibility(View.GONE);
        tlTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }


    /**
     * Results that reach the activity are passed on to the message fragment.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The null check covers results that arrive before initViewPage has created the fragment.
        if (null!=collectMsgFragment){
            collectMsgFragment.onActivityResult(requestCode,resultCode,data);
        }

    }
}

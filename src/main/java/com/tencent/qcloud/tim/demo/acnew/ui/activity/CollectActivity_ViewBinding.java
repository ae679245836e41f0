/*
 * Binds three views of a CollectActivity from a view tree and clears them again in unbind. The
 * one-argument constructor searches the activity's window decor view; the other constructor
 * searches the view it is given.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tuicore.view.AppBackBar;

/**
 * Written by hand in the shape of the generated bindings (no annotation processor runs): fills the
 * back bar, the tabs and the pager of CollectActivity.
 */
public class CollectActivity_ViewBinding implements Unbinder {
    private CollectActivity target;

    public CollectActivity_ViewBinding(CollectActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CollectActivity_ViewBinding(CollectActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has a different class,
        // and names the field in its message.
        target.appBackBar = Utils.findRequiredViewAsType(source, R.id.app_back_bar, "field 'appBackBar'", AppBackBar.class);
        target.tlTab = Utils.findRequiredViewAsType(source, R.id.tl_tab, "field 'tlTab'", TabLayout.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        CollectActivity target = this.target;
        // A second unbind throws instead of quietly nulling again, because target was cleared the
        // first time.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.appBackBar = null;
        target.tlTab = null;
        target.viewpager = null;
    }
}

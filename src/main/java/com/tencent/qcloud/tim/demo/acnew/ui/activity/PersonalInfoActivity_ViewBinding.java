/*
 * Binds nine views of a PersonalInfoActivity by id and nulls them in unbind. The one-argument
 * constructor searches the activity's decor view. Each binding can be used once: after unbind its
 * target reference is gone, and a further call throws.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.qcloud.tim.demo.R;

/**
 * Written by hand in the shape of the generated bindings (no annotation processor runs): fills the
 * nine view fields of PersonalInfoActivity.
 */
public class PersonalInfoActivity_ViewBinding implements Unbinder {
    private PersonalInfoActivity target;

    public PersonalInfoActivity_ViewBinding(PersonalInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PersonalInfoActivity_ViewBinding(PersonalInfoActivity target, View source) {
        this.target = target;

        // Each lookup throws if the layout lacks the id or holds a view of another class. A
        // renamed or retyped view therefore fails here, at bind time, and not later when it is
        // used.
        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'mTitleView'", TextView.class);
        target.mContentView = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'mContentView'", TextView.class);
        target.mContentImgView = Utils.findRequiredViewAsType(source, R.id.contentImgView, "field 'mContentImgView'", ImageView.class);
        target.mTargetView = Utils.findRequiredViewAsType(source, R.id.targetView, "field 'mTargetView'", TextView.class);
        target.mSceneLayout = Utils.findRequiredViewAsType(source, R.id.sceneLayout, "field 'mSceneLayout'", LinearLayout.class);
        target.mSceneView = Utils.findRequiredViewAsType(source, R.id.sceneView, "field 'mSceneView'", TextView.class);
        target.mUserTimeLayout = Utils.findRequiredViewAsType(source, R.id.userTimeLayout, "field 'mUserTimeLayout'", LinearLayout.class);
        target.mTimeView = Utils.findRequiredViewAsType(source, R.id.timeView, "field 'mTimeView'", TextView.class);
        target.mUseTimeView = Utils.findRequiredViewAsType(source, R.id.useTimeView, "field 'mUseTimeView'", TextView.class);
    }

    @Override
    public void unbind() {
        PersonalInfoActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the fields makes any later unbind hit the check above.
        this.target = null;

        // Nulling the fields drops the activity's references to its views once unbind has run.
        target.mTitleView = null;
        target.mContentView = null;
        target.mContentImgView = null;
        target.mTargetView = null;
        target.mSceneLayout = null;
        target.mSceneView = null;
        target.mUserTimeLayout = null;
        target.mTimeView = null;
        target.mUseTimeView = null;
    }
}

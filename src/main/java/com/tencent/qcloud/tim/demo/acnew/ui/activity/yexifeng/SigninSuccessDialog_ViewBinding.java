/*
 * Fills SigninSuccessDialog's gold text view and parent view from the window's decor view or a
 * given view, and clears them on unbind. parent is fetched as a plain View because it only needs a
 * click listener.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.activity.yexifeng;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.qcloud.tim.demo.R;

public class SigninSuccessDialog_ViewBinding implements Unbinder {
    private SigninSuccessDialog target;

    public SigninSuccessDialog_ViewBinding(SigninSuccessDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    public SigninSuccessDialog_ViewBinding(SigninSuccessDialog target, View source) {
        this.target = target;

        target.mGold = Utils.findRequiredViewAsType(source, R.id.gold, "field 'mGold'", TextView.class);
        target.parent = Utils.findRequiredView(source, R.id.parent, "field 'parent'");
    }

    @Override
    public void unbind() {
        SigninSuccessDialog target = this.target;
        // A second unbind throws rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mGold = null;
        target.parent = null;
    }
}

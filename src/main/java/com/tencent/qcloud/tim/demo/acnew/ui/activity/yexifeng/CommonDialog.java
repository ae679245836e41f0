/*
 * Base dialog that inflates the given layout resource without a parent and hands it, with the
 * BaseDialog style, to BaseDialog's constructor.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.activity.yexifeng;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.tencent.qcloud.tim.demo.R;

public abstract class CommonDialog<BV extends View, T> extends BaseDialog<BV , T> {
    public CommonDialog(Activity activity, int layoutResId) {
        super(activity, R.style.BaseDialog, LayoutInflater.from(activity).inflate(layoutResId, null));
    }
}

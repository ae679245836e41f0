package com.tencent.qcloud.tim.demo.acnew.ui.activity.yexifeng;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Dialog that takes its content view at construction and binds it at once, so subclasses can
 * use their bound views right after super(). The OK and cancel views (0 = none) close it.
 */
public abstract class BaseDialog<BV extends View, T> extends Dialog {
    protected Unbinder mUnbinder;

    public BaseDialog(Activity activity, int themeResId, View contentView) {
        super(activity, themeResId);
        setContentView(contentView);
        mUnbinder = ButterKnife.bind(this);
        closeOnClick(getOkViewId());
        closeOnClick(getCancelViewId());
    }

    private void closeOnClick(int viewId) {
        View view = viewId == 0 ? null : findViewById(viewId);
        if (view != null) {
            view.setOnClickListener(v -> dismiss());
        }
    }

    protected abstract int getOkViewId();

    protected abstract int getCancelViewId();
}

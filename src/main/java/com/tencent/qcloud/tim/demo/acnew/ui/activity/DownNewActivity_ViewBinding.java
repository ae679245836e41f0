/*
 * Attaches a debouncing click listener to the down_new view that forwards to
 * DownNewActivity.onClick, and detaches it on unbind; it sets no fields on the activity.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.qcloud.tim.demo.R;

public class DownNewActivity_ViewBinding implements Unbinder {
    private DownNewActivity target;

    private View viewDownNew;

    public DownNewActivity_ViewBinding(DownNewActivity target) {
        // Uses the window's decor view as the root, so the lookup searches the whole window.
        this(target, target.getWindow().getDecorView());
    }

    public DownNewActivity_ViewBinding(final DownNewActivity target, View source) {
        this.target = target;

        View view;
        // The error text names only the method, because this view is bound to a click handler and
        // not to a field; a missing id throws.
        view = Utils.findRequiredView(source, R.id.down_new, "method 'onClick'");
        viewDownNew = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Unbinding works only once; a second call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        viewDownNew.setOnClickListener(null);
        viewDownNew = null;
    }
}

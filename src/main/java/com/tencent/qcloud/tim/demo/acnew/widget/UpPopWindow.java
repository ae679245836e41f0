/*
 * Full-screen popup built from one layout, where tapping the background container or the close
 * icon dismisses it. showTop places it in the middle of the parent's window. A listener can be
 * stored through setOnItemListener.
 */
package com.tencent.qcloud.tim.demo.acnew.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.tencent.qcloud.tim.demo.R;

public class UpPopWindow extends PopupWindow implements View.OnClickListener {
    private OnItemListener itemListener;

    public UpPopWindow(Context context) {
        // Inflated against a throwaway FrameLayout with attachToRoot false, so the root's layout
        // parameters are resolved without adding it to any parent.
        ViewGroup contentView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.pop_up_main, new FrameLayout(context), false);
        setContentView(contentView);
        // Both sizes fill the window, so the container's click handler acts as the tap-outside
        // area.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable so the popup takes key events, letting back dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);
        LinearLayout llContainer = contentView.findViewById(R.id.pop_layout);
        llContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ImageView ivClose = contentView.findViewById(R.id.close_xx);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void showTop(View parent){
        // Uses center gravity with zero offsets, so the popup is centered rather than placed at
        // the top.
        showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    public void setOnItemListener(OnItemListener listener) {
        this.itemListener = listener;
    }

    @Override
    public void onClick(View v) {
    }

    public interface OnItemListener {
        void OnClick(int id);
    }
}

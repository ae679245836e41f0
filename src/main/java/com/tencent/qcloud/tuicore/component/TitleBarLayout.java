/*
 * Builds a horizontal title bar in code from three parts: a left group with a back arrow and a
 * title, a middle title that takes the remaining width, and a right group holding one title.
 * setTitle writes one of the three texts chosen by position. The left click listener goes on the
 * whole left group, and getRightGroup hands out the right container so callers can add their own
 * views.
 */
package com.tencent.qcloud.tuicore.component;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qcloud.tuicore.component.interfaces.ITitleBarLayout;

/**
 * Title bar: left group (back arrow and left title), middle title, right group.
 */
public class TitleBarLayout extends LinearLayout implements ITitleBarLayout {
    private final LinearLayout leftGroup;
    private final LinearLayout rightGroup;
    private final TextView leftTitle;
    private final TextView middleTitle;
    private final TextView rightTitle;

    public TitleBarLayout(Context context) {
        this(context, null);
    }

    public TitleBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Sizes are given in dp and turned into pixels by the screen density; at density 2, pad is
        // 24 px and the minimum height is 96 px.
        int pad = dp(12);
        setMinimumHeight(dp(48));

        leftGroup = new LinearLayout(context);
        leftGroup.setGravity(Gravity.CENTER_VERTICAL);
        leftGroup.setPadding(pad, 0, pad, 0);
        TextView back = text(context, 20);
        back.setText("‹");
        leftGroup.addView(back);
        leftTitle = text(context, 16);
        leftGroup.addView(leftTitle);
        // The group fills the bar's height, so its click area spans the full bar.
        addView(leftGroup, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

        middleTitle = text(context, 17);
        middleTitle.setGravity(Gravity.CENTER);
        // Width 0 with weight 1 gives the middle title all the width left after both groups.
        addView(middleTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        rightGroup = new LinearLayout(context);
        rightGroup.setGravity(Gravity.CENTER_VERTICAL);
        rightGroup.setPadding(pad, 0, pad, 0);
        rightTitle = text(context, 15);
        rightGroup.addView(rightTitle);
        addView(rightGroup, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    private TextView text(Context context, int sp) {
        TextView tv = new TextView(context);
        tv.setTextColor(Color.BLACK);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setSingleLine();
        return tv;
    }

    private int dp(int v) {
        // The cast truncates, so 12 dp at density 1.5 gives 18 px, and 1 dp at density 0.75 gives
        // 0.
        return (int) (v * getResources().getDisplayMetrics().density);
    }

    @Override
    public void setTitle(String title, Position position) {
        switch (position) {
            case LEFT:
                leftTitle.setText(title);
                break;
            case RIGHT:
                rightTitle.setText(title);
                break;
            // MIDDLE lands here.
            default:
                middleTitle.setText(title);
        }
    }

    @Override
    public void setOnLeftClickListener(View.OnClickListener listener) {
        leftGroup.setOnClickListener(listener);
    }

    @Override
    public View getRightGroup() {
        return rightGroup;
    }
}

/*
 * Builds a settings row in code from six child views laid out left to right. The icon, text, right
 * text and checkable flag are read from the layout once, in the constructor. After that, callers
 * change the texts through setters and reach the right text, the second icon and the switch
 * through getters to style them or listen to them.
 */
package com.tencent.qcloud.tuicore.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

/**
 * A settings row: optional icon, a text, then on the right a text, a second icon and either an
 * arrow or a switch. In a layout: android:src = icon, android:text = text, android:hint = right
 * text, android:checkable="true" = a switch instead of the arrow.
 */
public class CommonMenuLayout extends LinearLayout {
    // ascending ids, as obtainStyledAttributes needs: src, text, hint, checkable
    private static final int[] ATTRS = {android.R.attr.src, android.R.attr.text, android.R.attr.hint, android.R.attr.checkable};

    /**
     * Hidden (GONE) when the layout gives no icon, so the text starts at the padding edge. Nothing
     * in this class shows it later.
     */
    private final ImageView ivIcon;
    private final TextView tvContent;
    private final TextView tvRightText;
    private final ImageView ivRightSecondIcon;
    /**
     * Shown whenever the row is not checkable, so the arrow and the switch never show together.
     */
    private final TextView tvArrow;
    private final Switch switchRight;

    public CommonMenuLayout(Context context) {
        this(context, null);
    }

    public CommonMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setMinimumHeight(dp(52));
        // The 16dp side padding applies only when the layout set neither side. Setting just one
        // side keeps the layout's values, including a zero on the other side.
        if (getPaddingLeft() == 0 && getPaddingRight() == 0) setPadding(dp(16), 0, dp(16), 0);
        // Clickable, so the whole row takes taps and shows a pressed state; click listeners go on
        // the row itself.
        setClickable(true);

        ivIcon = new ImageView(context);
        LayoutParams iconLp = new LayoutParams(dp(22), dp(22));
        iconLp.rightMargin = dp(12);
        addView(ivIcon, iconLp);

        tvContent = new TextView(context);
        tvContent.setTextColor(Color.BLACK);
        tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // Weight 1 takes the free width, which pushes the right text, second icon and arrow or
        // switch to the right end.
        addView(tvContent, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        tvRightText = new TextView(context);
        tvRightText.setTextColor(Color.GRAY);
        tvRightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        addView(tvRightText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        ivRightSecondIcon = new ImageView(context);
        // With adjustViewBounds and the 40dp caps, a large image shrinks and keeps its aspect
        // ratio: a 200x100 px image becomes 40dp by 20dp.
        ivRightSecondIcon.setAdjustViewBounds(true);
        ivRightSecondIcon.setMaxWidth(dp(40));
        ivRightSecondIcon.setMaxHeight(dp(40));
        LayoutParams secondLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        secondLp.leftMargin = dp(8);
        addView(ivRightSecondIcon, secondLp);

        tvArrow = new TextView(context);
        tvArrow.setText("›");
        tvArrow.setTextColor(Color.GRAY);
        tvArrow.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        tvArrow.setPadding(dp(8), 0, 0, 0);
        addView(tvArrow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        switchRight = new Switch(context);
        addView(switchRight, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        Drawable icon = a.getDrawable(0);
        CharSequence text = a.getText(1);
        CharSequence right = a.getText(2);
        // Defaults to false, so a row without android:checkable shows the arrow.
        boolean checkable = a.getBoolean(3, false);
        a.recycle();
        ivIcon.setImageDrawable(icon);
        ivIcon.setVisibility(icon == null ? GONE : VISIBLE);
        if (text != null) tvContent.setText(text);
        if (right != null) tvRightText.setText(right);
        // Chosen once here; there is no setter that swaps the switch and the arrow later.
        switchRight.setVisibility(checkable ? VISIBLE : GONE);
        tvArrow.setVisibility(checkable ? GONE : VISIBLE);
    }

    private int dp(int v) {
        return (int) (v * getResources().getDisplayMetrics().density);
    }

    public void setTextContent(String text) {
        tvContent.setText(text);
    }

    public void setRightTextContent(String text) {
        tvRightText.setText(text);
    }

    public TextView getTvRightText() {
        return tvRightText;
    }

    public ImageView getIvRightSecondIcon() {
        return ivRightSecondIcon;
    }

    /**
     * Typed as CompoundButton, so callers can set the checked state and a change listener.
     */
    public CompoundButton getSwitchRight() {
        return switchRight;
    }
}

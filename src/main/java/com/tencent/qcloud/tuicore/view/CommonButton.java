package com.tencent.qcloud.tuicore.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.tencent.qcloud.tuicore.R;

/**
 * Rounded button with a text (android:text); fill and stroke colours can be changed in code.
 */
public class CommonButton extends AppCompatTextView {
    private final GradientDrawable background = new GradientDrawable();

    public CommonButton(Context context) {
        this(context, null);
    }

    public CommonButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setClickable(true);
        setFocusable(true);
        int padH = dp(16), padV = dp(8);
        if (getPaddingLeft() == 0 && getPaddingTop() == 0) setPadding(padH, padV, padH, padV);
        background.setCornerRadius(dp(22));
        // the layout's own background, if it has one, wins
        if (getBackground() == null) {
            background.setColor(ContextCompat.getColor(context, R.color.theme_color));
            setBackground(background);
            if (attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "textColor") == null) {
                setTextColor(Color.WHITE);
            }
        }
    }

    private int dp(float v) {
        return (int) (v * getResources().getDisplayMetrics().density);
    }

    /** Fill colour (a colour value). */
    public void setBgColor(int color) {
        background.setColor(color);
        setBackground(background);
    }

    /** Border: a colour resource and a width in dp. */
    public void setStrokeStyle(int colorRes, int widthDp) {
        background.setStroke(Math.max(1, dp(widthDp)), ContextCompat.getColor(getContext(), colorRes));
        setBackground(background);
    }
}

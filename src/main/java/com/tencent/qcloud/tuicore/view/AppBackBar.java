/*
 * Builds a horizontal bar in code from a back image, a title that takes the remaining width, and a
 * right image in a box of the same 48dp size. The layout's attributes are read once, at the end of
 * the constructor. After that the title, the back image and the right image's listener change only
 * through the setters.
 */
package com.tencent.qcloud.tuicore.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qcloud.tuicore.R;

/**
 * Top bar: a back arrow (finishes the activity), a centred title, and an optional image on the
 * right. In a layout: android:text = title, android:src = the right image (shown only when set).
 */
public class AppBackBar extends LinearLayout {
    // obtainStyledAttributes needs the ids in ascending order: src (0x01010119) < text (0x0101014f)
    private static final int[] ATTRS = {android.R.attr.src, android.R.attr.text};

    /**
     * Left image; a click finishes the activity found under the bar's context.
     */
    private final ImageView ivStart;
    private final TextView tvTitle;
    private final ImageView ivLast;
    /**
     * Called on taps of the right image; while null, those taps do nothing.
     */
    private OnBarClickListener lastListener;

    public interface OnBarClickListener {
        void onClick();
    }

    public AppBackBar(Context context) {
        this(context, null);
    }

    public AppBackBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setMinimumHeight(dp(48));
        int pad = dp(12);

        ivStart = new ImageView(context);
        ivStart.setPadding(pad, pad, pad, pad);
        ivStart.setImageResource(R.drawable.abc_ic_ab_back_material);
        ivStart.setContentDescription("返回");
        ivStart.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = findActivity(getContext());
                if (activity != null) activity.finish();
            }
        });
        // Both side boxes are 48dp square, so the title sits centred between two equal widths.
        addView(ivStart, new LayoutParams(dp(48), dp(48)));

        tvTitle = new TextView(context);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setTextColor(Color.BLACK);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        tvTitle.setSingleLine();
        // Width 0 with weight 1: the title fills all the space between the two images and is kept
        // to one line.
        addView(tvTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        ivLast = new ImageView(context);
        ivLast.setPadding(pad, pad, pad, pad);
        ivLast.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lastListener != null) lastListener.onClick();
            }
        });
        addView(ivLast, new LayoutParams(dp(48), dp(48)));

        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        // Index 0 is src and 1 is text, following the order in ATTRS; the array is recycled right
        // after these reads.
        Drawable last = a.getDrawable(0);
        CharSequence title = a.getText(1);
        a.recycle();
        if (title != null) tvTitle.setText(title);
        // the right image keeps its space either way, so the title stays centred
        ivLast.setImageDrawable(last);
        ivLast.setVisibility(last == null ? INVISIBLE : VISIBLE);
    }

    private int dp(int v) {
        // Truncates to whole pixels: 12dp at density 2.75 gives 33 px.
        return (int) (v * getResources().getDisplayMetrics().density);
    }

    private static Activity findActivity(Context context) {
        // Walks down the base contexts, because a view inflated under a ContextThemeWrapper holds
        // the wrapper, not the activity. Returns null when no activity is found, and the back tap
        // then does nothing.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    /** Replaces the back arrow's image. */
    public void setIvStart(int drawableRes) {
        // Only the image changes; a tap still finishes the activity.
        ivStart.setImageResource(drawableRes);
    }

    /** Listener of the image on the right. */
    public void setOnBarLastImageViewClickListener(OnBarClickListener listener) {
        // Replaces any earlier listener; null turns the taps off.
        this.lastListener = listener;
    }
}

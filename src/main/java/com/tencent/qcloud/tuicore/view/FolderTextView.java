/*
 * Shows text cut to three lines with an ellipsis, and each tap on the view switches between that
 * and the full text.
 */
package com.tencent.qcloud.tuicore.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text folded to three lines; a tap unfolds or folds it again.
 */
public class FolderTextView extends AppCompatTextView {
    private static final int FOLD_LINES = 3;
    /**
     * True while the text is limited to FOLD_LINES; it starts folded.
     */
    private boolean folded = true;

    public FolderTextView(Context context) {
        this(context, null);
    }

    public FolderTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEllipsize(TextUtils.TruncateAt.END);
        setMaxLines(FOLD_LINES);
        // A later setOnClickListener from a caller replaces this toggle, because a view keeps only
        // one click listener.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                folded = !folded;
                // Integer.MAX_VALUE lifts the line limit.
                setMaxLines(folded ? FOLD_LINES : Integer.MAX_VALUE);
            }
        });
    }
}

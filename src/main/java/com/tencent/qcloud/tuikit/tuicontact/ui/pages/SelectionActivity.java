/*
 * Opens a one-field text editor and passes the edited text back through a static listener, since
 * the listener cannot travel inside the Intent. startTextSelection stores the listener before
 * starting the screen, and the confirm button hands over the text once and then clears it.
 */
package com.tencent.qcloud.tuikit.tuicontact.ui.pages;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.widget.EditText;

import com.tencent.qcloud.tuicore.component.TitleBarLayout;
import com.tencent.qcloud.tuicore.component.activities.BaseLightActivity;
import com.tencent.qcloud.tuicore.component.interfaces.ITitleBarLayout;
import com.tencent.qcloud.tuikit.tuicontact.R;

/**
 * Edits one text: the bundle gives "title", "init_content" and "limit" (max length); "确定" hands
 * the text to the listener and closes.
 */
public class SelectionActivity extends BaseLightActivity {
    private static OnResultReturnListener sOnResultReturnListener;

    public interface OnResultReturnListener {
        void onReturn(Object res);
    }

    public static void startTextSelection(Context context, Bundle bundle, OnResultReturnListener listener) {
        Intent intent = new Intent(context, SelectionActivity.class);
        intent.putExtras(bundle);
        // NEW_TASK lets a non-Activity context, such as the application context, start this
        // screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Only one listener is held; a second start before confirming replaces the first.
        sOnResultReturnListener = listener;
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selection);
        Bundle bundle = getIntent().getExtras();
        TitleBarLayout titleBar = findViewById(R.id.selection_title);
        EditText input = findViewById(R.id.edit_content);
        titleBar.setTitle(bundle.getString("title"), ITitleBarLayout.Position.MIDDLE);
        titleBar.setTitle("确定", ITitleBarLayout.Position.RIGHT);
        // Closing from the left never calls the listener and leaves it in place.
        titleBar.setOnLeftClickListener(v -> finish());
        // A missing limit reads as 0, and 0 or less adds no length filter.
        int limit = bundle.getInt("limit");
        if (limit > 0) input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(limit)});
        // The filter is set before the text, so an initial text longer than limit is cut to limit
        // characters.
        input.setText(bundle.getString("init_content"));
        titleBar.getRightGroup().setOnClickListener(v -> {
            if (sOnResultReturnListener != null) {
                sOnResultReturnListener.onReturn(input.getText().toString());
                sOnResultReturnListener = null;
            }
            finish();
        });
    }
}

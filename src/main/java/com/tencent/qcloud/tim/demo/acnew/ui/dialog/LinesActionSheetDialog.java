/*
 * A chained builder: builder() must run first, because it creates the Dialog, the title view and
 * the item container that setTitle, setCancelable, setCanceledOnTouchOutside and show all use.
 * Calling any of those before it fails on a null field. addSheetItems only stores the items,
 * colour and listener. show() then builds one TextView row per item and opens the dialog. The
 * cancel view and the item rows both dismiss the sheet.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qcloud.tim.demo.R;

/**
 * Bottom action sheet listing lines (server addresses) to pick from. Items are numbered from 1 in
 * the click callback.
 */
public class LinesActionSheetDialog {
    private final Context context;
    private Dialog dialog;
    private TextView tvTitle;
    private LinearLayout llItems;
    /**
     * Empty by default, so show() without addSheetItems opens a sheet with no item rows.
     */
    private String[] items = new String[0];
    private SheetItemColor color = SheetItemColor.Blue;
    private OnSheetItemClickListener listener;

    public enum SheetItemColor {
        Blue("#037BFF");

        private final String hex;

        SheetItemColor(String hex) {
            this.hex = hex;
        }

        public String getHex() {
            return hex;
        }
    }

    public interface OnSheetItemClickListener {
        /** which: 1 for the first item. */
        void onClick(int which);
    }

    public LinesActionSheetDialog(Context context) {
        this.context = context;
    }

    /**
     * Places the window at the bottom of the screen, at full width, with its height wrapping the
     * content.
     */
    public LinesActionSheetDialog builder() {
        View view = View.inflate(context, R.layout.dialog_lines_action_sheet, null);
        tvTitle = view.findViewById(R.id.tv_sheet_title);
        llItems = view.findViewById(R.id.ll_sheet_items);
        dialog = new Dialog(context);
        dialog.setContentView(view);
        view.findViewById(R.id.tv_sheet_cancel).setOnClickListener(v -> dialog.dismiss());
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        return this;
    }

    public LinesActionSheetDialog setTitle(String title) {
        tvTitle.setText(title);
        tvTitle.setVisibility(View.VISIBLE);
        return this;
    }

    public LinesActionSheetDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public LinesActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public LinesActionSheetDialog addSheetItems(String[] items, SheetItemColor color, OnSheetItemClickListener listener) {
        this.items = items;
        // A null colour falls back to Blue.
        this.color = color == null ? SheetItemColor.Blue : color;
        this.listener = listener;
        return this;
    }

    public void show() {
        // The rows are rebuilt on every show, so showing the sheet twice does not add duplicate
        // rows.
        llItems.removeAllViews();
        // Converts dp to pixels. At density 3 each row is 144 px tall, with a 3 px top margin that
        // leaves a gap between rows.
        float density = context.getResources().getDisplayMetrics().density;
        for (int i = 0; i < items.length; i++) {
            // Captured for each row: the third item reports 3.
            final int which = i + 1;
            TextView row = new TextView(context);
            row.setText(items[i]);
            row.setTextSize(16);
            row.setGravity(Gravity.CENTER);
            row.setTextColor(Color.parseColor(color.getHex()));
            row.setBackgroundColor(Color.WHITE);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * density));
            lp.topMargin = (int) density;
            row.setOnClickListener(v -> {
                // The sheet closes before the listener runs.
                dialog.dismiss();
                if (listener != null) listener.onClick(which);
            });
            llItems.addView(row, lp);
        }
        dialog.show();
    }
}

/*
 * Looks up the offsets by the item's adapter position and falls back to the default. It then
 * writes them into outRect, whose order is left, top, right, bottom, so the stored indexes are
 * reordered.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.activity.yexifeng;

import android.graphics.Rect;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Item spacing in (top, left, right, bottom) order: one default for all items, plus per-position
 * configs that replace it.
 */
public class IItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * All zero until a default is set, so by default items get no spacing.
     */
    private int[] mDefault = new int[4];
    private final SparseArray<int[]> mConfigs = new SparseArray<>();

    public IItemDecoration() {
    }

    /**
     * Sets the default for every item, not a config for one position.
     */
    public IItemDecoration(int top, int left, int right, int bottom) {
        addConfig(top, left, right, bottom);
    }

    /**
     * A later call for the same position replaces the earlier config.
     */
    public void addConfig(int top, int left, int right, int bottom, int position) {
        mConfigs.put(position, new int[]{top, left, right, bottom});
    }

    public void addConfig(int top, int left, int right, int bottom) {
        mDefault = new int[]{top, left, right, bottom};
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // For example, a config (8, 4, 4, 0) for position 0 gives left 4, top 8, right 4, bottom 0
        // on that item only.
        int[] offsets = mConfigs.get(parent.getChildAdapterPosition(view), mDefault);
        outRect.set(offsets[1], offsets[0], offsets[2], offsets[3]);
    }
}

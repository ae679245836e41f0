/*
 * Static helpers that attach behavior to a RecyclerView. One stores an item click listener in a
 * view tag, where EasyRecyclerViewAdapter reads it on attach. The other reports each time the list
 * can no longer scroll down.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.activity.yexifeng;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.utils.Logger;

public class EasyRecyclerViewHelper {
    public interface RecyclerViewScrollToBottomListener {
        void onRecyclerViewScrollToBottom(int itemCount);
    }


    public static void bindItemClickListener(RecyclerView recyclerView,EasyRecyclerViewAdapter.OnItemClickListener clickListener) {
        if (recyclerView != null) {
            recyclerView.setTag(R.id.easy_itemclick_listener,clickListener);
        }
    }
    
    
    public static void bindRecyclerViewScrollToBottom(RecyclerView recyclerView, RecyclerViewScrollToBottomListener scrollToBottomListener) {
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Direction 1 means downward. Every onScrolled call made while at the bottom
                    // reports again, so the listener can fire many times at one end of the list.
                    boolean canScrollVertically = recyclerView.canScrollVertically(1);
                    Logger.d(recyclerView.hashCode() + "-canScrollToBottom=" + canScrollVertically);
                    if (!canScrollVertically) {
                        // The layout manager must be set and the listener must be non-null when
                        // this runs.
                        scrollToBottomListener.onRecyclerViewScrollToBottom(recyclerView.getLayoutManager().getItemCount());
                    }
                }
            });
        }
    }
    
}

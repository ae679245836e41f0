/*
 * Plain row helper, not a RecyclerView.ViewHolder, that the adapters create by reflection. It
 * inflates its layout once when a row is created, and on every bind it receives the item, position
 * and view and passes the item to onBindView. Subclasses supply the layout and the binding, and
 * may override the attach and window hooks.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.activity.yexifeng;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

public abstract class EasyRecyclerViewHolder<D> {
    public View itemView; 
     public D data; 
     public int position; 
     public int viewType;

    /**
     * {@link RecyclerView.Adapter# onCreateViewHolder(ViewGroup, int)} 
     */
     public View onCreateItemView(ViewGroup parent, int viewType) { 
        this.viewType = viewType; 
        // Inflated with the parent for layout params but not attached, since RecyclerView adds the
        // row itself.
        this.itemView = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false); 
        // The parent is cast to RecyclerView, so it must be the RecyclerView, as it is when the
        // adapters call this.
        attachRecyclerView((RecyclerView) parent);
         return itemView == null ? new FrameLayout(parent.getContext()) : itemView; 
    }

    /**
     * {@link RecyclerView.Adapter# onBindViewHolder(RecyclerView.ViewHolder, int)}
     */
      public void  onBind(View itemView, D data, int position) {
         this.data = data;
         this.position = position;
         this.itemView = itemView;
         onBindView(data);
    }


     public abstract void onBindView(D data);

      public abstract int getLayoutId();
    /**
     * 获取ViewType
     */
      public int getViewType() {
         return viewType;
    }

    public D getData() {
         return data;
    }

      /**
       * Uses itemView, so valid only after onCreateItemView has run.
       */
      public String getString(int resId) {
        return itemView.getResources().getString(resId);
     }

      public String getString(int resId, Object... formatArgs) {
        return itemView.getResources().getString(resId, formatArgs);
     }

      public void attachRecyclerView(RecyclerView recyclerView) {
     }

     public void onViewAttachedToWindow() {
     }

    public void onViewDetachedFromWindow() {
     }
 }

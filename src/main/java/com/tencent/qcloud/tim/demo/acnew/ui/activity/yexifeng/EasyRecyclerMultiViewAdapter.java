/*
 * Extends the single-type adapter so that each item can use its own holder class. getItemViewType
 * asks the AdapterMultiBinder for a view type from the position and the item. onCreateViewHolder
 * asks the binder for that type's holder class and instantiates it with its no-argument
 * constructor. Binding and window callbacks then run through the base adapter's holder wrapper.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.activity.yexifeng;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class EasyRecyclerMultiViewAdapter extends EasyRecyclerViewAdapter {


    /**
     * getViewType must return the same type for items that share a holder class, because
     * RecyclerView reuses rows by view type.
     */
    public interface AdapterMultiBinder<D> {
        Class<? extends EasyRecyclerViewHolder> getViewHolder(int viewType);

        int getViewType(int position, D data);

    }


    /**
     * Raw type, so items reach getViewType unchecked; it must be non-null for getItemViewType to
     * work.
     */
    private AdapterMultiBinder adapterMultiBinder;

    public EasyRecyclerMultiViewAdapter(List datas, AdapterMultiBinder adapterMultiBinder) {
        super(datas);
        this.adapterMultiBinder = adapterMultiBinder;
    }

    @Override
    public EasyRecyclerViewAdapter.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        try {
            // The holder class needs a public no-argument constructor; the wrapper's constructor
            // then binds its ButterKnife fields.
            Class viewClass = getViewClass(viewType);
            EasyRecyclerViewHolder recyclerViewHolder = (EasyRecyclerViewHolder) viewClass.newInstance();
            View itemView = recyclerViewHolder.onCreateItemView(parent, viewType);
            return new ViewHolder(itemView, recyclerViewHolder);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemViewType(int position) {
        return adapterMultiBinder.getViewType(position, getDatas().get(position));
    }

    /**
     * 获取ViewHolder的类型
     */
    public Class<? extends EasyRecyclerViewHolder> getViewClass(int viewType) {
        try {
            if (adapterMultiBinder != null) {
                return adapterMultiBinder.getViewHolder(viewType);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onViewAttachedToWindow(ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        holder.getRecyclerViewHolder().onViewAttachedToWindow();
    }

    @Override
    public void onViewDetachedFromWindow(ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        holder.getRecyclerViewHolder().onViewDetachedFromWindow();
    }

}

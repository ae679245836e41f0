/*
 * Generic RecyclerView adapter that delegates each row to an EasyRecyclerViewHolder. The holder
 * class is found by reflection from the subclass's first type argument, created with its
 * no-argument constructor, asked to inflate the row, and wrapped in the inner ViewHolder.
 * onBindViewHolder passes the item at that position to the holder. If a listener was found on the
 * RecyclerView tag at attach time, row clicks and long clicks are routed to it through a tag on
 * the row view.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.activity.yexifeng;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.tencent.qcloud.tim.demo.R;

import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;

/**
 * 未实现接口的Adapter通用模板
 *
 * @param <D> List泛型
 */
public class EasyRecyclerViewAdapter<V extends EasyRecyclerViewHolder<D>, D> extends RecyclerView.Adapter<EasyRecyclerViewAdapter<V, D>.ViewHolder> {
    /**
     * Read from the RecyclerView tag in onAttachedToRecyclerView. Set it with
     * EasyRecyclerViewHelper.bindItemClickListener before setting the adapter, or clicks are not
     * wired.
     */
    protected OnItemClickListener onItemClickListener;
    /**
     * The list reference is kept as passed, so changes made to it show only after a notify call.
     */
    private List<D> datas;
    public static final int TAG_ONITEMCLICK_SET = 0x110001F;

    /**
     * 多布局时可以继承
     */
    public EasyRecyclerViewAdapter() {
        this.datas = new ArrayList<>();
    }
    /**
     * A null list is allowed here; getItemCount then reports 0.
     */
    public EasyRecyclerViewAdapter(List<D> data) {
        this.datas = data;
    }

    /**
     * 设置数据
     */
    public void setDatas(List<D> datas) {
        // A null argument is ignored and the old list stays; otherwise the whole list is redrawn.
        if (datas != null) {
            this.datas = datas;
            notifyDataSetChanged();
        }
    }

    public List<D> getDatas() {
        return datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        try {
            // Works only on a subclass with concrete type arguments, e.g. new
            // EasyRecyclerViewAdapter<ExchangeRecordViewHolder, ShopGoodsBuyLog>(list) {} yields
            // ExchangeRecordViewHolder. Without subclassing, the generic superclass is
            // RecyclerView.Adapter, whose argument is not a Class, so the cast throws.
            Class viewClass = (Class) ((ParameterizedType) this.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            EasyRecyclerViewHolder recyclerViewHolder = (EasyRecyclerViewHolder) viewClass.newInstance();
            View itemView = recyclerViewHolder.onCreateItemView(parent, viewType);
            return new ViewHolder(itemView, recyclerViewHolder);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Fallback row with no inner holder; the bind and window callbacks skip it through their
        // null checks.
        return new ViewHolder(new FrameLayout(parent.getContext()));
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
       // Read once per attach, so a listener tagged after the adapter is attached is not seen
       // until the next attach.
       onItemClickListener = (OnItemClickListener) recyclerView.getTag(R.id.easy_itemclick_listener);
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Order: the before-bind hook runs first, then the holder's onBind (which stores data and
        // position and calls onBindView), then the click wiring, then the after-bind hook.
        if (holder.getRecyclerViewHolder() != null) {
            onBeforeBindViewHolder((V) holder.getRecyclerViewHolder(), position);
            holder.getRecyclerViewHolder().onBind(holder.itemView, datas.get(position), position);

            if (onItemClickListener!=null){
                // The row carries its holder so the listener's default onClick can recover the
                // holder, position and data from the view alone; the position is the one stored at
                // the last bind.
                holder.itemView.setTag(R.id.easy_holoer_data,holder.getRecyclerViewHolder());
                holder.itemView.setOnClickListener(onItemClickListener);
                holder.itemView.setOnLongClickListener(onItemClickListener);
            }
            onBindViewHolder((V) holder.getRecyclerViewHolder(), position);
        }

    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    /**
     * 获取泛形类
     */
    public Class<V> getViewClass() {
        // Uses the same reflection as onCreateViewHolder but without a catch, so it throws when
        // the class lacks concrete type arguments.
        ParameterizedType pt = (ParameterizedType) this.getClass().getGenericSuperclass();
        return (Class<V>) pt.getActualTypeArguments()[0];
    }


    /**
     * No bounds check; the position must lie within the list.
     */
    protected D getData(int position) {
        return datas.get(position);
    }

    @Override
    public void onViewAttachedToWindow(ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (holder.getRecyclerViewHolder() != null) {
            holder.getRecyclerViewHolder().onViewAttachedToWindow();
        }
    }

    @Override
    public void onViewDetachedFromWindow(ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder.getRecyclerViewHolder() != null) {
            holder.getRecyclerViewHolder().onViewDetachedFromWindow();
        }
    }

    /**
     * Implementers must write click; longClick defaults to doing nothing.
     */
    public interface OnItemClickListener<V extends EasyRecyclerViewHolder<D>, D> extends View.OnClickListener, View.OnLongClickListener {
         void click( V holder, int position, D data);
         default  void  longClick(V holder,int position,D data){

         }
        @Override
        default boolean onLongClick(View v) {
            EasyRecyclerViewHolder holder = (EasyRecyclerViewHolder)v.getTag(R.id.easy_holoer_data);    
            longClick((V)holder,holder.position,(D) holder.data);
            // Returning false leaves the long press unconsumed.
            return false;
        }

        @Override
        default void onClick(View v) {
            EasyRecyclerViewHolder holder = (EasyRecyclerViewHolder)v.getTag(R.id.easy_holoer_data);
            click((V)holder,holder.position,(D) holder.data);
        }
    }


    /**
     * 数据Bind之前
     */
    public void onBeforeBindViewHolder(V holder, int position) {
    }

    /**
     * 数据Bind
     */
    public void onBindViewHolder(V holder, int position) {
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private EasyRecyclerViewHolder recyclerViewHolder;

        public ViewHolder() {
            super(null);
        }

        public ViewHolder(View itemView) {
            super(itemView);
        }

        public ViewHolder(View itemView, EasyRecyclerViewHolder viewHolder) {
            super(itemView);
            this.recyclerViewHolder = viewHolder;
            // Binds the inner holder's @BindView fields to views in itemView, so they are ready
            // before onBindView runs.
            ButterKnife.bind(recyclerViewHolder, itemView);
        }

        public EasyRecyclerViewHolder getRecyclerViewHolder() {
            return recyclerViewHolder;
        }
    }

}

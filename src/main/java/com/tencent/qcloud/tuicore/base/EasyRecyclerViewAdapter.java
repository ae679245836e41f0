package com.tencent.qcloud.tuicore.base;

import com.tencent.qcloud.tim.demo.acnew.ui.activity.yexifeng.EasyRecyclerViewHolder;

import java.util.List;

/**
 * The UI kit's name for the app's generic adapter: a subclass names its holder class V, which is
 * created by reflection for each row.
 */
public class EasyRecyclerViewAdapter<V extends EasyRecyclerViewHolder<D>, D>
        extends com.tencent.qcloud.tim.demo.acnew.ui.activity.yexifeng.EasyRecyclerViewAdapter<V, D> {

    public EasyRecyclerViewAdapter(List<D> data) {
        super(data);
    }
}

/*
 * Fills one permission row from a PermissonAlert: its icon resource and its title go into the
 * views of item_permission_alert.
 */
package com.tencent.qcloud.tuicore.ui.dialog;

import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.qcloud.tim.demo.acnew.ui.activity.yexifeng.EasyRecyclerViewHolder;
import com.tencent.qcloud.tuicore.R;

/**
 * A row of the permission explainer's list (created by the adapter through reflection).
 */
public class PermissionAlertViewHolder extends EasyRecyclerViewHolder<PermissonAlert> {

    /**
     * Views are looked up by id on every bind, so a recycled row is refilled from the new data
     * each time.
     */
    @Override
    public void onBindView(PermissonAlert data) {
        ((ImageView) itemView.findViewById(R.id.iv_permission_icon)).setImageResource(data.getIcon());
        ((TextView) itemView.findViewById(R.id.tv_permission_title)).setText(data.getTitle());
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_permission_alert;
    }
}

/*
 * Backs a list widget with order rows, one row per entry in the list given to the constructor or
 * to notifyDataSetChanged(List). getView inflates the row layout only for a fresh view and keeps
 * its child views in a ViewHolder stored as the view's tag, so recycled rows skip the lookups.
 * Each row shows the goods name, order number, creation time, a shipping-status label and the
 * goods picture.
 */
package com.tencent.qcloud.tim.demo.acnew.update;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.bean.OrderItemBigData;
import com.tencent.qcloud.tuicore.util.GlideUtil;

import java.util.List;

public class OrderGoodsAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * May be null, in which case getCount reports zero rows and getView is never asked for a row.
     */
    private List<OrderItemBigData> list = null;
    private UploadListener uploadListener;

    public OrderGoodsAdapter(Context mContext, List<OrderItemBigData> list) {
        this.mContext = mContext;
        this.list = list;
    }

    public void setUploadImgListener(UploadListener uploadListener) {
        this.uploadListener = uploadListener;
    }

    /**
     * Replaces the stored list reference, then has the base adapter redraw rows from it.
     */
    public void notifyDataSetChanged(List<OrderItemBigData> list) {
        this.list = list;
        super.notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // Indexes the list directly, so position must be within 0..getCount()-1.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so an id names a slot in the current list, not a particular
        // order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Inflation and findViewById run only when there is no view to reuse; a recycled view
        // brings its holder back through getTag.
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with a null parent, so the row root's layout parameters are not applied
            // against the list.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.iitem_approval, null);
            holder.examination_cardView = convertView.findViewById(R.id.examination_cardView);
            holder.approval_item_name = convertView.findViewById(R.id.approval_item_name);
            holder.approval_item_copy = convertView.findViewById(R.id.approval_item_copy);
            holder.approval_item_img = convertView.findViewById(R.id.approval_item_img);
            holder.approval_item_KName = convertView.findViewById(R.id.approval_item_KName);
            holder.approval_item_gg = convertView.findViewById(R.id.approval_item_gg);
            holder.approval_item_size = convertView.findViewById(R.id.approval_item_size);
            holder.approval_item_time = convertView.findViewById(R.id.approval_item_time);
            holder.approval_item_status = convertView.findViewById(R.id.approval_item_status);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        OrderItemBigData order = list.get(position);
        holder.approval_item_KName.setText(order.goodsName);
        holder.approval_item_gg.setText(order.orderSn);
        holder.approval_item_time.setText(order.createTime);
        // Only status "1" gives the shipped label; any other value, null included, gives the
        // pending label, since equals is called on the literal.
        holder.approval_item_status.setText("1".equals(order.status) ? "已发货" : "待发货");
        GlideUtil.showImage(order.goodsPic, holder.approval_item_img);
        return convertView;
    }

    /**
     * Receives an order and its row position; set through setUploadImgListener.
     */
    public interface UploadListener {
        void GoTo(OrderItemBigData bean, int position);
    }

    /**
     * Static, so a holder keeps no reference to the adapter that made it.
     */
    final static class ViewHolder {
        CardView examination_cardView;
        TextView approval_item_name, approval_item_KName, approval_item_gg, approval_item_size, approval_item_time, approval_item_status;
        LinearLayout approval_item_copy;
        ImageView approval_item_img;
    }
}

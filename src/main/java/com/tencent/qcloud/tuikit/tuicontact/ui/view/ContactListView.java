/*
 * Shows contacts as rows of avatar and display name, built in code with no layout file. The list
 * is filled indirectly: loadDataSource asks the attached ContactPresenter, which answers later
 * through onDataSourceChanged, and without a presenter nothing loads. A tap goes to the item click
 * listener with the row's current position and the bound contact.
 */
package com.tencent.qcloud.tuikit.tuicontact.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tuicore.util.GlideUtil;
import com.tencent.qcloud.tuikit.tuicontact.bean.ContactItemBean;
import com.tencent.qcloud.tuikit.tuicontact.presenter.ContactPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of contacts (avatar and name) that its presenter fills; a tap tells the listener.
 */
public class ContactListView extends FrameLayout {
    /** The data source of the friend list (the card list asks for it). */
    public static final int FRIEND_LIST = 6;

    public interface OnItemClickListener {
        void onItemClick(int position, ContactItemBean contact);
    }

    /**
     * The adapter's backing list, replaced only as a whole by onDataSourceChanged.
     */
    private final List<ContactItemBean> data = new ArrayList<>();
    private final RecyclerView recyclerView;
    private ContactPresenter presenter;
    private OnItemClickListener onItemClickListener;

    public ContactListView(Context context) {
        this(context, null);
    }

    public ContactListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(new Adapter());
        // The RecyclerView fills this frame, so the view's own size sets the list's size.
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setPresenter(ContactPresenter presenter) {
        this.presenter = presenter;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void loadDataSource(int dataSource) {
        // Does nothing when no presenter is set. The presenter delivers to the view given to its
        // setContactListView, which must be this one for the rows to change.
        if (presenter != null) presenter.loadDataSource(dataSource);
    }

    public void onDataSourceChanged(List<ContactItemBean> list) {
        data.clear();
        data.addAll(list);
        // Copies the entries in and redraws all rows; the caller's list is not kept.
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    private int dp(int v) {
        // Converts dp to pixels and truncates: at density 2.75, dp(16) is 44 pixels and dp(12) is
        // 33.
        return (int) (v * getResources().getDisplayMetrics().density);
    }

    /**
     * Holds the avatar and name views so binding needs no view lookups.
     */
    private class Holder extends RecyclerView.ViewHolder {
        final ImageView avatar;
        final TextView name;

        Holder(LinearLayout row, ImageView avatar, TextView name) {
            super(row);
            this.avatar = avatar;
            this.name = name;
        }
    }

    private class Adapter extends RecyclerView.Adapter<Holder> {
        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            LinearLayout row = new LinearLayout(context);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(dp(16), dp(8), dp(16), dp(8));
            row.setBackgroundColor(Color.WHITE);
            // RecyclerView.LayoutParams with full width make each row span the list.
            row.setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            ImageView avatar = new ImageView(context);
            avatar.setBackgroundColor(Color.LTGRAY);
            // The avatar is a 40 dp square whose light grey background shows while no image is
            // drawn.
            row.addView(avatar, new LinearLayout.LayoutParams(dp(40), dp(40)));
            TextView name = new TextView(context);
            name.setTextColor(Color.BLACK);
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            name.setPadding(dp(12), 0, 0, 0);
            row.addView(name);
            return new Holder(row, avatar, name);
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            ContactItemBean bean = data.get(position);
            // The name falls back from remark to nickname to id, as ContactItemBean.getDisplayName
            // decides.
            holder.name.setText(bean.getDisplayName());
            GlideUtil.showCirAngleImage(bean.getAvatarUrl(), holder.avatar);
            // The listener and the position are both read at tap time, so a listener set after
            // binding still gets taps, while the contact passed is the one bound here.
            holder.itemView.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(holder.getAdapterPosition(), bean);
                }
            });
        }

        @Override
        public int getItemCount() {
            return data.size();
        }
    }
}

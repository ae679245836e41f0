/*
 * Keeps the chat's MessageInfo list and binds each entry to a row holder chosen by its message
 * kind. Every holder shares the one MessageProperties given at construction, and binding hands the
 * message to the holder's layoutViews.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.message;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.MessageInfo;
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder.MessageContentHolder;
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder.MessageTextHolder;
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder.MessageVCardHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat's messages, oldest first: text messages in a MessageTextHolder, custom messages (the
 * business cards) in a MessageVCardHolder.
 */
public class MessageAdapter extends RecyclerView.Adapter<MessageContentHolder> {
    private static final int TYPE_TEXT = 0;
    private static final int TYPE_CARD = 1;

    /**
     * The adapter owns this list: setMessages copies entries in rather than keeping the caller's
     * list.
     */
    private final List<MessageInfo> messages = new ArrayList<>();
    private final MessageProperties properties;

    public MessageAdapter(MessageProperties properties) {
        this.properties = properties;
    }

    public void add(MessageInfo msg) {
        messages.add(msg);
        // Only the new last slot is announced; after adding to a list of four, position 4 is
        // announced.
        notifyItemInserted(messages.size() - 1);
    }

    public void setMessages(List<MessageInfo> list) {
        messages.clear();
        messages.addAll(list);
        // The whole list is replaced, so a full refresh is announced rather than per-item changes.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Custom messages are treated as cards, and every other message, not only text, is treated
        // as text. The same value picks the holder in onCreateViewHolder.
        return messages.get(position).isCustom() ? TYPE_CARD : TYPE_TEXT;
    }

    @NonNull
    @Override
    public MessageContentHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.message_adapter_item, parent, false);
        // Both holder kinds inflate the same row layout, and each subclass adds its own content
        // inside it.
        MessageContentHolder holder = viewType == TYPE_CARD ? new MessageVCardHolder(view) : new MessageTextHolder(view);
        holder.properties = properties;
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MessageContentHolder holder, int position) {
        holder.layoutViews(messages.get(position), position);
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }
}

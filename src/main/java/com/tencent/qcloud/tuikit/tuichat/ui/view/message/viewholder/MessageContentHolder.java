/*
 * Base class for message rows. The constructor puts the subclass's content layout inside the
 * bubble frame, and layoutViews aligns and tints the bubble by sender before the subclass fills
 * it.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.MessageInfo;
import com.tencent.qcloud.tuikit.tuichat.ui.interfaces.OnItemLongClickListener;
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.MessageProperties;

/**
 * A row of the message list (layout message_adapter_item): a bubble (msgContentFrame) on the
 * right for own messages, on the left for others'. A subclass gives the bubble's content layout
 * and fills it.
 */
public abstract class MessageContentHolder extends RecyclerView.ViewHolder {
    public View rootView;
    public FrameLayout msgContentFrame;
    public OnItemLongClickListener onItemLongClickListener;
    /**
     * A default that MessageAdapter replaces with the shared instance right after construction.
     */
    public MessageProperties properties = new MessageProperties();

    public MessageContentHolder(View itemView) {
        super(itemView);
        rootView = itemView;
        msgContentFrame = itemView.findViewById(R.id.msg_content_fl);
        // getVariableLayout and initVariableViews run inside this constructor, before a subclass's
        // own field initializers, so they must not depend on fields those initializers set.
        LayoutInflater.from(itemView.getContext()).inflate(getVariableLayout(), msgContentFrame, true);
        initVariableViews();
    }

    public abstract int getVariableLayout();

    public abstract void initVariableViews();

    public abstract void layoutVariableViews(MessageInfo msg, int position);

    /**
     * The row's root must be a LinearLayout for the cast below. Own messages align to the end and
     * others to the start, and the bubble background follows the same choice before the subclass
     * fills the content.
     */
    public void layoutViews(MessageInfo msg, int position) {
        ((LinearLayout) rootView).setGravity(msg.isSelf() ? Gravity.END : Gravity.START);
        msgContentFrame.setBackgroundResource(msg.isSelf() ? R.drawable.chat_bubble_self : R.drawable.chat_bubble_other);
        layoutVariableViews(msg, position);
    }
}

/*
 * Shows a text message's body: text from the message's extra is rendered through the emoji
 * manager, and text containing "http" also gets a CircleMovementMethod and a long-click listener
 * that forwards to the adapter's item long-click callback. Font size and left or right colour then
 * come from the shared properties, where a zero value leaves the layout's default.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder;

import android.view.View;
import android.widget.TextView;

import com.tencent.qcloud.tuicore.kingutils.KingUtils;
import com.tencent.qcloud.tuicore.util.LogUtil;
import com.tencent.qcloud.tuicore.util.StringUtils;
import com.tencent.qcloud.tuicore.util.other.CircleMovementMethod;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.MessageInfo;
import com.tencent.qcloud.tuikit.tuichat.component.face.FaceManager;

/**
 * 文本消息
 */
public class MessageTextHolder extends MessageContentHolder {

    /**
     * Found in initVariableViews; layoutVariableViews dereferences it, so binding needs that
     * lookup to have run first.
     */
    private TextView msgBodyText;

    public MessageTextHolder(View itemView) {
        super(itemView);
        KingUtils.rootView(itemView);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.message_adapter_content_text;
    }

    @Override
    public void initVariableViews() {
        msgBodyText = rootView.findViewById(R.id.msg_body_tv);
    }

    @Override
    public void layoutVariableViews(final MessageInfo msg, final int position) {
        msgBodyText.setVisibility(View.VISIBLE);
        // A recycled row drops the link handling of the message it showed before.
        msgBodyText.setOnLongClickListener(null);
        msgBodyText.setMovementMethod(null);
        // With a null extra, emoji and link handling are skipped and only the font settings below
        // run.
        if (msg.getExtra() != null) {
            LogUtil.e("ac-->连接:22222222222222");
            FaceManager.handlerEmojiText(msgBodyText, msg.getExtra().toString(), false);
            String content = msg.getExtra().toString();
            if (!StringUtils.isEmptyOrNull(content)) {
                // This is a plain substring test, so "https" and "http" inside a longer word both
                // match.
                if (content.contains("http")) {
                    // A new instance on each bind keeps this row's pass flag from being shared
                    // with a previously bound message.
                    final CircleMovementMethod circleMovementMethod = new CircleMovementMethod();
                    msgBodyText.setMovementMethod(circleMovementMethod);
                    msgBodyText.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            LogUtil.e("ac-->聊天框-->长按" + v.getId() + "--" + circleMovementMethod.isPassToTv());
                            if (onItemLongClickListener != null) {
                                onItemLongClickListener.onMessageLongClick(v, position, msg);
                            }
                            circleMovementMethod.setPassToTv(true);
                            // Returning false leaves the long click unconsumed, so the view's
                            // other long-press handling still runs.
                            return false;
                        }
                    });
                }
            }

        }

        // Zero means "not configured"; with size 0 the layout's size stays, and otherwise the
        // value is applied in scaled pixels.
        if (properties.getChatContextFontSize() != 0) {
            msgBodyText.setTextSize(properties.getChatContextFontSize());
        }
        // Outgoing messages take the right-side colour and incoming ones the left-side colour,
        // each skipped when it is 0.
        if (msg.isSelf()) {
            if (properties.getRightChatContentFontColor() != 0) {
                msgBodyText.setTextColor(properties.getRightChatContentFontColor());
            }
        } else {
            if (properties.getLeftChatContentFontColor() != 0) {
                msgBodyText.setTextColor(properties.getLeftChatContentFontColor());
            }
        }
    }

}

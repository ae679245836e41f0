package com.tencent.qcloud.tuikit.tuichat.bean;

import com.tencent.imsdk.v2.V2TIMMessage;

/**
 * A chat message as the message list shows it, made from the IM message.
 */
public class MessageInfo {
    private final V2TIMMessage timMessage;

    public MessageInfo(V2TIMMessage timMessage) {
        this.timMessage = timMessage;
    }

    public boolean isCustom() {
        return timMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM;
    }

    /** The text of a text message; null for other messages. */
    public Object getExtra() {
        return timMessage.getTextElem() == null ? null : timMessage.getTextElem().getText();
    }

    public boolean isSelf() {
        return timMessage.isSelf();
    }

    /** The bytes of a custom message; null for other messages. */
    public byte[] getCustomElemData() {
        return timMessage.getCustomElem() == null ? null : timMessage.getCustomElem().getData();
    }
}

// Stand-in for the IM SDK's V2TIMMessage (see IMServiceStandIn): a one-to-one text or custom message.
package com.tencent.imsdk.v2;

public class V2TIMMessage {
    public static final int V2TIM_ELEM_TYPE_TEXT = 1;
    public static final int V2TIM_ELEM_TYPE_CUSTOM = 2;

    /** Receive options of a user's messages (setC2CReceiveMessageOpt). */
    public static final int V2TIM_RECEIVE_MESSAGE = 0;
    public static final int V2TIM_RECEIVE_NOT_NOTIFY_MESSAGE = 2;

    String msgID;
    boolean self;
    int elemType;
    V2TIMTextElem textElem;
    V2TIMCustomElem customElem;

    public String getMsgID() {
        return msgID;
    }

    public boolean isSelf() {
        return self;
    }

    public int getElemType() {
        return elemType;
    }

    public V2TIMTextElem getTextElem() {
        return textElem;
    }

    public V2TIMCustomElem getCustomElem() {
        return customElem;
    }

    /** The copy that the other side keeps. */
    V2TIMMessage mirror() {
        V2TIMMessage m = new V2TIMMessage();
        m.msgID = msgID;
        m.self = false;
        m.elemType = elemType;
        m.textElem = textElem;
        m.customElem = customElem;
        return m;
    }
}

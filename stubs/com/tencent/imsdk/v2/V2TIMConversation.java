// Stand-in for the IM SDK's V2TIMConversation (see IMServiceStandIn): one side's view of a
// one-to-one conversation ("c2c_" + the other user's id): pinned or not, receive option.
package com.tencent.imsdk.v2;

public class V2TIMConversation {
    boolean pinned;
    int recvOpt;

    public boolean isPinned() {
        return pinned;
    }

    /** One of V2TIMMessage.V2TIM_RECEIVE_MESSAGE, V2TIM_RECEIVE_NOT_NOTIFY_MESSAGE. */
    public int getRecvOpt() {
        return recvOpt;
    }
}

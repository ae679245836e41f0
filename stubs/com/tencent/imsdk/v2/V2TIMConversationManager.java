// Stand-in for the IM SDK's V2TIMConversationManager (see IMServiceStandIn): read, pin and delete
// the logged-in user's one-to-one conversations ("c2c_" + user id). Results arrive on the main thread.
package com.tencent.imsdk.v2;

public class V2TIMConversationManager {
    static final V2TIMConversationManager instance = new V2TIMConversationManager();

    public void getConversation(String conversationID, V2TIMValueCallback<V2TIMConversation> callback) {
        IMServiceStandIn.call(me -> IMServiceStandIn.conversationInfo(me, conversationID), callback);
    }

    public void pinConversation(String conversationID, boolean isPinned, V2TIMCallback callback) {
        IMServiceStandIn.call(me -> IMServiceStandIn.pin(me, conversationID, isPinned), callback);
    }

    /** Deletes the conversation and this side's copy of its messages. */
    public void deleteConversation(String conversationID, V2TIMCallback callback) {
        IMServiceStandIn.call(me -> IMServiceStandIn.deleteConversation(me, conversationID), callback);
    }
}

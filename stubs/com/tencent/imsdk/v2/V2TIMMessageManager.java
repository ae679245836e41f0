// Stand-in for the IM SDK's V2TIMMessageManager (see IMServiceStandIn): one-to-one history and
// the receive option of users' messages. Results arrive on the main thread.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

public class V2TIMMessageManager {
    static final V2TIMMessageManager instance = new V2TIMMessageManager();

    /** Newest first: up to count messages older than lastMsg (from the newest when lastMsg is null). */
    public void getC2CHistoryMessageList(String userID, int count, V2TIMMessage lastMsg, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        IMServiceStandIn.call(me -> IMServiceStandIn.history(me, userID, count, lastMsg), callback);
    }

    /** opt: V2TIMMessage.V2TIM_RECEIVE_MESSAGE or V2TIM_RECEIVE_NOT_NOTIFY_MESSAGE. */
    public void setC2CReceiveMessageOpt(List<String> userIDList, int opt, V2TIMCallback callback) {
        List<String> ids = new ArrayList<>(userIDList);
        IMServiceStandIn.call(me -> IMServiceStandIn.setRecvOpt(me, ids, opt), callback);
    }
}

// Stand-in for the IM SDK's V2TIMFriendshipManager (see IMServiceStandIn): the logged-in user's
// friend list (add, delete, remark) and blacklist. Results arrive on the main thread.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

public class V2TIMFriendshipManager {
    static final V2TIMFriendshipManager instance = new V2TIMFriendshipManager();

    /**
     * The list is built at once on the calling thread, and only the callback waits for the main
     * thread, whereas the SDK fetches the list asynchronously.
     */
    public void getFriendList(V2TIMValueCallback<List<V2TIMFriendInfo>> callback) {
        IMServiceStandIn.call(IMServiceStandIn::friends, callback);
    }

    public void addFriend(V2TIMFriendAddApplication application, V2TIMValueCallback<V2TIMFriendOperationResult> callback) {
        String id = application.userID;
        IMServiceStandIn.call(me -> IMServiceStandIn.addFriend(me, id), callback);
    }

    /** deleteType: V2TIMFriendInfo.V2TIM_FRIEND_TYPE_SINGLE (from my list) or _BOTH. */
    public void deleteFromFriendList(List<String> userIDList, int deleteType, V2TIMValueCallback<List<V2TIMFriendOperationResult>> callback) {
        List<String> ids = new ArrayList<>(userIDList);
        IMServiceStandIn.call(me -> IMServiceStandIn.deleteFriends(me, ids, deleteType), callback);
    }

    /** Sets the remark of the friend info.getUserID(). */
    public void setFriendInfo(V2TIMFriendInfo info, V2TIMCallback callback) {
        V2TIMFriendInfo copy = new V2TIMFriendInfo();
        copy.userID = info.userID;
        copy.friendRemark = info.friendRemark;
        IMServiceStandIn.call(me -> IMServiceStandIn.setRemark(me, copy), callback);
    }

    public void addToBlackList(List<String> userIDList, V2TIMValueCallback<List<V2TIMFriendOperationResult>> callback) {
        List<String> ids = new ArrayList<>(userIDList);
        IMServiceStandIn.call(me -> IMServiceStandIn.block(me, ids, true), callback);
    }

    public void deleteFromBlackList(List<String> userIDList, V2TIMValueCallback<List<V2TIMFriendOperationResult>> callback) {
        List<String> ids = new ArrayList<>(userIDList);
        IMServiceStandIn.call(me -> IMServiceStandIn.block(me, ids, false), callback);
    }

    public void getBlackList(V2TIMValueCallback<List<V2TIMFriendInfo>> callback) {
        IMServiceStandIn.call(IMServiceStandIn::blacklist, callback);
    }
}

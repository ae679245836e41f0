// Stand-in for the IM SDK's V2TIMManager (native SDK + the vendor's IM service; see IMServiceStandIn):
// login with the stand-in's userSig, logout, profiles, one-to-one text and custom messages, and the
// friendship / message / conversation managers. Results arrive on the main thread.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

public class V2TIMManager {
    private static final V2TIMManager instance = new V2TIMManager();

    private volatile String loginUser;

    public static V2TIMManager getInstance() {
        return instance;
    }

    public static V2TIMFriendshipManager getFriendshipManager() {
        return V2TIMFriendshipManager.instance;
    }

    public static V2TIMMessageManager getMessageManager() {
        return V2TIMMessageManager.instance;
    }

    public static V2TIMConversationManager getConversationManager() {
        return V2TIMConversationManager.instance;
    }

    /** Accepts only IMServiceStandIn.userSig(userID); else onError(70001, ...). */
    public void login(String userID, String userSig, V2TIMCallback callback) {
        if (userID == null || userID.isEmpty() || userSig == null || !userSig.equals(IMServiceStandIn.userSig(userID))) {
            IMServiceStandIn.post(() -> callback.onError(IMServiceStandIn.ERR_USER_SIG, "userSig is invalid or expired"));
            return;
        }
        IMServiceStandIn.ensureAccount(userID);
        loginUser = userID;
        IMServiceStandIn.post(callback::onSuccess);
    }

    public void logout(V2TIMCallback callback) {
        loginUser = null;
        if (callback != null) IMServiceStandIn.post(callback::onSuccess);
    }

    /** The logged-in user's IM id, null when logged out. */
    public String getLoginUser() {
        return loginUser;
    }

    public void getUsersInfo(List<String> userIDList, V2TIMValueCallback<List<V2TIMUserFullInfo>> callback) {
        List<String> ids = new ArrayList<>(userIDList);
        IMServiceStandIn.call(me -> IMServiceStandIn.profiles(ids), callback);
    }

    public void setSelfInfo(V2TIMUserFullInfo info, V2TIMCallback callback) {
        V2TIMUserFullInfo copy = info.copy();
        IMServiceStandIn.call(me -> IMServiceStandIn.setProfile(me, copy), callback);
    }

    /** Returns the message id, null when refused. */
    public String sendC2CTextMessage(String text, String userID, V2TIMValueCallback<V2TIMMessage> callback) {
        V2TIMMessage m = IMServiceStandIn.call(me -> IMServiceStandIn.send(me, userID, new V2TIMTextElem(text), null), callback);
        return m == null ? null : m.getMsgID();
    }

    /** Returns the message id, null when refused. */
    public String sendC2CCustomMessage(byte[] customData, String userID, V2TIMValueCallback<V2TIMMessage> callback) {
        V2TIMMessage m = IMServiceStandIn.call(me -> IMServiceStandIn.send(me, userID, null, new V2TIMCustomElem(customData)), callback);
        return m == null ? null : m.getMsgID();
    }
}

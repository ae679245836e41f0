// Stand-in for the IM SDK's V2TIMFriendInfo (see IMServiceStandIn): one entry of the friend list or
// the blacklist; also what setFriendInfo takes (user id + remark).
package com.tencent.imsdk.v2;

public class V2TIMFriendInfo {
    /** deleteFromFriendList types: only from my list, or from both lists. */
    public static final int V2TIM_FRIEND_TYPE_SINGLE = 1;
    public static final int V2TIM_FRIEND_TYPE_BOTH = 2;

    String userID;
    String friendRemark;
    V2TIMUserFullInfo userProfile;

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getFriendRemark() {
        return friendRemark;
    }

    public void setFriendRemark(String friendRemark) {
        this.friendRemark = friendRemark;
    }

    public V2TIMUserFullInfo getUserProfile() {
        return userProfile;
    }
}

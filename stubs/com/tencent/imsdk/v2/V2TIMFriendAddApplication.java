// Stand-in for the IM SDK's V2TIMFriendAddApplication (see IMServiceStandIn): a friend request.
package com.tencent.imsdk.v2;

public class V2TIMFriendAddApplication {
    String userID;

    public V2TIMFriendAddApplication(String userID) {
        this.userID = userID;
    }
}

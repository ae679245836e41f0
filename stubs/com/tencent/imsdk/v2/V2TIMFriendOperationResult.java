// Stand-in for the IM SDK's V2TIMFriendOperationResult (see IMServiceStandIn): the outcome of a
// friend or blacklist operation for one user; result code 0 is success.
package com.tencent.imsdk.v2;

public class V2TIMFriendOperationResult {
    int resultCode;
    String resultInfo;

    V2TIMFriendOperationResult(int resultCode, String resultInfo) {
        this.resultCode = resultCode;
        this.resultInfo = resultInfo;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getResultInfo() {
        return resultInfo;
    }
}

// Stand-in for the IM SDK's V2TIMUserFullInfo (see IMServiceStandIn): a user's profile. setSelfInfo
// changes only the nickname, and only when the caller set one.
package com.tencent.imsdk.v2;

import java.util.HashMap;
import java.util.Map;

public class V2TIMUserFullInfo {
    String nickName;
    String faceUrl;
    Map<String, byte[]> customInfo;

    public String getNickName() {
        return nickName;
    }

    public void setNickname(String nickName) {
        this.nickName = nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    /** No part of the app sets a signature, so there is none. */
    public String getSelfSignature() {
        return null;
    }

    public Map<String, byte[]> getCustomInfo() {
        return customInfo == null ? new HashMap<>() : customInfo;
    }

    V2TIMUserFullInfo copy() {
        V2TIMUserFullInfo c = new V2TIMUserFullInfo();
        c.nickName = nickName;
        c.faceUrl = faceUrl;
        c.customInfo = customInfo == null ? null : new HashMap<>(customInfo);
        return c;
    }
}

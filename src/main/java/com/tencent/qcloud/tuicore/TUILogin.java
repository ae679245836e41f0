package com.tencent.qcloud.tuicore;

import com.tencent.imsdk.v2.V2TIMManager;

/**
 * The logged-in IM user, as the IM SDK knows it.
 */
public class TUILogin {
    public static String getUserId() {
        return V2TIMManager.getInstance().getLoginUser();
    }
}

package com.tencent.qcloud.tuicore.been;

import java.io.Serializable;

/**
 * The result of sys/phoneLoginbypwd: the user, the token for X-Access-Token and the IM userSig
 * (DES-encrypted, UserInfo decrypts it).
 */
public class LoginBeen implements Serializable {

    private UserInfo userInfo;
    private String token;
    private String userSig;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public String getToken() {
        return token;
    }

    public String getUserSig() {
        return userSig;
    }
}

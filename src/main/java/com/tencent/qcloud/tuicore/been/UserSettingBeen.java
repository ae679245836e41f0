package com.tencent.qcloud.tuicore.been;

import java.io.Serializable;

/**
 * A user's privacy settings (sys/sysUserSetting/queryByUserName): "1" shows the QR code or the id
 * on the user's home page.
 */
public class UserSettingBeen implements Serializable {
    private String showQrCode;
    private String showId;

    public String getShowQrCode() {
        return showQrCode;
    }

    public String getShowId() {
        return showId;
    }
}

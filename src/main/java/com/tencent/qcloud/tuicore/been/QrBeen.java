package com.tencent.qcloud.tuicore.been;

import java.io.Serializable;

/**
 * What a QR card carries (QrDialog): the id of a friend or group, and type 0 friend, otherwise group.
 */
public class QrBeen implements Serializable {
    private String id;
    private int type;

    public QrBeen(String id, int type) {
        this.id = id;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }
}

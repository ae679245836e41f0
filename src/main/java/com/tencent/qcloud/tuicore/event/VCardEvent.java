/*
 * Wraps a string payload in an event that gets a random UUID when constructed, so two events
 * carrying equal data still have different ids.
 */
package com.tencent.qcloud.tuicore.event;

import java.util.UUID;

public class VCardEvent {
    private String uuid;
    private String data;

    public VCardEvent(String data) {
        this.data = data;
        uuid = UUID.randomUUID().toString();
    }

    public String getData() {
        return data;
    }

    public String getUuid() {
        return uuid;
    }
}

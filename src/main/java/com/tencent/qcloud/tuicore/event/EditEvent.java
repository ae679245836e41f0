package com.tencent.qcloud.tuicore.event;

/**
 * Event telling that a part of the profile was edited (e.g. "certification").
 */
public class EditEvent {
    private String type;

    public EditEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}

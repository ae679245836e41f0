package com.tencent.qcloud.tuicore.event;

/**
 * Event to the My tab; code "refresh" reloads the profile.
 */
public class MyFragmentEvent {
    private String code;

    public MyFragmentEvent(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}

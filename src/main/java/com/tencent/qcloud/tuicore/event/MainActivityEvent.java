package com.tencent.qcloud.tuicore.event;

/**
 * Event to the main and login screens: code "1" = a request failed (url, msg), "out" = the
 * account is gone.
 */
public class MainActivityEvent {
    private String code;
    private String url;
    private String msg;

    public MainActivityEvent(String code) {
        this.code = code;
    }

    public MainActivityEvent(String code, String url, String msg) {
        this.code = code;
        this.url = url;
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public String getUrl() {
        return url;
    }

    public String getMsg() {
        return msg;
    }
}

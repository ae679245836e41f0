package com.tencent.qcloud.tuicore.event;

/**
 * App-wide event: a type ("add_attention", "delete_attention", ...) and its data.
 */
public class GlobalEvent {
    private String type;
    private String data;

    public GlobalEvent(String type, String data) {
        this.type = type;
        this.data = data;
    }

    public String getType() {
        return type;
    }

    public String getData() {
        return data;
    }
}

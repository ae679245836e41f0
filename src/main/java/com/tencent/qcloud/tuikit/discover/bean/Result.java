/*
 * Holds one reply as read-only values: a success flag, a message, a numeric code, a payload of
 * type T and a timestamp. Fields missing from the reply keep Java defaults of false, 0 or null.
 */
package com.tencent.qcloud.tuikit.discover.bean;

/**
 * The backend's reply envelope as the moments API reads it.
 */
public class Result<T> {
    private boolean success;
    private String message;
    private int code;
    private T result;
    private long timestamp;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }

    public T getResult() {
        return result;
    }

    public long getTimestamp() {
        return timestamp;
    }
}

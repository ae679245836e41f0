package com.tencent.qcloud.tuicore.httpnew;

import java.io.Serializable;

/**
 * The backend's envelope {"success","code","message","result","timestamp"}. getData() and
 * getResult() both give "result"; the code is kept as text ("200").
 */
public class ResponseBean<T> implements Serializable {
    private boolean success;
    private String code;
    private String message;
    private T result;
    private long timestamp;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getResult() {
        return result;
    }

    public T getData() {
        return result;
    }
}

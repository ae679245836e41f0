package com.tencent.qcloud.tuicore.httpnew;

import java.io.Serializable;

/**
 * The backend's envelope {"success","code","message","result","timestamp"} (JsonCallback checks
 * "success" in the reply itself). getData() and getResult() both give "result"; the code is kept as
 * text ("200").
 */
public class ResponseBean<T> implements Serializable {
    private String code;
    private String message;
    private T result;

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

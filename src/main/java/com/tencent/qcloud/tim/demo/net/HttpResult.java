/*
 * Generic response envelope the server wraps every reply in, with the payload typed as T. Callers
 * should judge the outcome by isSuccess, which needs both an accepted code and the success flag.
 */
package com.tencent.qcloud.tim.demo.net;

public class HttpResult<T> {

    // token失效
    public static final int HTTP_RESULT_CODE_TOKEN_INVALID = -1;

    // 请求成功
    public static final int HTTP_RESULT_CODE_SUCCESS = 200;

    private int code;
    private String message;
    private String error;
    private T result;
    private boolean success;
    private long timestamp;

    public T getResult() {
        return result;
    }

    public int getCode() {
        return code;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean isSuccess() {
        // Both checks must hold: code 200 with success false gives false, and code 500 with
        // success true also gives false; code 0 or 200 with success true gives true.
        return (getCode() == 0 || code == HTTP_RESULT_CODE_SUCCESS) && success;
    }

    public String getMessage() {
        return message;
    }

    public boolean getSuccess() {
        return success;
    }

    public String getError() {
        return error;
    }

    @Override
    public String toString() {
        return "{" +
                "\"errorCode\":\"" + code + "\"" +
                ", \"success\":\"" + success + "\"" +
                ", \"msg\":\"" + message + "\"" +
                ", \"data\":" + result +
                '}';
    }
}

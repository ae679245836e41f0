package com.tencent.qcloud.tim.demo.net;

/**
 * A reply that the server refused: its code and message.
 */
public class ApiException extends RuntimeException {
    private final int errorCode;

    public ApiException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}

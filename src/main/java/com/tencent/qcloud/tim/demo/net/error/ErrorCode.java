package com.tencent.qcloud.tim.demo.net.error;

public enum ErrorCode {
    EMPTY_RESULT(0, "没有数据"),
    DECRYPT_RESULT(10001, "解密失败"),
    PARSE_ERROR(10002, "数据解析异常！"),
    PARSE_NO_PERMISSION(10003, "您没有权限访问此服务"),
    /**
     * These three codes share one user-facing message, so callers can tell them apart only by
     * code.
     */
    NET_CHANNEL_INVALID(10004, "网络异常，请检查您的网络"),
    NET_UNAVAILABLE(10005, "网络异常，请检查您的网络"),
    SOCKET_DISCONNECTED(10006, "网络异常，请检查您的网络"),

    /**
     * Returned by valueOf(int) for any code not listed above.
     */
    UNKNOWN(-1, "unknown");

    private int code;
    private String msg;

    /**
     * Parameterized constructor
     * @param value code value
     * @param msg   code message
     */
    private ErrorCode(int value, String msg) {
        this.code = value;
        this.msg = msg;
    }

    public int getValue() {
        return this.code;
    }

    /**
     * Decimal form of the code, e.g. "10002" for PARSE_ERROR.
     */
    public String getStringValue() {
        return String.valueOf(code);
    }

    public String getMessage() {
        return msg;
    }

    /**
     * Get the error code matching the given code number
     * @param value code number
     * @return matching error code, or UNKNOWN if none matches
     */
    public static ErrorCode valueOf(int value) {
        for(ErrorCode errorCode : ErrorCode.values()){
            if(value == errorCode.getValue()) return errorCode;
        }
        return UNKNOWN;
    }
}

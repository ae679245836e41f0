// Stand-in for OkGo's Response (the OkGo library is not served by any registry here): what the app's
// JsonCallback hands to onSuccess/onError. The HTTP work itself is done by OkHttp in tuicore.httpnew.OkUtil.
package com.lzy.okgo.model;

public class Response<T> {
    private T body;
    private int code = -1;
    private String message;
    private Throwable exception;

    public static <T> Response<T> success(T body, int code, String message) {
        Response<T> r = new Response<>();
        r.body = body;
        r.code = code;
        r.message = message;
        return r;
    }

    /** body: what could be parsed of the reply (null when none came), exception: why the call failed. */
    public static <T> Response<T> error(T body, int code, String message, Throwable exception) {
        Response<T> r = success(body, code, message);
        r.exception = exception;
        return r;
    }

    /** The parsed reply. */
    public T body() {
        return body;
    }

    /** The HTTP status, -1 when no reply came. */
    public int code() {
        return code;
    }

    public String message() {
        return message;
    }

    public Throwable getException() {
        return exception;
    }
}

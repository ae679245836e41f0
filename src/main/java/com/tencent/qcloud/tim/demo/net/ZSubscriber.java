/*
 * Base Rx consumer that routes request errors to handlers subclasses can override. Subclasses
 * implement accept for success values and call onError for failures. onError first checks the
 * message text for connection-style failures and, on a match, only notifies the application.
 * Otherwise it dispatches by exception type to token-expiry, API-error, connection, timeout or
 * generic handling, and any exception thrown along the way is caught and printed.
 */
package com.tencent.qcloud.tim.demo.net;

import com.tencent.qcloud.tim.demo.utils.Logger;
import com.tencent.qcloud.tuicore.base.BaseApplication;

import io.reactivex.rxjava3.functions.Consumer;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

public abstract class ZSubscriber<T> implements Consumer<T> {

    public void onError(Throwable e) {
        // A null throwable or message becomes an empty string so the substring checks below never
        // run on null.
        String message = e == null || e.getMessage() == null ? "" : e.getMessage();

        // Matched messages skip logging and the type dispatch entirely, e.g. an
        // UnknownHostException saying "Unable to resolve host ..." never reaches
        // onConnectException here.
        if (errorNeedSkipDomain(message)) {
            BaseApplication.instance().onConnectException(false, true);
            return;
        }

        try {
            Logger.e("请求错误：" + e.getMessage());
            if (e instanceof ApiException) {
                ApiException apiException = (ApiException) e;
                if (BaseApplication.instance().isTokenInvalidCode(apiException.getErrorCode())) {// token过期

                    onTokenInvalid();
                } else {
                    handleApiError(apiException.getErrorCode(), apiException.getMessage());
                }
            } else if (e instanceof HttpException) {
                HttpException httpException = (HttpException) e;
                int code = httpException.code();
                // Only token-invalid HTTP codes are acted on; any other HTTP error is only logged.
                if (BaseApplication.instance().isTokenInvalidCode(code)) {// token过期
                    onTokenInvalid();
                }
            } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
                BaseApplication.instance().onConnectException(false, true);
                onConnectException();
            } else if (e instanceof SocketTimeoutException) {
                onSocketTimeoutException();
            } else {
                handleThrowable(e);
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }


    }

    public static boolean errorNeedSkipDomain(String message) {
        // Plain substring tests on the message; the caller must pass a non-null string.
        return message.contains("Unable to resolve host") || message.contains("Failed to connect")
                || message.contains("Connection reset") || message.contains("Expected BEGIN_OBJECT")
                || message.contains("404 Not Found") || message.contains("405 Not Allowed");
    }


    protected void onConnectException() {
        if (Logger.debugMode) {
            Logger.e("onConnectException");
        }
    }

    protected void onSocketTimeoutException() {
        if (Logger.debugMode) {
            Logger.e("网络超时");
        }
    }

    protected void onTokenInvalid() {
        BaseApplication.instance().onTokenInvalid();
    }

    protected void handleApiError(int code, String message) {
        Logger.e(String.format("%s", message));
    }

    private void handleThrowable(Throwable e) {
        if (Logger.debugMode && e != null) {
            Logger.e(e.getMessage());
        }
    }

}

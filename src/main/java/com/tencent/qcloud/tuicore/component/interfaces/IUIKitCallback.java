package com.tencent.qcloud.tuicore.component.interfaces;

/**
 * Result of an asynchronous UI-kit call.
 */
public interface IUIKitCallback<T> {
    void onSuccess(T data);

    void onError(String module, int errCode, String errMsg);
}

/*
 * Ends the request named by requestID with a result or an error.
 */
package com.tencent.qcloud.tim.demo.net.callback;

import java.util.HashMap;

public interface IRequestCallBack {
    void onSuccess(String requestID, Object result, HashMap extra);

    void onFail(String requestID, String errorCode, String errorMsg, HashMap extra);
}

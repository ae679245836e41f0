/*
 * Reports a request's progress as bytes written out of contentLength.
 */
package com.tencent.qcloud.tim.demo.net.callback;

public interface IProgressCallBack {
    void onProgress(String requestID, long bytesWrite, long contentLength, boolean done);
}

package com.tencent.qcloud.tim.demo.net;

import com.tencent.qcloud.tim.demo.net.callback.IRequestUICallBack;
import com.tencent.qcloud.tim.demo.net.task.MyRunnable;

/**
 * Base for request tasks. Each task carries a request id, URL and body parameters, and a UI
 * callback.
 */
public abstract class MyRequestRunnable extends MyRunnable {

    protected String requestID;
    protected ParamsArrayList urlParams;
    protected ParamsArrayList bodyParams;
    protected IRequestUICallBack callback;

    public MyRequestRunnable(String requestID, String tag, ParamsArrayList urlParams, ParamsArrayList bodyParams, IRequestUICallBack callback) {
        super(tag);
        this.requestID = requestID;
        this.urlParams = urlParams;
        this.bodyParams = bodyParams;
        this.callback = callback;
    }

    @Override
    public boolean cancel() {
        // Cancels the RequestManager entry of this request first (keyed by request id), so both
        // that request and this task are marked cancelled.
        RequestManager.getInstance().cancel(requestID);
        return super.cancel();
    }

    @Override
    public void onCancelled() {
    }

}

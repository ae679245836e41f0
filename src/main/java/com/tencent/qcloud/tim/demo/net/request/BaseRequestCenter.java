/*
 * Base for classes that group related requests: execute hands a MyRunnable to the AsyncTaskManager
 * singleton under a requestID, and the clear methods pass straight through to that same manager.
 * Its IRequestCallBack methods do nothing, so subclasses override the ones they need.
 */
package com.tencent.qcloud.tim.demo.net.request;

import com.tencent.qcloud.tim.demo.net.callback.IRequestCallBack;
import com.tencent.qcloud.tim.demo.net.task.AsyncTaskManager;
import com.tencent.qcloud.tim.demo.net.task.MyRunnable;

import java.util.HashMap;

/**
 * 仓库的封装， 具体需求具体实现
 */

public class BaseRequestCenter implements IRequestCallBack {

    protected void execute(String requestID, MyRunnable runnable) {
        AsyncTaskManager.getInstance().executeTask(requestID, runnable);
    }

    public void test() {

    }

    public void clearQueue() {
        AsyncTaskManager.getInstance().clearQueue();
    }

    /**
     * Forwards wholeTag unchanged to the manager's method of the same name.
     */
    public void clearTasksByWholeTag(String wholeTag) {
        AsyncTaskManager.getInstance().clearTasksByWholeTag(wholeTag);
    }

    /**
     * Forwards startTag unchanged to the manager's method of the same name.
     */
    public void clearTasksByStartTag(String startTag) {
        AsyncTaskManager.getInstance().clearTasksByStartTag(startTag);
    }

    @Override
    public void onSuccess(String requestID, Object result, HashMap extra) {

    }

    @Override
    public void onFail(String requestID, String errorCode, String errorMsg, HashMap extra) {

    }
}

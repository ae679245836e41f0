/*
 * Base class for work run by BaseAsyncTask. It holds a tag, a cancel flag and the lifecycle state
 * that the task writes into it.
 */
package com.tencent.qcloud.tim.demo.net.task;

public abstract class MyRunnable implements Runnable {
    protected boolean isCancel = false;
    protected String tag;
    protected AsyncTaskState state;

    public MyRunnable(String tag) {
        this.tag = tag;
    }

    public void start() {
        // The flag is only checked here; calling run() directly ignores cancellation.
        if (!isCancel) {
            run();
        }
    }

    /**
     * 若不能完全取消，则返回false，否则返回true
     */
    public boolean cancel() {
        isCancel = true;
        return true;
    }

    /**
     * 若不能完全停止，则返回false，否则返回true
     */
    public boolean pause() {
        // The base version cannot stop, so it reports false.
        return false;
    }

    public void setState(AsyncTaskState state) {
        this.state = state;
    }

    public AsyncTaskState getState() {
        return state;
    }

    public void onCancelled() {}

    public void onPause() {}
}

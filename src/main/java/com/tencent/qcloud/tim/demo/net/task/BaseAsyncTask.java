/*
 * Wraps a MyRunnable in an Android AsyncTask, copying each lifecycle stage into the runnable's
 * state and reporting the stage's ordinal to a callback. The stages run in this order: CREATE in
 * the constructor, PREPARE before execution, RUNNING on the worker thread, then COMPLETE or CANCEL
 * on the main thread. The tag checks let the manager find tasks by exact tag or by prefix.
 */
package com.tencent.qcloud.tim.demo.net.task;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.tencent.qcloud.tim.demo.net.callback.IActionCallBack;

import java.util.HashMap;

public class BaseAsyncTask extends AsyncTask {
    protected String mTag;
    protected MyRunnable mRun;
    private IActionCallBack mCallBack;

    public BaseAsyncTask(String tag, MyRunnable runnable, IActionCallBack callback) {
        super();
        this.mTag = tag;
        this.mRun = runnable;
        this.mCallBack = callback;
        // runnable must be non-null. CREATE is reported during construction, before the task is queued.
        mRun.setState(AsyncTaskState.CREATE);
        reportAction(AsyncTaskState.CREATE.ordinal(), this, null);
    }

    public MyRunnable getRunnable() {
        return mRun;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        mRun.setState(AsyncTaskState.PREPARE);
        reportAction(AsyncTaskState.PREPARE.ordinal(), this, null);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // Reported from the worker thread, so the callback runs off the main thread for this
        // stage.
        reportAction(AsyncTaskState.RUNNING.ordinal(), this, null);
        mRun.setState(AsyncTaskState.RUNNING);
        try {
            mRun.run();
        } catch (Exception e) {
            mRun.setState(AsyncTaskState.ERROR);
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        // Keeps ERROR instead of overwriting it, while the COMPLETE report below is still sent
        // either way.
        if (mRun.getState() != AsyncTaskState.ERROR) {
            mRun.setState(AsyncTaskState.COMPLETE);
        }
        reportAction(AsyncTaskState.COMPLETE.ordinal(), this, null);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        mRun.setState(AsyncTaskState.CANCEL);
        mRun.onCancelled();
        reportAction(AsyncTaskState.CANCEL.ordinal(), this, null);
    }

    public boolean compareWholeTag(String tag) {
        // Only the argument is checked for emptiness, so a null task tag gives false.
        return !TextUtils.isEmpty(tag) && tag.equals(mTag);
    }

    public boolean compareByStartTag(String tag) {
        // Only the task's own tag is checked; the argument is used as the prefix.
        return !TextUtils.isEmpty(mTag) && mTag.startsWith(tag);
    }

    protected void reportAction(int type, Object obj, HashMap extras) {
        if (mCallBack != null) {
            mCallBack.onActionCallBack(type, obj, extras);
        }
    }
}

/*
 * Re-delivers network callbacks on the Android main thread. onSuccess, onFail and onProgress may
 * be called on any thread; each packs its arguments into a HashMap and posts a Message to a
 * Handler bound to the main Looper. UIHandler then unpacks the map and calls onUIThreadSuccess,
 * onUIThreadFail or onUIProgress, so subclasses must implement the first two and may override the
 * third. The handler reaches this callback only through a weak reference, so a message that runs
 * after the callback has been garbage-collected is dropped without any call.
 */
package com.tencent.qcloud.tim.demo.net.callback;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * 做成UI线程回调， 省去用handler
 */

public abstract class IRequestUICallBack implements IRequestCallBack, IProgressCallBack {

    /**
     * Message.what codes that tell handleMessage which callback to unpack and call; any other code
     * goes to the default Handler handling.
     */
    private static final int REQUEST_SUCCESS = 1;
    private static final int REQUEST_FAIL = 2;
    private static final int REQUEST_PROGRESS = 3;

    /**
     * Bound to the main Looper no matter which thread constructs the callback, so handleMessage
     * and every onUI* method run on the main thread.
     */
    private final Handler mHandler = new UIHandler(Looper.getMainLooper(), this);

    @Override
    public void onSuccess(String requestID, Object result, HashMap extra) {
        // The map keys written here are the exact keys handleMessage reads back, so a rename must
        // be made in both places.
        Message message = Message.obtain();
        HashMap info = new HashMap();
        info.put("requestID", requestID);
        info.put("result", result);
        info.put("extra", extra);
        message.obj = info;
        message.what = REQUEST_SUCCESS;
        mHandler.sendMessage(message);
    }

    @Override
    public void onFail(String requestID, String errorCode, String errorMsg, HashMap extra) {
        Message message = Message.obtain();
        HashMap info = new HashMap();
        info.put("requestID", requestID);
        info.put("errorCode", errorCode);
        info.put("errorMsg", errorMsg);
        info.put("extra", extra);
        message.obj = info;
        message.what = REQUEST_FAIL;
        mHandler.sendMessage(message);
    }

    @Override
    public void onProgress(String requestID, long bytesWrite, long contentLength, boolean done) {
        Message message = Message.obtain();
        HashMap info = new HashMap();
        info.put("requestID", requestID);
        // The primitives are boxed to Long and Boolean here and unboxed by the (long) and
        // (boolean) casts in handleMessage, so the stored types must stay in step.
        info.put("bytesWrite", bytesWrite);
        info.put("contentLength", contentLength);
        info.put("done", done);
        message.obj = info;
        message.what = REQUEST_PROGRESS;
        mHandler.sendMessage(message);
    }

    /**
     * Default no-op; override to receive upload progress on the main thread.
     */
    public void onUIProgress(String requestID, long bytesWrite, long contentLength, boolean done) {

    }

    /**
     * Receives the values passed to onSuccess, delivered later on the main thread.
     */
    public abstract void onUIThreadSuccess(String requestID, Object result, HashMap extra);

    public abstract void onUIThreadFail(String requestID, String errorCode, String errorMsg, HashMap extra);

    /**
     * Static nested, so it holds no implicit reference to the enclosing callback; the only link is
     * the weak reference below.
     */
    private static class UIHandler extends Handler {

        /**
         * 防止内存泄漏
         */
        private final WeakReference<IRequestUICallBack> mUICallBackWeakReference;

        public UIHandler(Looper looper, IRequestUICallBack callBack) {
            super(looper);
            mUICallBackWeakReference = new WeakReference<>(callBack);
        }

        @Override
        public void handleMessage(Message msg) {
            // Null once the callback has been collected; each case then skips its call.
            IRequestUICallBack callBack = mUICallBackWeakReference.get();
            switch (msg.what) {
                case REQUEST_SUCCESS:
                    if (callBack != null) {
                        HashMap info = (HashMap) msg.obj;
                        // A null or empty map produces no callback.
                        if (info != null && info.size() > 0) {
                            String requestID = (String) info.get("requestID");
                            Object result = info.get("result");
                            HashMap extra = (HashMap) info.get("extra");
                            callBack.onUIThreadSuccess(requestID, result, extra);
                        }
                    }
                    break;
                case REQUEST_FAIL:
                    if (callBack != null) {
                        HashMap info = (HashMap) msg.obj;
                        if (info != null && info.size() > 0) {
                            String requestID = (String) info.get("requestID");
                            String errorCode = (String) info.get("errorCode");
                            String errorMsg = (String) info.get("errorMsg");
                            HashMap extra = (HashMap) info.get("extra");
                            callBack.onUIThreadFail(requestID, errorCode, errorMsg, extra);
                        }
                    }
                    break;
                case REQUEST_PROGRESS:
                    if (callBack != null) {
                        HashMap info = (HashMap) msg.obj;
                        if (info != null && info.size() > 0) {
                            String requestID = (String) info.get("requestID");
                            long bytesWrite = (long) info.get("bytesWrite");
                            long contentLength = (long) info.get("contentLength");
                            boolean done = (boolean) info.get("done");
                            callBack.onUIProgress(requestID, bytesWrite, contentLength, done);
                        }
                    }
                    break;
                default:
                    // Unrecognised what codes fall back to the Handler base behaviour.
                    super.handleMessage(msg);
            }

        }
    }

}

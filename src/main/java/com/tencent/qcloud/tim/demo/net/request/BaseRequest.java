/*
 * Base class for one HTTP request type that builds itself through the inherited
 * BokeRequest.Builder and sends through the RequestManager singleton, with itself as the callback.
 * A subclass sets mUrl, mMethod and mBodyType and implements the four-argument execute, usually by
 * calling getStringResponse, getInputResponse or getReaderResponse. Responses come back to
 * onSuccess, which turns a String body into success or failure from its JSON envelope and passes
 * streams and readers on unchanged. Results then go through onResult to reportSuccess, or through
 * reportFail, to the caller's mCallBack. retry() sends the same request again from the fields that
 * getStringResponse saved.
 */
package com.tencent.qcloud.tim.demo.net.request;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.qcloud.tim.demo.net.BokeRequest;
import com.tencent.qcloud.tim.demo.net.ClientConfig;
import com.tencent.qcloud.tim.demo.net.ParamsArrayList;
import com.tencent.qcloud.tim.demo.net.RequestManager;
import com.tencent.qcloud.tim.demo.net.RequestParams;
import com.tencent.qcloud.tim.demo.net.callback.IRequestCallBack;
import com.tencent.qcloud.tim.demo.net.error.ErrorCode;

import java.io.InputStream;
import java.io.Reader;
import java.util.HashMap;

public abstract class BaseRequest extends BokeRequest.Builder implements IRequestCallBack {

    private static final String TAG = BaseRequest.class.getSimpleName();

    public static long time = 0;

    protected ClientConfig config;
    protected String mUrl;
    protected String mMethod = "POST";
    protected int mBodyType = 3;
    protected ParamsArrayList mHeader;

    protected ParamsArrayList urlParams;
    protected ParamsArrayList bodyParams;

    protected IRequestCallBack mCallBack;
    /**
     * Starts at 1, so retry() resends once and then returns false: the first call lowers it from 1
     * to 0 and resends.
     */
    protected int retryTime = 1;
    protected String requestID;
    protected Object tag;

    public BaseRequest(IRequestCallBack callBack) {
        retryTime = 1;
        this.mCallBack = callBack;
    }

    /**
     * Hook for subclasses to transform parsed data before reporting; by default it forwards
     * unchanged.
     */
    public void onResult(String requestID, Object result, HashMap extra) {
        reportSuccess(requestID, result, extra);
    }

    protected void reportSuccess(String requestID, Object result, HashMap extra) {
        if (mCallBack != null) {
            mCallBack.onSuccess(requestID, result, extra);
        }
    }

    protected void reportFail(String requestID, String errorCode, String errorMsg, HashMap extra) {
        if (mCallBack != null) {
            mCallBack.onFail(requestID, errorCode, errorMsg, extra);
        }
    }

    /**
     * Overloads that leave out the tag use requestID as the tag; missing parameter lists become
     * null.
     */
    public void execute(String requestID) {
        execute(requestID, requestID, null, null);
    }

    public void execute(String requestID, Object tag) {
        execute(requestID, tag, null, null);
    }

    public void execute(String requestID, ParamsArrayList urlParams) {
        execute(requestID, requestID, urlParams, null);
    }

    public void execute(String requestID, Object tag, ParamsArrayList urlParams) {
        execute(requestID, tag, urlParams, null);
    }

    public void execute(String requestID, ParamsArrayList urlParams, ParamsArrayList bodyParams) {
        execute(requestID, requestID, urlParams, bodyParams);
    }

    public abstract void execute(String requestID, Object tag, ParamsArrayList urlParams, ParamsArrayList bodyParams);

    protected boolean retry() {
        if (retryTime > 0) {
            retryTime = retryTime - 1;
            // Rebuilds from the requestID, tag and params stored by getStringResponse.
            BokeRequest bokeRequest = createTask(requestID, tag, urlParams, bodyParams);
            RequestManager.getInstance().executeForResponseString(bokeRequest, getConfig(), this);
            return true;
        } else {
            return false;
        }
    }

    protected BokeRequest createTask(String requestID, Object tag, ParamsArrayList urlParams, ParamsArrayList bodyParams) {
        // Each setter configures this object as a builder; mBodyType is passed through to body()
        // as it stands.
        id(requestID);
        tag(tag);
        method(mMethod);
        url(mUrl, urlParams);
        header(getHeader());
        body(mBodyType, bodyParams);
        return build();
    }

    protected void getStringResponse(String requestID, Object tag, ParamsArrayList urlParams, ParamsArrayList bodyParams) {

        // Saved so that retry() can rebuild the same request.
        this.requestID = requestID;
        this.tag = tag;
        this.urlParams = urlParams;
        this.bodyParams = bodyParams;

        BokeRequest bokeRequest = createTask(requestID, tag, urlParams, bodyParams);
        RequestManager.getInstance().executeForResponseString(bokeRequest, getConfig(), this);

        // The log lists body params as key=value pairs, each followed by "&"; for a=1 and b=x it
        // prints "url:<url>?a=1&b=x&". The log tag is the request tag's toString().
        if(bodyParams != null) {
            StringBuilder stringBuilder = new StringBuilder();
            for (RequestParams param : bodyParams) {
                stringBuilder.append(param.mKey);
                stringBuilder.append("=");
                stringBuilder.append(param.mValue);
                stringBuilder.append("&");
            }
            Log.i(tag.toString() , "url:" + bokeRequest.getUrl() + "?" + stringBuilder.toString());
        }
    }

    protected void getInputResponse(String requestID, Object tag, ParamsArrayList urlParams, ParamsArrayList bodyParams) {
        BokeRequest bokeRequest = createTask(requestID, tag, urlParams, bodyParams);
        RequestManager.getInstance().executeForResponseInputStream(bokeRequest, getConfig(), this);
    }

    protected void getReaderResponse(String requestID, Object tag, ParamsArrayList urlParams, ParamsArrayList bodyParams) {
        BokeRequest bokeRequest = createTask(requestID, tag, urlParams, bodyParams);
        RequestManager.getInstance().executeForResponseReader(bokeRequest, getConfig(), this);
    }

    /**
     * 如果不是使用这种数据解析格式就需要重写这个方法
     * 解析和回调都不在主线程切换, 涉及UI的变更需要手动指定转变到主线程
     */
    @Override
    public void onSuccess(String requestID, Object result, HashMap extra) {
        try {
            if (result != null) {
                if (result instanceof String) {
                    Log.i(TAG, "requestID:" + requestID + "; result:" + result);
                    JSONObject resultJson = JSON.parseObject((String) result);
                    // A String response is read as a JSON envelope: "success" picks the branch,
                    // "result" is handed on as a string, and "code" and "message" become the
                    // failure code and message.
                    String errorCode = resultJson.getString("code");
                    String errorMsg = resultJson.getString("message");
                    Object resultData = resultJson.getString("result");
                    if (resultJson.getBoolean("success")) {
                        onResult(requestID, resultData, null);
                    } else {
                        reportFail(requestID, errorCode, errorMsg, null);
                    }
                } else if (result instanceof InputStream) {
                    // Stream and reader results skip parsing and go straight to onResult; a
                    // non-null result of any other type reports nothing.
                    onResult(requestID, result, null);
                } else if (result instanceof Reader) {
                    onResult(requestID, result, null);
                }
            } else {
                // Codes are reported as strings, so EMPTY_RESULT arrives as "0".
                reportFail(requestID, ErrorCode.EMPTY_RESULT.getValue() + "", ErrorCode.EMPTY_RESULT.getMessage(), extra);
            }
        } catch (Exception e) {
            // Any exception while parsing or reading the envelope, or thrown from onResult, is
            // reported as PARSE_ERROR with code "10002".
            reportFail(requestID, ErrorCode.PARSE_ERROR.getValue() + "", ErrorCode.PARSE_ERROR.getMessage(), extra);
        }
    }

    @Override
    public void onFail(String requestID, String errorCode, String errorMsg, HashMap extra) {
        reportFail(requestID, errorCode, errorMsg, extra);
    }

    protected ParamsArrayList getHeader() {
        // Lazily created so the clone below always has a list to copy.
        if (mHeader == null) {
            mHeader = new ParamsArrayList();
        }
        ParamsArrayList params = (ParamsArrayList) mHeader.clone();
        // Content-Type is added to the clone, not to mHeader itself.
        params.addString("Content-Type", "application/json");
        return params;
    }

    protected ClientConfig getConfig() {
        if (config == null) {
            config = new ClientConfig();
        }
        // Whatever getDefault() returns replaces the stored config on every call.
        config = config.getDefault();
        return config;
    }
}

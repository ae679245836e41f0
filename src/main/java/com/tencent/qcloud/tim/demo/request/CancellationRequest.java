/*
 * Requests the sys/zhuxiao endpoint on the configured API base and passes the server's reply back
 * unchanged. execute hands its arguments to the inherited getStringResponse. onResult forwards
 * whatever response object arrives to reportSuccess. An exception thrown synchronously is turned
 * into an ErrorCode.UNKNOWN failure.
 */
package com.tencent.qcloud.tim.demo.request;

import com.tencent.qcloud.tim.demo.net.ParamsArrayList;
import com.tencent.qcloud.tim.demo.net.callback.IRequestUICallBack;
import com.tencent.qcloud.tim.demo.net.error.ErrorCode;
import com.tencent.qcloud.tim.demo.net.request.BaseRequest;
import com.tencent.qcloud.tuicore.contstant.ApiConstant;

import java.util.HashMap;

/**
 * 注销账号
 */
public class CancellationRequest extends BaseRequest {
    private static final String TAG = CancellationRequest.class.getSimpleName();
    /**
     * 构造方法
     *
     * @param uiCallBack
     */
    public CancellationRequest(IRequestUICallBack uiCallBack) {
        super(uiCallBack);
        // The URL is fixed at construction, and mMethod is not set, so the base-class default
        // method applies.
        mUrl = ApiConstant.getApi() + "sys/zhuxiao";
    }

    @Override
    public void execute(String requestId, Object obj, ParamsArrayList urlParamsMap, ParamsArrayList bodyParamsMap) {
        try {
            getStringResponse(requestId, obj, urlParamsMap, bodyParamsMap);
        } catch (Exception e) {
            // After the stack trace is printed, the failure is reported with UNKNOWN's code as a
            // string and no extra data.
            e.printStackTrace();
            //未知错误
            reportFail(requestId, ErrorCode.UNKNOWN.getValue() + "", ErrorCode.UNKNOWN.getMessage(), null);
        }

    }

    @Override
    public void onResult(String requestId, Object object, HashMap mTags) {
        reportSuccess(requestId, object, mTags);
    }

}

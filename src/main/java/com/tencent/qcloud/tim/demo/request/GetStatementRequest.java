/*
 * Fetches sys/getshengming with GET and, unlike the agreement requests, reports the String reply
 * itself without parsing it into a model. A null or non-String reply becomes an EMPTY_RESULT
 * failure.
 */
package com.tencent.qcloud.tim.demo.request;

import com.tencent.qcloud.tim.demo.net.ParamsArrayList;
import com.tencent.qcloud.tim.demo.net.callback.IRequestCallBack;
import com.tencent.qcloud.tim.demo.net.error.ErrorCode;
import com.tencent.qcloud.tim.demo.net.request.BaseRequest;
import com.tencent.qcloud.tuicore.contstant.ApiConstant;

import java.util.HashMap;

/**
 * 免责声明
 */
public class GetStatementRequest extends BaseRequest {
    /**
     * 构造方法
     *
     * @param uiCallBack
     */
    public GetStatementRequest(IRequestCallBack uiCallBack) {
        super(uiCallBack);
        mMethod = "GET";
        mUrl = ApiConstant.getApi() + "sys/getshengming";
    }

    @Override
    public void execute(String requestId, Object obj, ParamsArrayList urlParamsMap, ParamsArrayList bodyParamsMap) {
        // Parameters pass straight to getStringResponse, and exceptions are not caught in this
        // method.
        getStringResponse(requestId, obj, urlParamsMap, bodyParamsMap);
    }

    @Override
    public void onResult(String requestId, Object object, HashMap mTags) {
        //请求成功
        if (object != null && object instanceof String) {
            // Callers receive the raw response text, so any JSON decoding is left to them.
            reportSuccess(requestId, object, mTags);
        } else {
            //返回为空
            reportFail(requestId, ErrorCode.EMPTY_RESULT.getValue() + "", ErrorCode.EMPTY_RESULT.getMessage(), null);
        }
    }

}

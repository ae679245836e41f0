/*
 * Fetches sys/getyhxy with GET and uses fastjson to parse a String reply into an AboutModel, which
 * is reported with the request's tags. Null or non-String replies are reported as EMPTY_RESULT,
 * whose numeric code is passed in its string form.
 */
package com.tencent.qcloud.tim.demo.request;

import com.alibaba.fastjson.JSON;
import com.tencent.qcloud.tim.demo.bean.AboutModel;
import com.tencent.qcloud.tim.demo.net.ParamsArrayList;
import com.tencent.qcloud.tim.demo.net.callback.IRequestCallBack;
import com.tencent.qcloud.tim.demo.net.error.ErrorCode;
import com.tencent.qcloud.tim.demo.net.request.BaseRequest;
import com.tencent.qcloud.tuicore.contstant.ApiConstant;

import java.util.HashMap;

/**
 * 用户协议
 */
public class GetUserAgreementRequest extends BaseRequest {
    /**
     * 构造方法
     *
     * @param uiCallBack
     */
    public GetUserAgreementRequest(IRequestCallBack uiCallBack) {
        super(uiCallBack);
        mMethod = "GET";
        // The URL is fixed when the object is built, and NetCenter creates a fresh instance for
        // each call, so each call reads the current API base.
        mUrl = ApiConstant.getApi() + "sys/getyhxy";
    }

    @Override
    public void execute(String requestId, Object obj, ParamsArrayList urlParamsMap, ParamsArrayList bodyParamsMap) {
        getStringResponse(requestId, obj, urlParamsMap, bodyParamsMap);
    }

    @Override
    public void onResult(String requestId, Object object, HashMap mTags) {
        //请求成功
        if (object != null && object instanceof String) {
            // The parsing matches the about request; only the endpoint differs.
            AboutModel aboutModel = JSON.parseObject(object.toString(), AboutModel.class);
            reportSuccess(requestId, aboutModel, mTags);
        } else {
            //返回为空
            reportFail(requestId, ErrorCode.EMPTY_RESULT.getValue() + "", ErrorCode.EMPTY_RESULT.getMessage(), null);
        }
    }

}

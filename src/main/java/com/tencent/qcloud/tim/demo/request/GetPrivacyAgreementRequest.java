/*
 * Fetches sys/getyyyszc with GET and reports the reply parsed into AboutModel, the same model the
 * about and user agreement requests use. Parsing happens only when the reply is a String; null or
 * any other type yields an EMPTY_RESULT failure.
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

public class GetPrivacyAgreementRequest extends BaseRequest {
    /**
     * 构造方法
     *
     * @param uiCallBack
     */
    public GetPrivacyAgreementRequest(IRequestCallBack uiCallBack) {
        super(uiCallBack);
        mMethod = "GET";
        // The URL is built once from the current API base, and mMethod GET replaces the base-class
        // setting.
        mUrl = ApiConstant.getApi() + "sys/getyyyszc";
    }

    @Override
    public void execute(String requestId, Object obj, ParamsArrayList urlParamsMap, ParamsArrayList bodyParamsMap) {
        getStringResponse(requestId, obj, urlParamsMap, bodyParamsMap);
    }

    @Override
    public void onResult(String requestId, Object object, HashMap mTags) {
        //请求成功
        if (object != null && object instanceof String) {
            // fastjson maps the reply's JSON fields onto AboutModel, and the result goes to
            // reportSuccess with the original tags.
            AboutModel aboutModel = JSON.parseObject(object.toString(), AboutModel.class);
            reportSuccess(requestId, aboutModel, mTags);
        } else {
            //返回为空
            reportFail(requestId, ErrorCode.EMPTY_RESULT.getValue() + "", ErrorCode.EMPTY_RESULT.getMessage(), null);
        }
    }

}

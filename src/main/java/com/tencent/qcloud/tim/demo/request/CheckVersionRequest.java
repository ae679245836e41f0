/*
 * Fetches sys/appUpdate with GET and uses fastjson to turn a String reply into a CheckVersionModel
 * before reporting success. execute passes all parameters straight to the inherited
 * getStringResponse. onResult reports either the parsed model or an EMPTY_RESULT failure.
 */
package com.tencent.qcloud.tim.demo.request;

import com.alibaba.fastjson.JSON;
import com.tencent.qcloud.tim.demo.bean.CheckVersionModel;
import com.tencent.qcloud.tim.demo.net.ParamsArrayList;
import com.tencent.qcloud.tim.demo.net.callback.IRequestCallBack;
import com.tencent.qcloud.tim.demo.net.error.ErrorCode;
import com.tencent.qcloud.tim.demo.net.request.BaseRequest;
import com.tencent.qcloud.tuicore.contstant.ApiConstant;

import java.util.HashMap;

/**
 * 版本检测
 */
public class CheckVersionRequest extends BaseRequest {
    /**
     * 构造方法
     *
     * @param uiCallBack
     */
    public CheckVersionRequest(IRequestCallBack uiCallBack) {
        super(uiCallBack);
        // The API base is read once here, so a later change to ApiConstant.getApi() does not
        // affect this instance.
        mMethod = "GET";
        mUrl = ApiConstant.getApi() + "sys/appUpdate";
    }

    @Override
    public void execute(String requestId, Object obj, ParamsArrayList urlParamsMap, ParamsArrayList bodyParamsMap) {
        getStringResponse(requestId, obj, urlParamsMap, bodyParamsMap);
    }

    @Override
    public void onResult(String requestId, Object object, HashMap mTags) {
        //请求成功
        if (object != null && object instanceof String) {
            // Only String replies are parsed. Null or any other type falls to the EMPTY_RESULT
            // branch, whose numeric code is sent as a string.
            CheckVersionModel versionModel = JSON.parseObject(object.toString(), CheckVersionModel.class);
            reportSuccess(requestId, versionModel, mTags);
        } else {
            //返回为空
            reportFail(requestId, ErrorCode.EMPTY_RESULT.getValue() + "", ErrorCode.EMPTY_RESULT.getMessage(), null);
        }
    }

}

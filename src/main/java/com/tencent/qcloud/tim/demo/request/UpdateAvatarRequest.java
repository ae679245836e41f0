/*
 * Calls sys/updateava and relays the reply unchanged to reportSuccess. Exceptions thrown by the
 * inherited getStringResponse are caught, printed and reported as an ErrorCode.UNKNOWN failure
 * with no extra data, so the caller gets a failure report instead of an exception.
 */
package com.tencent.qcloud.tim.demo.request;

import com.tencent.qcloud.tim.demo.net.ParamsArrayList;
import com.tencent.qcloud.tim.demo.net.callback.IRequestUICallBack;
import com.tencent.qcloud.tim.demo.net.error.ErrorCode;
import com.tencent.qcloud.tim.demo.net.request.BaseRequest;
import com.tencent.qcloud.tuicore.contstant.ApiConstant;

import java.util.HashMap;

/**
 * 更新头像
 */
public class UpdateAvatarRequest extends BaseRequest {
    private static final String TAG = UpdateAvatarRequest.class.getSimpleName();
    /**
     * 构造方法
     *
     * @param uiCallBack
     */
    public UpdateAvatarRequest(IRequestUICallBack uiCallBack) {
        super(uiCallBack);
        // The URL is built from the API base at construction, and the HTTP method is whatever the
        // base class sets.
        mUrl = ApiConstant.getApi() + "sys/updateava";
    }

    @Override
    public void execute(String requestId, Object obj, ParamsArrayList urlParamsMap, ParamsArrayList bodyParamsMap) {
        try {
            getStringResponse(requestId, obj, urlParamsMap, bodyParamsMap);
        } catch (Exception e) {
            e.printStackTrace();
            //未知错误
            reportFail(requestId, ErrorCode.UNKNOWN.getValue() + "", ErrorCode.UNKNOWN.getMessage(), null);
        }

    }

    @Override
    public void onResult(String requestId, Object object, HashMap mTags) {
        // There is no type or null check, so the raw response object reaches the callback.
        reportSuccess(requestId, object, mTags);
    }

}

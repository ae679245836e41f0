/*
 * Works as an RxJava mapping step that unwraps an HttpResult. It first copies the result's
 * timestamp into a serverTimestamp field of the payload, then logs the result as JSON in debug
 * mode. Finally it throws ApiException when the result is not successful, or returns the payload,
 * or the message when the payload is null.
 */
package com.tencent.qcloud.tim.demo.net;

import com.google.gson.Gson;
import com.tencent.qcloud.tim.demo.utils.Logger;
import com.tencent.qcloud.tim.demo.utils.ReflectionUtils;
import com.tencent.qcloud.tuicore.base.BaseApplication;

import io.reactivex.rxjava3.functions.Function;

import java.util.List;

public class HttpFileResultFunc implements Function<HttpResult<Object>, Object> {

    private String url;

    public HttpFileResultFunc(String url) {
        // The base URL is read once, at construction, and the full URL is used only as a label in
        // the debug log.
        this.url = BaseApplication.instance().getBaseUrl() + url;
    }

    @Override
    public Object apply(HttpResult<Object> httpResult) {
        Gson gson = new Gson();
        // The timestamp is stamped before serialization, so the logged JSON already shows it.
        invokeServerTimestampValue(httpResult);
        String json = gson.toJson(httpResult);
        if (Logger.debugMode) {
            Logger.e("%s 请求结果：%s", url, json);
        }
        // An exception thrown inside an RxJava map step ends the stream and reaches the
        // subscriber's error handler with this code and message.
        if (!httpResult.isSuccess()) {
            throw new ApiException(httpResult.getCode(), httpResult.getMessage());
        } else if (httpResult.getResult() == null) {
            return httpResult.getMessage();
        } else {
            return httpResult.getResult();
        }
    }

    private void invokeServerTimestampValue(HttpResult<Object> result) {
        try {
            Object data = result.getResult();
            // For a list, each element is stamped in turn. Any exception, for example from a null
            // element, silently ends the stamping, and apply still returns the result.
            if (data instanceof List) {
                List list = (List) data;
                if (list.size() > 0) {
                    for (Object object : list) {
                        Class cls = object.getClass();
                        ReflectionUtils.setField(cls, "serverTimestamp", object, result.getTimestamp());
                    }
                }
            } else {
                if (data != null) {
                    Class cls = data.getClass();
                    ReflectionUtils.setField(cls, "serverTimestamp", data, result.getTimestamp());
                }
            }
        } catch (Exception e) {

        }
    }

}

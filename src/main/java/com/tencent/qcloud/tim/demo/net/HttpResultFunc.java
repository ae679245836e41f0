package com.tencent.qcloud.tim.demo.net;

import com.tencent.qcloud.tim.demo.utils.Logger;
import com.tencent.qcloud.tuicore.base.BaseApplication;

import io.reactivex.rxjava3.functions.Function;

/**
 * Unwraps the envelope: a refused reply becomes an ApiException, an accepted one its result
 * (its message when the result is empty, as RxJava takes no null).
 */
public class HttpResultFunc<T> implements Function<HttpResult<T>, T> {

    private final String url;

    public HttpResultFunc(String url) {
        this.url = BaseApplication.instance().getBaseUrl() + url;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T apply(HttpResult<T> httpResult) {
        if (Logger.debugMode) {
            Logger.e(url + " 请求结果：" + httpResult);
        }
        if (!httpResult.isSuccess()) {
            throw new ApiException(httpResult.getCode(), httpResult.getMessage());
        }
        if (httpResult.getResult() == null) {
            return (T) String.valueOf(httpResult.getMessage());
        }
        return httpResult.getResult();
    }
}

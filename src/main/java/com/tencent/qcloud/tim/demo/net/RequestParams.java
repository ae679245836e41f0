/*
 * Holds one key/value pair for a request parameter; the value may be any object.
 */
package com.tencent.qcloud.tim.demo.net;

public class RequestParams {
    public String mKey;
    public Object mValue;

    public RequestParams(String key, Object value) {
        this.mKey = key;
        this.mValue = value;
    }
}

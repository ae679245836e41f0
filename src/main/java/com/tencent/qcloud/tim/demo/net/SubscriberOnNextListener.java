/*
 * Callback that receives each value of type T as it arrives.
 */
package com.tencent.qcloud.tim.demo.net;

public interface SubscriberOnNextListener<T> {
    void next(T t);
}

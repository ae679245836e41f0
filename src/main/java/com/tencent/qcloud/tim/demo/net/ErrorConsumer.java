/*
 * Adapts RxJava's Consumer<Throwable> so that subclasses handle errors in onError, which declares
 * no checked exception.
 */
package com.tencent.qcloud.tim.demo.net;

import io.reactivex.rxjava3.functions.Consumer;

public abstract class ErrorConsumer implements Consumer<Throwable> {
    @Override
    public void accept(Throwable throwable) throws Throwable {
       onError(throwable);
    }

    public abstract void onError(Throwable e);


}

package com.tencent.qcloud.tim.demo.net;

/**
 * Hands an RxJava error to the subscriber's error path.
 */
public class ErrorHandler extends ErrorConsumer {
    private final ZSubscriber<?> subscriber;

    public ErrorHandler(ZSubscriber<?> subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public void onError(Throwable e) {
        subscriber.onError(e);
    }
}

/*
 * Captures a camera2 CaptureRequest and TotalCaptureResult with their owner, so that
 * a.AnonymousClass4.a(owner, result, request) can run later as a Runnable.
 */
package com.tencent.liteav.videoproducer.capture.b;

import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;

final class c implements Runnable {
    private final a.AnonymousClass4 owner;
    private final CaptureRequest request;
    private final TotalCaptureResult result;

    /**
     * The constructor takes the result before the request, and run() passes them to the owner in
     * that same order.
     */
    private c(a.AnonymousClass4 owner, TotalCaptureResult totalCaptureResult, CaptureRequest captureRequest) {
        this.owner = owner;
        this.result = totalCaptureResult;
        this.request = captureRequest;
    }

    public static Runnable a(a.AnonymousClass4 owner, TotalCaptureResult totalCaptureResult, CaptureRequest captureRequest) {
        return new c(owner, totalCaptureResult, captureRequest);
    }

    @Override // java.lang.Runnable
    public final void run() {
        a.AnonymousClass4.a(this.owner, this.result, this.request);
    }
}

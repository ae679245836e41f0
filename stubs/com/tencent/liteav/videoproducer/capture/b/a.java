// Stand-in for the LiteAV SDK's camera2 capture class (the SDK is native and device-bound):
// only the members that b.java and c.java call; there is no camera here, so they do nothing.
package com.tencent.liteav.videoproducer.capture.b;

import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;

public class a {

    static void a(a owner, int value) {
    }

    static class AnonymousClass4 {

        static void a(AnonymousClass4 owner, TotalCaptureResult result, CaptureRequest request) {
        }
    }
}

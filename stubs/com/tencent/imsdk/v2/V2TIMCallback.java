// Stand-in for the IM SDK's V2TIMCallback (the SDK is native and needs the vendor's IM service;
// see IMServiceStandIn): a result without a value, delivered on the main thread.
package com.tencent.imsdk.v2;

public interface V2TIMCallback {
    void onSuccess();

    void onError(int code, String desc);
}

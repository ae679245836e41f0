package com.tencent.qcloud.tim.demo;

import com.tencent.qcloud.tuicore.TUIConfig;
import com.tencent.qcloud.tuicore.base.BaseApplication;

/**
 * The app's real application (SophixStubApplication hands its lifecycle here, see @SophixEntry).
 */
public class DemoApplication extends BaseApplication {

    public static DemoApplication getInstance() {
        return (DemoApplication) instance;
    }

    @Override
    public void onCreate() {
        instance = this;
        TUIConfig.setAppContext(this);
        super.onCreate();
    }

    /**
     * The user agreed to the privacy terms: the consent is kept (the welcome dialog is not shown
     * again), the SDKs that need it are set up, then the caller's next step runs.
     */
    @Override
    public void initWithAgreePrivacy(Runnable next) {
        TUIConfig.setAgree(this, true);
        super.initWithAgreePrivacy(next);
        initOaid();
        next.run();
    }

    /** Device id set-up of the push/ad SDKs, none of which this build carries. */
    public void initOaid() {
    }
}

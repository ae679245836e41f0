/*
 * Bootstraps Sophix hot-patch loading before the real application runs. attachBaseContext sets up
 * SophixManager with this context, the app's version name and full debug logging, then calls
 * initialize(). The nested stub's annotation names DemoApplication as the application that Sophix
 * hands control to, and the listener only logs two of the load outcomes.
 */
package com.tencent.qcloud.tim.demo;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.util.Log;

import com.taobao.sophix.PatchStatus;
import com.taobao.sophix.SophixApplication;
import com.taobao.sophix.SophixEntry;
import com.taobao.sophix.SophixManager;
import com.taobao.sophix.listener.PatchLoadStatusListener;

public class SophixStubApplication extends SophixApplication {
    private final String TAG = "SophixStubApplication";

    /**
     * initSophix runs right after super.attachBaseContext, so the base context is already attached
     * when getPackageManager is called.
     */
    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        initSophix();
    }

    @SophixEntry(DemoApplication.class)//替换原来使用的Application
    static class RealApplicationStub {
    }

    private void initSophix() {
        // If the package lookup throws, the exception is swallowed and patches are matched against
        // "0.0.0" instead of the real version name.
        String appVersion = "0.0.0";
        try {
            PackageInfo pInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
            appVersion = pInfo.versionName;
        } catch (final Exception e) {
        }

        SophixManager.getInstance().setContext(this)
      .setUsingEnhance(true)
                .setAppVersion(appVersion)
                .setSecretMetaData(null, null, null)
                .setEnableDebug(true)
                .setEnableFullLog()
                .setPatchLoadStatusStub(new PatchLoadStatusListener() {
                    @Override
                    public void onLoad(final int mode, final int code, final String info, final int handlePatchVersion) {
                        // Only success and "loaded, restart needed" are logged; any other code is
                        // silently ignored.
                        if (code == PatchStatus.CODE_LOAD_SUCCESS) {
                            Log.i(TAG, "sophix load patch success!");
                        } else if (code == PatchStatus.CODE_LOAD_RELAUNCH) {
                            Log.i(TAG, "sophix preload patch success. restart app to make effect.");
                        }
                    }
                }).initialize();
    }
}

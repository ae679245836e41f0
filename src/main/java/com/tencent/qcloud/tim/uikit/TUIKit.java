package com.tencent.qcloud.tim.uikit;

import android.os.Bundle;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuikit.tuichat.TUIChatService;

/**
 * The older UI-kit facade the app's login screens use: IM login/logout through the IM SDK, and
 * starting an activity by its simple name (the same job as TUICore.startActivity).
 */
public class TUIKit {

    /**
     * Logs userId into IM with the userSig the server issued; TUILogin.getUserId() then returns it.
     */
    public static void login(String userId, String userSig, V2TIMCallback callback) {
        TUIChatService.init(); // the chat module's services in TUICore
        V2TIMManager.getInstance().login(userId, userSig, callback);
    }

    public static void logout(V2TIMCallback callback) {
        V2TIMManager.getInstance().logout(callback);
    }

    /**
     * Starts the manifest's activity of that simple name from the app context.
     */
    public static void startActivity(String activityName, Bundle param) {
        TUICore.startActivity(activityName, param);
    }
}

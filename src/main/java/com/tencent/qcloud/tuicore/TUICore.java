package com.tencent.qcloud.tuicore;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.tencent.qcloud.tuicore.util.LogUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Lets the UI kit's modules reach each other without compile-time links: activities are started
 * by simple class name, services are called by name.
 */
public class TUICore {

    /** A module's service, called with a method name and parameters. */
    public interface ITUIService {
        Object onCall(String method, Map<String, Object> param);
    }

    private static final Map<String, ITUIService> services = new ConcurrentHashMap<>();

    public static void registerService(String serviceName, ITUIService service) {
        services.put(serviceName, service);
    }

    /**
     * Calls the named service; null when no module registered it.
     */
    public static Object callService(String serviceName, String method, Map<String, Object> param) {
        ITUIService service = services.get(serviceName);
        if (service == null) {
            LogUtil.e("TUICore: no service " + serviceName);
            return null;
        }
        return service.onCall(method, param);
    }

    /**
     * Tells the modules that listen for key / subKey; no module of this app listens for events.
     */
    public static void notifyEvent(String key, String subKey, Map<String, Object> param) {
    }

    /**
     * Starts the manifest's activity whose simple class name is activityName, from the
     * application context (new task). Unknown names are logged and ignored.
     */
    public static void startActivity(String activityName, Bundle param) {
        Context context = TUIConfig.getAppContext();
        if (context == null || activityName == null) return;
        String className = findActivity(context, activityName);
        if (className == null) {
            LogUtil.e("TUICore: no activity " + activityName);
            return;
        }
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(context.getPackageName(), className));
        if (param != null) intent.putExtras(param);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static String findActivity(Context context, String simpleName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (info.activities == null) return null;
            for (ActivityInfo activity : info.activities) {
                if (activity.name.equals(simpleName) || activity.name.endsWith("." + simpleName)) return activity.name;
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e("TUICore: " + e);
        }
        return null;
    }
}

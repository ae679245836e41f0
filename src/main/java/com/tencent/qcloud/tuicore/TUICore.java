package com.tencent.qcloud.tuicore;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.tencent.qcloud.tuicore.util.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Lets the UI kit's modules reach each other without compile-time links: activities are started
 * by simple class name, services are called by name, events go to every registered listener.
 */
public class TUICore {

    /** A module's service, called with a method name and parameters. */
    public interface ITUIService {
        Object onCall(String method, Map<String, Object> param);
    }

    /** A listener of events by key and sub key. */
    public interface ITUINotification {
        void onNotifyEvent(String key, String subKey, Map<String, Object> param);
    }

    private static final Map<String, ITUIService> services = new ConcurrentHashMap<>();
    private static final Map<String, List<ITUINotification>> events = new ConcurrentHashMap<>();

    public static void registerService(String serviceName, ITUIService service) {
        services.put(serviceName, service);
    }

    public static void unregisterService(String serviceName) {
        services.remove(serviceName);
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

    public static void registerEvent(String key, String subKey, ITUINotification notification) {
        List<ITUINotification> list = events.get(key + "|" + subKey);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            events.put(key + "|" + subKey, list);
        }
        if (!list.contains(notification)) list.add(notification);
    }

    public static void unRegisterEvent(String key, String subKey, ITUINotification notification) {
        List<ITUINotification> list = events.get(key + "|" + subKey);
        if (list != null) list.remove(notification);
    }

    public static void notifyEvent(String key, String subKey, Map<String, Object> param) {
        List<ITUINotification> list = events.get(key + "|" + subKey);
        if (list == null) return;
        for (ITUINotification notification : list) {
            notification.onNotifyEvent(key, subKey, param);
        }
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
            List<String> names = new ArrayList<>();
            for (ActivityInfo activity : info.activities) names.add(activity.name);
            for (String name : names) {
                if (name.equals(simpleName) || name.endsWith("." + simpleName)) return name;
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e("TUICore: " + e);
        }
        return null;
    }
}

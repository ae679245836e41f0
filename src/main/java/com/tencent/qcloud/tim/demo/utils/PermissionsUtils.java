/*
 * Checks and requests Android runtime permissions and special access rights: runtime permissions,
 * all-files access, usage stats, overlays, system-settings writes, the notification listener and a
 * persisted Android/data tree grant. The check methods only read state and return a boolean. The
 * request and start methods launch a system dialog or settings screen and return before the user
 * answers. Results come back to the caller's onRequestPermissionsResult or onActivityResult under
 * the request code used. After that, the caller is expected to call the matching check method
 * again.
 */
package com.tencent.qcloud.tim.demo.utils;

import static android.content.Intent.FLAG_ACTIVITY_NEW_TASK;
import static android.content.Intent.FLAG_ACTIVITY_NO_HISTORY;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.UriPermission;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.documentfile.provider.DocumentFile;

import java.util.ArrayList;
import java.util.List;

public class PermissionsUtils {

    /**
     * Request code used by check and requestPermissions. The caller matches it in
     * onRequestPermissionsResult.
     */
    public static final int PERMISSION_REQUEST_CODE = 9527;
    /**
     * Request code for the folder picker started by requestAccessAndroidData. It comes back in
     * onActivityResult.
     */
    public static final int PERMISSION_REQUEST_ANDROIDDATA_CODE = 103;
    public static final String[] STORAGE_PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    public static final String[] PHONE_STATE = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.PROCESS_OUTGOING_CALLS};
    /**
     * Tree URI offered as the picker's starting point. isGrantDataDir compares persisted grants
     * against it by exact string equality, so any change in its encoding stops matches.
     */
    public static final String DATA_URI = "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata";

    public static boolean hasAllManageStoragePermissions(Activity activity) {
        // Returns true only when both the device and the app's targetSdkVersion are at R or above
        // and the app is the external storage manager. On an older device, or with a lower target,
        // it returns false without asking the system.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && activity.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.R) {
            return Environment.isExternalStorageManager();
        }
        return false;
    }

    /**
     * 是否授权
     */
    public static boolean isGranted(Activity activity, String permission) {
        return PackageManager.PERMISSION_GRANTED ==
                ActivityCompat.checkSelfPermission(activity, permission);
    }

    /**
     * 是否全部授权
     */
    public static boolean isGranted(Context activity, String[] permissions) {
        for (String permission : permissions) {
            // A null context falls back to the object returned by
            // Utils.getApplicationByReflection. An empty array returns true, and the first missing
            // permission stops the loop.
            boolean hasPermission = ActivityCompat.checkSelfPermission(activity != null ? activity : Utils.getApplicationByReflection(), permission) == PackageManager.PERMISSION_GRANTED;
            if (!hasPermission) {
                return false;
            }
        }
        return true;
    }

    /**
     * 权限检测，申请权限前检测
     *
     * @param permissions 要申请的权限数组
     * @return boolean型，true表示已经有权限，可以直接操作，false表示没有权限，需要申请
     */
    public static boolean checkPermissionFirst(Context activity, int requestCode, String[] permissions) {

        // 未授予的权限为空，表示都授予了
        List<String> needApply = new ArrayList<>();

        // 找出未授权的权限
        for (String permission : permissions) {
            // Collects only the missing permissions. For example, with {A, B} where A is granted,
            // only {B} is requested.
            if (ActivityCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                needApply.add(permission);
            }
        }
        // Nothing missing, including an empty input array, returns true without any dialog.
        // Otherwise the context must be an Activity for the cast below. The false result means a
        // request is pending, not that it was refused.
        if (!needApply.isEmpty()) {
            ActivityCompat.requestPermissions(
                    (Activity) activity,
                    needApply.toArray(new String[needApply.size()]),
                    requestCode);
            return false;
        } else {
            return true;
        }
    }

    /**
     * 权限检测，反复提问，申请权限前检测
     *
     * @param permissions 要申请的权限数组
     * @return boolean型，true表示已经有权限，可以直接操作，false表示没有权限，需要申请
     */
    public static boolean checkPermissionSecond(Context activity, int requestCode, String[] permissions) {
        // 未授予的权限为空，表示都授予了
        List<String> needApply = new ArrayList<>();

        // 找出未授权的权限
        for (String permission : permissions) {
            if (ActivityCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                needApply.add(permission);
            }
        }
        // Same flow as checkPermissionFirst, except that the request sits in a try. Any exception,
        // including a failed Activity cast, is printed and the method still returns false.
        if (!needApply.isEmpty()) {
            try {
                ActivityCompat.requestPermissions(
                        (Activity) activity,
                        needApply.toArray(new String[needApply.size()]),
                        requestCode);
            } catch (Exception err) {
                err.printStackTrace();
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * 权限检测，申请权限前检测
     */
    public static void check(Context context, String... permissions) {
        // An empty argument list returns at once. Below M no request is made, since runtime checks
        // start at M.
        if (permissions.length <= 0) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//判断权限，如果已经拥有权限不必申请
            for (String permission : permissions) {
                boolean granted = ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
                if (!granted) {
                    // The full array is passed once, not just the missing entries, and the context must
                    // be an Activity.
                    ActivityCompat.requestPermissions((Activity) context, permissions, PERMISSION_REQUEST_CODE);
                    break;
                }
            }
        }
    }

    /**
     * 判断权限是否开启
     *
     * @param context 上下文
     * @param perm    权限名称
     * @return 是否开启状态
     */
    public static boolean isPermissions(Context context, String... perm) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean result = true;
            // Stops at the first denied permission. An empty list leaves result true, and below M
            // the method returns true without checking.
            for (String permission : perm) {
                result = ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
                if (!result) {
                    return result;
                }
            }
            return result;
        } else {
            return true;
        }
    }

    public static void requestPermissions(Context context, String... permissions) {
        // Null or empty input sends no request. Otherwise all given permissions are requested
        // under PERMISSION_REQUEST_CODE, so the context must be an Activity.
        if (permissions != null && permissions.length > 0) {
            ActivityCompat.requestPermissions((Activity) context, permissions, PERMISSION_REQUEST_CODE);
        }
    }

    private static boolean hasUsageAccessSettings(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            PackageManager packageManager = context.getPackageManager();
            // Asks whether any activity can handle the usage-access settings action. A failed
            // query leaves the list empty, so the result is false, and below LOLLIPOP the result
            // is also false.
            Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
            List<ResolveInfo> list = new ArrayList<>();
            try {
                list.addAll(packageManager.queryIntentActivities(intent,
                        PackageManager.MATCH_DEFAULT_ONLY));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return list.size() > 0;
        }
        return false;
    }

    public static boolean checkUsagePermission(Context context) {
        boolean isGranted = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                PackageManager packageManager = context.getPackageManager();
                ApplicationInfo applicationInfo;

                // Looks up this app's own uid and package name, which the app-ops query below
                // needs to identify the caller.
                applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);

                AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                int mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                        applicationInfo.uid, applicationInfo.packageName);
                // Only MODE_ALLOWED counts as granted, so MODE_DEFAULT or MODE_IGNORED give false.
                // Any exception also leaves false, while below KITKAT the method returns true
                // without checking.
                isGranted = (mode == AppOpsManager.MODE_ALLOWED);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            isGranted = true;
        }
        return isGranted;
    }

    public static boolean isGrantDataDir(Context context){
        // Only persisted grants are listed. A grant taken from the picker result without
        // persisting it is not seen here. The match needs read permission and the exact DATA_URI
        // string.
        List<UriPermission> list = context.getContentResolver().getPersistedUriPermissions();
        for (UriPermission permission : list) {
            if(permission.isReadPermission() && permission.getUri().toString().equals(DATA_URI))
                return true;
        }
        return false;
    }

    /**
     * 申请Android/data文件夹访问权限
     */
    public static void requestAccessAndroidData(Activity activity){
        try{
            // DocumentFile.fromTreeUri builds the URI used as EXTRA_INITIAL_URI, so the picker
            // opens at the Android/data tree rather than its default location. The flags ask for
            // read, write, persistable and prefix grants on the chosen tree.
            DocumentFile documentFile = DocumentFile.fromTreeUri(activity, Uri.parse(DATA_URI));
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                    | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
            intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, documentFile.getUri());
            activity.startActivityForResult(intent, PERMISSION_REQUEST_ANDROIDDATA_CODE);
        }catch(ActivityNotFoundException e){
            e.getMessage();
        }
    }

    public static void startStatAccessPage(Activity activity, int requestCode) {
        try {
            // First tries the usage-access screen aimed at this package through a package: URI. On
            // any Throwable it retries without the URI, opening the general list. An exception
            // from the retry reaches the caller.
            Intent intent = new Intent(android.provider.Settings.ACTION_USAGE_ACCESS_SETTINGS);
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            intent.setData(Uri.parse("package:" + activity.getPackageName()));
            activity.startActivityForResult(intent, requestCode);
        } catch (Throwable t) {
            Intent intent = new Intent(android.provider.Settings.ACTION_USAGE_ACCESS_SETTINGS);
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            activity.startActivityForResult(intent, requestCode);
        }
    }

    public static void startOverlaysPage(Activity activity, int requestCode) {
        try {
            // Opens the overlay permission screen, with the same two-step fallback as
            // startStatAccessPage: package-specific first, then the general screen.
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            intent.setData(Uri.parse("package:" + activity.getPackageName()));
            activity.startActivityForResult(intent, requestCode);
        } catch (Throwable t) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            activity.startActivityForResult(intent, requestCode);
        }
    }

    public static void startAllFileAccessPage(Activity activity, int requestCode) {
        try {
            // Opens the all-files access screen for this package, falling back to the general
            // screen if the first start throws. NO_HISTORY keeps the settings screen off the back
            // stack once the user leaves it.
            Intent intent = new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            intent.setData(Uri.parse("package:" + activity.getPackageName()));
            activity.startActivityForResult(intent, requestCode);
        } catch (Throwable t) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     *  判断Android11MANAGE_ALL_FILES_ACCESS_PERMISSION权限是否有
     */
    public static boolean isAllFileAccessForR(){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
            // Below R this returns false, unlike isCanDrawOverlaysEnable, which returns true on
            // older devices.
            if(Environment.isExternalStorageManager())
                return true;
            else
                return false;
        }
        return false;
    }

    public static boolean startNotificationAccessSetting(Activity activity, int requestCode) {
        boolean success = false;
        try {
            Intent intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
            intent.addFlags(FLAG_ACTIVITY_NEW_TASK);
            intent.setFlags(FLAG_ACTIVITY_NO_HISTORY);
            intent.setData(Uri.parse("package:" + activity.getPackageName()));
            // The result is true only when a start call returned without an exception. Only
            // ActivityNotFoundException triggers the fallback, and other exceptions from the first
            // attempt reach the caller.
            activity.startActivityForResult(intent, requestCode);
            success = true;
        } catch (ActivityNotFoundException e) {
            try {
                Intent intent = new Intent();
                intent.addFlags(FLAG_ACTIVITY_NEW_TASK);
                intent.setFlags(FLAG_ACTIVITY_NO_HISTORY);
                // The fallback names the settings component explicitly and passes a fragment
                // extra, for devices where the public action has no handler. If that also fails,
                // the error is printed and false is returned.
                intent.setComponent(new ComponentName("com.android.settings",
                        "com.android.settings.Settings$NotificationAccessSettingsActivity"));
                intent.putExtra(":settings:show_fragment", "NotificationAccessSettings");
                activity.startActivityForResult(intent, requestCode);
                success = true;
            }catch (Exception e2){
                e2.printStackTrace();
            }
        }
        return success;
    }


    /**
     * Example: with the setting "a.b/Svc:com.app/Listener" and package "com.app", the check tests
     * whether ":a.b/Svc:com.app/Listener" contains ":com.app/", which is true. A package "com.ap"
     * would not match, because the required "/" ends the package name.
     */
    public static boolean isNotificationListenerEnable(Context context) {
        // 获得包名
        final String pkgName = context.getPackageName();
        // 获取授权了的应用集合
        final String flat = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
        // A null setting means no listener is enabled. Otherwise this matches when one of the
        // ":"-separated "package/class" entries belongs to this package.
        return flat != null && (":" + flat).contains(":" + pkgName + "/");
    }

    public static boolean isCanDrawOverlaysEnable(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Settings.canDrawOverlays gives the current grant from M onward. Below M the method
            // returns true without any check.
            return Settings.canDrawOverlays(context);
        }
        return true;
    }

    public static boolean isSettingsSystemCanWrite(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Checks through the application context. As with overlays, below M this returns true
            // without asking the system.
            return Settings.System.canWrite(context.getApplicationContext());
        }
        return true;
    }

    public static void requestSettingSystemWrite(Activity activity, int requestCode) {
        try {
            // Opens the write-settings screen for this package and retries without the package URI
            // if that start throws. Callers read the outcome afterwards with
            // isSettingsSystemCanWrite.
            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            intent.setData(Uri.parse("package:" + activity.getPackageName()));
            activity.startActivityForResult(intent, requestCode);
        } catch (Throwable t) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            activity.startActivityForResult(intent, requestCode);
        }
    }
}

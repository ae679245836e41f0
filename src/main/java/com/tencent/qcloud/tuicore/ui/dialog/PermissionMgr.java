/*
 * Gates storage, camera, location and microphone features behind a two-step permission flow, and
 * also sends a few info-collection requests. Each show method calls IGranted.granted at once when
 * every needed permission is already held. Otherwise, on the first attempt it shows
 * PermissionAlertDialog with the matching icon, title and description; only when the user taps OK
 * does it store a per-permission flag in SPAcUtils and start a PermissionX request. Once that flag
 * is stored, later calls skip the request and open the gotoAppSetting help dialog instead. The
 * request paths cast the Context to FragmentActivity for PermissionX.init.
 */
package com.tencent.qcloud.tuicore.ui.dialog;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.lzy.okgo.model.Response;
import com.permissionx.guolindev.PermissionX;
import com.tencent.qcloud.tuicore.R;
import com.tencent.qcloud.tuicore.been.UserInfo;
import com.tencent.qcloud.tuicore.contstant.ApiConstant;
import com.tencent.qcloud.tuicore.httpnew.OkUtil;
import com.tencent.qcloud.tuicore.httpnew.ResponseBean;
import com.tencent.qcloud.tuicore.httpnew.callbck.JsonCallback;
import com.tencent.qcloud.tuicore.util.AppUtil;
import com.tencent.qcloud.tuicore.util.SPAcUtils;
import com.tencent.qcloud.tuicore.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/***
 * 权限获取
 *
 */
public class PermissionMgr {

    /**
     * 权限授予结果回调
     */
    public interface IGranted {
        /**
         * Called only when every requested permission is held, either already or after the
         * PermissionX request.
         */
        void granted();

        /**
         * Default no-op; of these methods only showSound calls it, when No is tapped in its
         * explanation dialog.
         */
        default void refuseGranted() {
        }
    }


    /**
     * Icon, title and description triples, one per permission group, fed into PermissonAlert and
     * PermissionAlertDialog; they are public static and not final, so other code can reassign them
     * before a dialog is built.
     */
    public static int ALERT_ICON_EXTERNAL_STORAGE = R.drawable.ic_permission_storage;
    public static String ALERT_TITLE_EXTERNAL_STORAGE = "访问设备上的照片、媒体和文件权限";
    public static String ALERT_DESCRIPTION_EXTERNAL_STORAGE = "允许后，您可以查看和选择相册里面的图片或视频设置头像或发表到朋友圈。";

    public static int ALERT_ICON_CAMERA = R.drawable.ic_permission_camera;
    public static String ALERT_TITLE_CAMERA = "访问该设备的相机,照片、媒体和文件权限";
    public static String ALERT_DESCRIPTION_CAMERA = "允许后，您可以视频通话、拍摄照片或视频发表到朋友圈、设置头像。";

    public static int ALERT_ICON_SOUND = R.drawable.ic_permission_sound;
    public static String ALERT_TITLE_SOUND = "访问该设备的录音权限";
    public static String ALERT_DESCRIPTION_SOUND = "如果不允许，您将无法在云聚中发送语音消息，使用音视频通话、拍摄视频。";

    public static int ALERT_ICON_LOCATE = R.drawable.ic_permission_position;
    public static String ALERT_TITLE_LOCATE = "访问该设备的定位权限";
    public static String ALERT_DESCRIPTION_LOCATE = "获取当前位置，提供位置相关的功能，如帮助用户推荐默认省市区。";

    /**
     * Needs both storage permissions. Example: a first call with READ denied and the flag false
     * shows the explanation; OK stores the flag and requests; a later call with READ still denied
     * finds the flag true and opens the settings help.
     */
    public static void showExternalStorage(Context context, IGranted iGranted) {
        if (!(PermissionX.isGranted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
                PermissionX.isGranted(context, Manifest.permission.READ_EXTERNAL_STORAGE))) {
            // The flag is set only on OK, so tapping No leaves it false and the explanation shows
            // again next time; No never calls iGranted.
            if (!SPAcUtils.getBoolean(context, "showExternalStorage", false)) {
                PermissonAlert permissonAlert = new PermissonAlert(ALERT_ICON_EXTERNAL_STORAGE, ALERT_TITLE_EXTERNAL_STORAGE);
                PermissionAlertDialog permissionAlertDialog = new PermissionAlertDialog(context, permissonAlert, ALERT_DESCRIPTION_EXTERNAL_STORAGE);
                permissionAlertDialog.setListener(new PermissionAlertDialog.OnListener() {
                    @Override
                    public void onClickNo() {

                    }

                    @Override
                    public void onClickOk() {
                        SPAcUtils.putBoolean(context, "showExternalStorage", true);
                        // The flag is written before the request result is known, so even a denial
                        // here sends the next call to the settings help.
                        PermissionX.init((FragmentActivity) context)
                                .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                                .request((allGranted, grantedList, deniedList) -> {
                                    if (allGranted) {
                                        iGranted.granted();
                                    } else {
                                        // On denial only a toast is shown; iGranted gets neither
                                        // granted nor refuseGranted.
                                        ToastUtil.toastShortMessage(context.getString(R.string.ac_permission_need_authorization_to_use_it));
                                        return;
                                    }
                                });
                    }
                });
                // show triggers the dialog's onCreate, which attaches the button listeners that
                // reach the anonymous listener above.
                permissionAlertDialog.show();
            } else {
                gotoAppSetting(context, "文件存储");
            }
        } else {
            // Already held: the callback runs synchronously, before this method returns.
            iGranted.granted();
        }
    }

    /**
     * Same flow as showExternalStorage but requires camera plus both storage permissions, under
     * its own flag key, so granting storage alone does not satisfy it.
     */
    public static void showCamera(Context context, IGranted iGranted) {
        if (!(PermissionX.isGranted(context, Manifest.permission.CAMERA) &&
                PermissionX.isGranted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
                PermissionX.isGranted(context, Manifest.permission.READ_EXTERNAL_STORAGE))) {
            if (!SPAcUtils.getBoolean(context, "showCamera", false)) {
                PermissonAlert permissonAlert = new PermissonAlert(ALERT_ICON_CAMERA, ALERT_TITLE_CAMERA);
                PermissionAlertDialog permissionAlertDialog = new PermissionAlertDialog(context, permissonAlert, ALERT_DESCRIPTION_CAMERA);
                permissionAlertDialog.setListener(new PermissionAlertDialog.OnListener() {
                    @Override
                    public void onClickNo() {

                    }

                    @Override
                    public void onClickOk() {
                        SPAcUtils.putBoolean(context, "showCamera", true);
                        PermissionX.init((FragmentActivity) context)
                                .permissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                                .request((allGranted, grantedList, deniedList) -> {
                                    if (allGranted) {
                                        iGranted.granted();
                                    } else {
                                        ToastUtil.toastShortMessage(context.getString(R.string.ac_permission_need_authorization_to_use_it));
                                        return;
                                    }
                                });
                    }
                });
                permissionAlertDialog.show();
            } else {
                gotoAppSetting(context, "相机");
            }
        } else {
            iGranted.granted();
        }
    }


    /**
     * Same flow with the test inverted: both fine and coarse location must be held for the
     * immediate granted call.
     */
    public static void showLocate(Context context, IGranted iGranted) {
        if (PermissionX.isGranted(context, Manifest.permission.ACCESS_FINE_LOCATION) &&
                PermissionX.isGranted(context, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            iGranted.granted();
        } else {
            if (!SPAcUtils.getBoolean(context, "showLocate", false)) {
                PermissonAlert permissonAlert = new PermissonAlert(ALERT_ICON_LOCATE, ALERT_TITLE_LOCATE);
                PermissionAlertDialog permissionAlertDialog = new PermissionAlertDialog(context, permissonAlert, ALERT_DESCRIPTION_LOCATE);
                permissionAlertDialog.setListener(new PermissionAlertDialog.OnListener() {
                    @Override
                    public void onClickNo() {

                    }

                    @Override
                    public void onClickOk() {
                        SPAcUtils.putBoolean(context, "showLocate", true);
                        PermissionX.init((FragmentActivity) context)
                                .permissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                                .request((allGranted, grantedList, deniedList) -> {
                                    if (allGranted) {
                                        iGranted.granted();
                                    } else {
                                        ToastUtil.toastShortMessage(context.getString(R.string.ac_permission_need_authorization_to_use_it));
                                        return;
                                    }
                                });

                    }
                });
                permissionAlertDialog.show();
            } else {
                gotoAppSetting(context, "位置");
            }
        }
    }


    /**
     * Builds a help dialog whose message names the missing permission label twice. OK opens the
     * app's detail settings page through AppUtil, Cancel does nothing, and the shown dialog is
     * returned.
     */
    private static Dialog gotoAppSetting(Context context, String msg) {
        CommonDialog commonDialog = new CommonDialog(context,
                "帮助",
                "当前应用缺少【" + msg + "】权限。\n请点击“设置”-“应用权限”-打开【" + msg + "】权限",
                "确定",
                "取消");
        commonDialog.setListener(new CommonDialog.OnListener() {
            @Override
            public void onClickOk() {
                AppUtil.gotoAppDetail(context, context.getPackageName());
            }

            @Override
            public void onClickNo() {

            }
        });
        commonDialog.show();
        return commonDialog;
    }

    /**
     * Unlike the other show methods it returns the dialog it displays, either the explanation or
     * the settings help, and null once RECORD_AUDIO is already held and granted has run. Only the
     * No path null-checks iGranted.
     */
    public static Dialog showSound(Context context, IGranted iGranted) {
        if (!PermissionX.isGranted(context, Manifest.permission.RECORD_AUDIO)) {
            if (!SPAcUtils.getBoolean(context, "showSound", false)) {

                PermissonAlert permissonSound = new PermissonAlert(ALERT_ICON_SOUND, ALERT_TITLE_SOUND);
                PermissionAlertDialog permissionAlertDialog = new PermissionAlertDialog(context, permissonSound, ALERT_DESCRIPTION_SOUND);
                permissionAlertDialog.setListener(new PermissionAlertDialog.OnListener() {
                    @Override
                    public void onClickNo() {
                        if (iGranted != null) iGranted.refuseGranted();
                    }

                    @Override
                    public void onClickOk() {
                        SPAcUtils.putBoolean(context, "showSound", true);
                        PermissionX.init((FragmentActivity) context)
                                .permissions(Manifest.permission.RECORD_AUDIO)
                                .request((allGranted, grantedList, deniedList) -> {
                                    if (allGranted) iGranted.granted();
                                    else {
                                        ToastUtil.toastShortMessage(context.getString(R.string.ac_permission_need_authorization_to_use_it));
                                        return;
                                    }
                                });
                    }
                });
                permissionAlertDialog.show();
                return permissionAlertDialog;
            } else {
                return gotoAppSetting(context, "麦克风");
            }
        } else {
            iGranted.granted();
        }

        return null;
    }


    /**
     * 上报定位
     */
    public static void reportLocate() {
        // Sends a GET with type=location to the locate endpoint; the finish and success handlers
        // add nothing beyond the base class, so the response is ignored.
        String url = ApiConstant.getApi() + ApiConstant.INFO_COLLECT_SUBMIT_LOCATE;
        Map<String, String> map = new HashMap<>();
        map.put("type", "location");
        OkUtil.getRequest(url, "发送定位", map, new JsonCallback<ResponseBean<Object>>() {

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(Response<ResponseBean<Object>> response) {
            }
        });
    }


    /**
     * 个人信息手机清单查询
     *
     * @param jsonCallback
     */
    public static void queryPersonInfoList(JsonCallback jsonCallback) {
        String url = ApiConstant.getApi() + ApiConstant.INFO_COLLECT_QUERY;
        Map<String, String> map = new HashMap<>();
        // The username is read from the UserInfo singleton at call time; the caller's callback
        // handles the response.
        map.put("username", UserInfo.getInstance().getUsername());
        OkUtil.getRequest(url, "个人信息手机清单查询", map, jsonCallback);
    }


    public static void thirdShareInfo(JsonCallback jsonCallback) {
        // Sends the list request with an empty parameter map.
        String url = ApiConstant.getApi() + ApiConstant.INFO_COLLECT_LIST;
        Map<String, String> map = new HashMap<>();
        OkUtil.getRequest(url, "web端文章信息查询", map, jsonCallback);
    }
}

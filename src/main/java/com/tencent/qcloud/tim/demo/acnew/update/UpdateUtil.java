/*
 * Checks the server for a newer app build and, when one exists, offers it in an update dialog.
 * updateApp sends the installed version code as a request parameter, parses the returned version
 * number and compares it with the installed code. When the server's number is larger,
 * UpdateDiaLogFragment is shown; confirming it either downloads the APK for install or opens the
 * link in another app. The isToast flag decides whether an up-to-date result is reported to the
 * user.
 */
package com.tencent.qcloud.tim.demo.acnew.update;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.lzy.okgo.model.Response;
import com.tencent.qcloud.tim.demo.acnew.MainAcActivity;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.SettingAcActivity;
import com.tencent.qcloud.tim.demo.login.LoginNewsActivity;
import com.tencent.qcloud.tim.demo.utils.AppUtils;
import com.tencent.qcloud.tuicore.been.AppVersion;
import com.tencent.qcloud.tuicore.contstant.ApiConstant;
import com.tencent.qcloud.tuicore.httpnew.OkUtil;
import com.tencent.qcloud.tuicore.httpnew.ResponseBean;
import com.tencent.qcloud.tuicore.httpnew.callbck.JsonCallback;
import com.tencent.qcloud.tuicore.util.StringUtils;
import com.tencent.qcloud.tuicore.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class UpdateUtil  {

    /**
     * Silent check: nothing is shown when no update is found.
     */
    public static void updateApp(final Activity context ){
        updateApp(context,false);
    }

    public static void updateApp(final Activity context , boolean isToast ){
        String url = ApiConstant.getApi() + ApiConstant.SYS_VERSION;
        Map<String,String> map = new HashMap<>();
        map.put("version",AppUtils.getAppVersionCode(context)+"");
        OkUtil.getRequest(url, "version", map, new JsonCallback<ResponseBean<AppVersion>>() {
            @Override
            public void onSuccess(Response<ResponseBean<AppVersion>> response) {
                try{
                    final AppVersion appVersion = response.body().getData();
                    // A version number that fails StringUtils.isNumeric ends the check as if no
                    // update existed.
                    if (!StringUtils.isNumeric(appVersion.getVersionNum())){
                        if (isToast){
                            ToastUtil.toastLongMessage("已经是最新版本");
                        }
                        return;
                    }
                    // Compared as a long against the installed code; for example, server "42" with
                    // installed 41 shows the dialog, while server "41" does not.
                    long version = Long.parseLong(appVersion.getVersionNum()) ;
                    if ( version > AppUtils.getAppVersionCode(context) ){
                        // mustUpdate "true" maps to update type "2" and any other value to "1";
                        // the dialog gets this type.
                        String updateType = "true".equals(appVersion.getMustUpdate())? "2":"1";
                        UpdateDiaLogFragment fragment = new UpdateDiaLogFragment(updateType, "版本更新", appVersion.getVersionContent(), new ConfrimCancleCallback() {
                            @Override
                            public void confirm() {
                                // Only a non-empty link starting with "http", which also covers
                                // https, is acted on; anything else gets an error toast.
                                if (!StringUtils.isEmptyOrNull(appVersion.getUrl()) && appVersion.getUrl().startsWith("http")){
                                    String url = appVersion.getUrl();
                                    // Type "2" downloads the file for automatic install; any other
                                    // type hands the link to whatever app handles ACTION_VIEW.
                                    if ("2".equals(appVersion.getType())){
                                        DownloadAppUtils.downloadForAutoInstall(context, url, "boke.apk", "云聚");
                                    }else {
                                        Uri uri = Uri.parse(appVersion.getUrl());
                                        Intent updateIntent = new Intent(Intent.ACTION_VIEW, uri);
                                        context.startActivity(updateIntent);
                                    }
                                }else{
                                    ToastUtil.toastShortMessage("下载链接异常");
                                }
                            }

                            @Override
                            public void cancle() {

                            }
                        });
                        // The dialog is shown only from these three activities; from any other
                        // Activity no dialog appears even when an update exists.
                        if (context instanceof  MainAcActivity ) {
                            fragment.show(((MainAcActivity) context).getSupportFragmentManager(), "dialog");
                        }else if (context instanceof SettingAcActivity){

                            fragment.show(((SettingAcActivity) context).getSupportFragmentManager(), "dialog");
                        }else if (context instanceof LoginNewsActivity){
                            fragment.show(((LoginNewsActivity) context).getSupportFragmentManager(), "dialog");
                        }
                    }else {
                        if (isToast){
                            ToastUtil.toastLongMessage("已经是最新版本");
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<ResponseBean<AppVersion>> response) {
                super.onError(response);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }
}

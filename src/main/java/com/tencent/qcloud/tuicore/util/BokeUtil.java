package com.tencent.qcloud.tuicore.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lzy.okgo.model.Response;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.qcloud.tuicore.app.AppConfigData;
import com.tencent.qcloud.tuicore.been.AppConfigBeen;
import com.tencent.qcloud.tuicore.been.UserInfo;
import com.tencent.qcloud.tuicore.contstant.ApiConstant;
import com.tencent.qcloud.tuicore.httpnew.OkUtil;
import com.tencent.qcloud.tuicore.httpnew.ResponseBean;
import com.tencent.qcloud.tuicore.httpnew.callbck.JsonCallback;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * App-wide helpers: the app config load, and the saved user built from what the server or the IM
 * SDK returns.
 */
public class BokeUtil {
    /** Fields of the saved user that belong to the session on this device, not to the server's profile. */
    private static final String[] SESSION_FIELDS = {"phone", "password", "token", "userSig", "txUserName", "zone"};

    /**
     * Loads the app config (agreement links, kf_url, award texts: each AppConfigBeen field is a config
     * item name) into AppConfigData. clear: drop the cached config first.
     */
    public static void getAppConfig(boolean clear) {
        if (clear) {
            AppConfigData.clearData();
        }
        StringBuilder names = new StringBuilder();
        for (Field f : AppConfigBeen.class.getDeclaredFields()) {
            if (Modifier.isStatic(f.getModifiers())) continue;
            if (names.length() > 0) names.append(',');
            names.append(f.getName());
        }
        Map<String, String> map = new HashMap<>();
        map.put("itemNames", names.toString());
        OkUtil.getRequest(ApiConstant.getApi() + ApiConstant.SYS_APP_CONFIG, "配置", map,
                new JsonCallback<ResponseBean<AppConfigBeen>>() {
                    @Override
                    public void onSuccess(Response<ResponseBean<AppConfigBeen>> response) {
                        if (response.body().getResult() != null) {
                            AppConfigData.setConfig(response.body().getResult());
                        }
                    }
                });
    }

    /**
     * The server's user info, completed with what only this device keeps: the login phone, password,
     * token, userSig and the auto-login flag, so that the next start can log in again. The saved
     * user is not changed here.
     */
    public static UserInfo makeUserInfo(UserInfo serverInfo) {
        Gson gson = new Gson();
        JsonObject current = gson.toJsonTree(UserInfo.getInstance()).getAsJsonObject();
        if (serverInfo == null) {
            return gson.fromJson(current, UserInfo.class);
        }
        JsonObject merged = gson.toJsonTree(serverInfo).getAsJsonObject();
        for (String field : SESSION_FIELDS) {
            JsonElement mine = merged.get(field);
            if ((mine == null || mine.isJsonNull()) && current.has(field)) {
                merged.add(field, current.get(field));
            }
        }
        merged.add("autoLogin", current.get("autoLogin"));
        return gson.fromJson(merged, UserInfo.class);
    }

    /** The saved user with the nickname, avatar and signature of the IM profile. */
    public static UserInfo makeImUserInfo(V2TIMUserFullInfo imInfo) {
        Gson gson = new Gson();
        JsonObject user = gson.toJsonTree(UserInfo.getInstance()).getAsJsonObject();
        if (imInfo != null) {
            if (imInfo.getNickName() != null) user.addProperty("nickname", imInfo.getNickName());
            if (imInfo.getFaceUrl() != null) user.addProperty("avatar", imInfo.getFaceUrl());
            if (imInfo.getSelfSignature() != null) user.addProperty("signature", imInfo.getSelfSignature());
        }
        return gson.fromJson(user, UserInfo.class);
    }
}

package com.tencent.qcloud.tuicore.app;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.qcloud.tuicore.base.BaseApplication;
import com.tencent.qcloud.tuicore.util.SPAcUtils;
import com.tencent.qcloud.tuicore.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The local receive option of each chat (1 = do not disturb, 0 = normal), kept as one JSON map in
 * shared preferences under CHAT_REV. Keys are "group_" or "c2c_" plus the chat id.
 */
public class ChatRevData {
    public static final String CHAT_REV = "chat_rev";

    public static int getDataMap(boolean isGroup, String chatId) {
        Integer value = load().get(key(isGroup, chatId));
        return value == null ? 0 : value;
    }

    public static void setDataMap(boolean isGroup, String chatId, int value) {
        Map<String, Integer> dataMap = load();
        dataMap.put(key(isGroup, chatId), value);
        SPAcUtils.putString(BaseApplication.instance(), CHAT_REV, new Gson().toJson(dataMap));
    }

    private static String key(boolean isGroup, String chatId) {
        return (isGroup ? "group_" : "c2c_") + chatId;
    }

    private static Map<String, Integer> load() {
        String data = SPAcUtils.getString(BaseApplication.instance(), CHAT_REV);
        Map<String, Integer> dataMap = null;
        if (!StringUtils.isEmptyOrNull(data)) {
            dataMap = new Gson().fromJson(data, new TypeToken<HashMap<String, Integer>>() {}.getType());
        }
        return dataMap == null ? new HashMap<>() : dataMap;
    }
}

/*
 * Shared string keys for preference storage and for data passed between screens and results, such
 * as login, account, vibrate and beep settings, province and city.
 */
package com.tencent.qcloud.tim.demo;

public interface Constant {

    /**
     * These two keys name stored values, and this one is stored under "new_message_shock"; other
     * code must use the constant, not a spelling built from its name.
     */
    String MMKV_KEY_MSG_SHOCK = "new_message_shock";
    String MMKV_KEY_MSG_ROUND = "new_message_sound";

    String KEY_BUNDLE_INDEX = "KEY_BUNDLE_INDEX";
    String KEY_LOGIN_RESP = "KEY_LOGIN_RESP";
    String KEY_ACCOUNT = "KEY_ACCOUNT";
    String KEY_PASSWORD = "KEY_PASSWORD";
    /**
     * The stored key is "LOGIN_RESULT", without the KEY_ prefix.
     */
    String KEY_LOGIN_RESULT = "LOGIN_RESULT";
    String KEY_REMEMBER_PSD = "KEY_REMEMBER_PSD";
    String KEY_VIBRATE = "KEY_VIBRATE";
    String KEY_PLAY_BEEP = "KEY_PLAY_BEEP";
    String KEY_RESULT = "KEY_RESULT";
    String KEY_CUSTOM_DATA_RESULT = "KEY_CUSTOM_DATA_RESULT";
    /**
     * The value stays "KEY_GOLD_SIGN_IN" even though the constant's name ends in _SUCCESS.
     */
    String KEY_GOLD_SIGN_IN_SUCCESS = "KEY_GOLD_SIGN_IN";
    String KEY_REAL_AUTH_AWARAD = "KEY_REAL_AUTH_AWARAD";
    String KEY_ERROR = "KEY_ERROR";
    String KEY_ASSETS_USER = "KEY_ASSETS_USER";
    String KEY_CANBUY = "KEY_CANBUY";
    String KEY_NAVIGATE = "KEY_NAVIGATE";
    String KEY_DELETE = "KEY_DELETE";
    String KEY_EXCHANGE_RESULT = "KEY_EXCHANGE_RESULT";
    String KEY_UPGRADE_RESULT = "KEY_UPGRADE_RESULT";
    String KEY_PROVINCE = "KEY_PROVINCE";
    String KEY_CITY = "KEY_CITY";
}

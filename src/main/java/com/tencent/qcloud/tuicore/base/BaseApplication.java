/*
 * Application base class that initialises KingUtils on creation and offers a static accessor for
 * the protected instance field, which is null until something assigns it. The other methods are
 * hooks with default results that subclasses can override: the base URL comes from
 * ApiConstant.getApi, the token-invalid check returns false, and the callbacks do nothing.
 */
package com.tencent.qcloud.tuicore.base;

import android.app.Application;
import android.text.TextUtils;

import com.tencent.qcloud.tuicore.been.UserInfo;
import com.tencent.qcloud.tuicore.been.VideoBeen;
import com.tencent.qcloud.tuicore.contstant.ApiConstant;
import com.tencent.qcloud.tuicore.kingutils.KingUtils;

import java.util.List;

public class BaseApplication extends Application {
	public static List<VideoBeen> recommendVideoData;
	protected static BaseApplication instance;

	public static BaseApplication instance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		KingUtils.init(this);
	}

	public void initWithAgreePrivacy(final Runnable initWithPermiss) {
		// Ad setup runs only when UserInfo holds a non-empty token.
		if (!TextUtils.isEmpty(UserInfo.getInstance().getToken())) {
			initQqAd();
		}
	}

	/**
	 * 请求接口基本地址
	 */
	public String getBaseUrl() {
		return ApiConstant.getApi();
	}

	private void initQqAd() {
	}

	public boolean isTokenInvalidCode(int responseCode) {
		return false;
	}

	public void onConnectException(boolean firstFlag, boolean secondFlag) {

	}

	public void onTokenInvalid() {

	}
}

package com.tencent.qcloud.tuicore.web.util;

import android.content.Context;
import android.os.Bundle;

import com.tencent.qcloud.tuicore.TUICore;

/**
 * Opens a page in the app's web view (WebViewActivity, extra "url"); the bundle's extras
 * ("status_bg_color", "title_bg") go along.
 */
public class ACWeb {
    public static void showWeb(Context context, String url, Bundle bundle) {
        Bundle extras = bundle == null ? new Bundle() : new Bundle(bundle);
        extras.putString("url", url);
        TUICore.startActivity("WebViewActivity", extras);
    }
}

/*
 * Shows the app name with the installed version, then loads the about-us page into a WebView once
 * the H5 config request returns its address. Only the success callback is handled, so without a
 * usable address the WebView simply stays blank.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.lzy.okgo.model.Response;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.bean.AboutModel;
import com.tencent.qcloud.tim.demo.utils.DeviceUtil;
import com.tencent.qcloud.tuicore.base.BaseAcActivity;
import com.tencent.qcloud.tuicore.contstant.ApiConstant;
import com.tencent.qcloud.tuicore.httpnew.OkUtil;
import com.tencent.qcloud.tuicore.httpnew.ResponseBean;
import com.tencent.qcloud.tuicore.httpnew.callbck.JsonCallback;
import com.tencent.qcloud.tuicore.util.StringUtils;
import com.tencent.qcloud.tuicore.view.AppBackBar;

/**
 * 关于: the app's name and version, and the "about us" page whose address sys/geth5 gives.
 */
public class AboutActivity extends BaseAcActivity {
    private WebView webView;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_about);
    }

    @Override
    protected void onInit() {
        setStateBgColor(R.color.white, true);
        ((AppBackBar) findViewById(R.id.app_back_bar)).setTitle("关于");
        ((TextView) findViewById(R.id.tv_version)).setText(getString(R.string.app_name) + " V" + DeviceUtil.getVersionName(this));
        webView = findViewById(R.id.web_view);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        webView.setWebViewClient(new WebViewClient());
        queryAbout();
    }

    private void queryAbout() {
        OkUtil.getRequest(ApiConstant.getApi() + ApiConstant.H5, "关于我们", null, new JsonCallback<ResponseBean<AboutModel>>() {
            @Override
            public void onSuccess(Response<ResponseBean<AboutModel>> response) {
                AboutModel about = response.body().getData();
                // The page loads only when the data holds a non-empty adoutus and the screen is
                // still open. A missing field leaves the WebView empty, and a late reply touches
                // nothing.
                if (about != null && !StringUtils.isEmptyOrNull(about.adoutus) && !isFinishing()) {
                    webView.loadUrl(about.adoutus);
                }
            }
        });
    }
}

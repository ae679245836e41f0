/*
 * Loads the page from the url extra into a WebView with JavaScript and DOM storage on, and lets
 * back walk the page history before the screen closes.
 */
package com.tencent.qcloud.tim.demo.profile;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tuicore.base.BaseAcActivity;

/**
 * Shows a web page (the agreements, H5 pages): extras "url" and "title".
 */
public class WebViewActivity extends BaseAcActivity {
    private WebView webView;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_web_view);
    }

    @Override
    protected void onInit() {
        ((TextView) findViewById(R.id.tv_web_title)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.tv_web_back).setOnClickListener(v -> onBackPressed());
        webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps followed links inside this WebView instead of passing them
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("url");
        // Without a url extra the page stays blank and only the title shows.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public boolean isStatusDark() {
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back steps to the previous page while one exists, so the screen closes only from the
        // first page.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}

/*
 * Configures a WebView for a mobile page and then loads a URL with an appId header. The settings
 * enable JavaScript, DOM storage, geolocation and multiple windows, turn off caching and zoom, and
 * keep link navigation inside the view.
 */
package com.quariria.trialdrive.common;

import android.annotation.SuppressLint;
import android.os.Build;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.HashMap;
import java.util.Map;

public class WebViewUtils {

    @SuppressLint("SetJavaScriptEnabled")
    public static void loadWebPage(WebView mWebView, String url) {
        WebSettings webSettings = mWebView.getSettings();
        mWebView.getSettings().setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        // Images are blocked while the settings are applied and unblocked again just before the
        // load.
        webSettings.setBlockNetworkImage(true);
        webSettings.setAllowFileAccess(true); // 允许访问文件
        webSettings.setSaveFormData(false);
        webSettings.setGeolocationEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.supportMultipleWindows();
        webSettings.setTextZoom(100);

        webSettings.setSupportMultipleWindows(true);

        //不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);


        // Returning false lets the WebView itself load every clicked link instead of passing it to
        // another app.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient());

        // The check is strictly greater, so only Android 5.1 and newer set the mixed content mode.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.LOLLIPOP) {
            mWebView.getSettings().setMixedContentMode(
                    WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        mWebView.getSettings().setBlockNetworkImage(false);
        mWebView.setInitialScale(39);

        // The header is added to this loadUrl request.
        Map<String, String> headers = new HashMap<>();
        headers.put("appId", "YOUR_APP_ID");
        mWebView.loadUrl(url, headers);
    }
}

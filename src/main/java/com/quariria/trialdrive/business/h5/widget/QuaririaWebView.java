/*
 * A WebView whose three constructors all run initViews. initViews sets the background and
 * scrollbars, applies the web settings, and last installs a QuaririaWebViewClient subclass. That
 * subclass's overrides only delegate to super, so besides cancelling on SSL errors it behaves like
 * the default client. syncCookie writes a list of cookie strings for one URL into the shared
 * CookieManager and then pushes them to storage.
 */
package com.quariria.trialdrive.business.h5.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.core.content.ContextCompat;

import com.quariria.trialdrive.R;
import com.quariria.trialdrive.business.h5.impl.QuaririaWebViewClient;

import java.util.List;

public class QuaririaWebView extends WebView {


    private void initViews() {
        // The white resource set next replaces this transparent background, so white is what
        // shows.
        setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
        setBackgroundResource(R.color.white);

        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);

        getSettings().setSupportZoom(true);
        // Pinch zoom is built in, but the on-screen zoom buttons are hidden.
        getSettings().setDisplayZoomControls(false);
        getSettings().setBuiltInZoomControls(true);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setUseWideViewPort(true);
        getSettings().setLoadWithOverviewMode(true);
        // Pages may read local files, but scripts loaded from file URLs may not read other file
        // URLs.
        getSettings().setAllowFileAccess(true);
        getSettings().setAllowFileAccessFromFileURLs(false);
        getSettings().setAllowUniversalAccessFromFileURLs(false); //不允许file链接中的js 跨源访问
        getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        getSettings().setBlockNetworkImage(false);
        // setMixedContentMode exists only from API 21, so older devices keep their default.
        if (Build.VERSION.SDK_INT >= 21) {
            getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // The client is installed after all settings are applied.
        setWebView();
    }

    private void setWebView() {
        this.setWebViewClient(new QuaririaWebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);

            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
            }

            // The WebResourceRequest overload was added in Lollipop, and the String overload
            // serves older devices.
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
                return super.shouldOverrideUrlLoading(webView, webResourceRequest);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                return super.shouldOverrideUrlLoading(webView, s);
            }
        });
    }

    public QuaririaWebView(Context context) {
        super(context);
        initViews();
    }

    public QuaririaWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public QuaririaWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public void syncCookie(String url, List<String> cookies) {
        CookieManager cookieManager = CookieManager.getInstance();
        // Each string is set against the same URL. An empty list sets nothing but still syncs, and
        // a null list throws NullPointerException.
        for (int i = 0; i < cookies.size(); i++) {
            cookieManager.setCookie(url, cookies.get(i));
        }
        //ensure cookie effective immediately
        if (Build.VERSION.SDK_INT < 21) {
            CookieSyncManager.createInstance(getContext()).startSync();
        } else {
            cookieManager.flush();
        }
    }

}

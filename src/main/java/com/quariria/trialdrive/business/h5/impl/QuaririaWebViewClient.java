/*
 * A WebViewClient that answers every SSL certificate error by cancelling, so the page behind that
 * error does not load.
 */
package com.quariria.trialdrive.business.h5.impl;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class QuaririaWebViewClient extends WebViewClient {

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel();
    }
}

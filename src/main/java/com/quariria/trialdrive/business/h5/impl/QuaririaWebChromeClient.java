/*
 * A WebChromeClient base whose two overrides only pass progress and titles on to the framework;
 * H5Activity subclasses it to drive its progress bar.
 */
package com.quariria.trialdrive.business.h5.impl;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class QuaririaWebChromeClient extends WebChromeClient {

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
    }

}

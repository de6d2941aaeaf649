/*
 * Abstract binding base for web page screens. It holds a title bar, a web view and a progress bar,
 * which subclasses such as H5WebViewBinding pass in after locating them.
 */
package com.quariria.trialdrive.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quariria.trialdrive.base.widget.TitleBarView;
import com.quariria.trialdrive.business.h5.widget.QuaririaWebView;

public abstract class WebViewBinding extends ViewDataBinding {

    /**
     * The only view marked Nullable, so callers should check it for null before use.
     */
    @Nullable
    public final ProgressBar progressBar;
    @NonNull
    public final TitleBarView titleBar;
    @NonNull
    public final QuaririaWebView webView;

    /**
     * The views are stored exactly as passed, and _localFieldCount goes straight to
     * ViewDataBinding.
     */
    protected WebViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
                             @Nullable ProgressBar progressBar, @NonNull TitleBarView titleBar,
                             @NonNull QuaririaWebView webView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.progressBar = progressBar;
        this.titleBar = titleBar;
        this.webView = webView;
    }

}

/*
 * Abstract binding base for a layout that holds a web view, which is exposed as a public final
 * field for callers to configure and load.
 */
package com.quariria.trialdrive.databinding;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractWebViewBinding extends ViewDataBinding {

    @NonNull
    public final WebView webView;

    protected AbstractWebViewBinding(Object bindingComponent, View root, int localFieldCount, WebView webView) {
        super(bindingComponent, root, localFieldCount);
        this.webView = webView;
    }
}

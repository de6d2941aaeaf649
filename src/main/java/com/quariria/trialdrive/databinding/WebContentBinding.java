/*
 * Abstract binding base that holds only the layout's WebView and passes the binding component,
 * root and observed-field count on to ViewDataBinding.
 */
package com.quariria.trialdrive.databinding;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class WebContentBinding extends ViewDataBinding {
    @NonNull
    public final WebView webView;

    protected WebContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                WebView webView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.webView = webView;
    }
}

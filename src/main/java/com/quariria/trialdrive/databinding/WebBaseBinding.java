/*
 * Base binding that keeps a layout's WebView in a public field; the constructor passes its other
 * arguments to ViewDataBinding unchanged.
 */
package com.quariria.trialdrive.databinding;

import android.view.View;
import android.webkit.WebView;

import androidx.databinding.ViewDataBinding;

public abstract class WebBaseBinding extends ViewDataBinding {

    public final WebView webView;

    protected WebBaseBinding(final Object bindingComponent, final View root, final int localFieldCount
        , final WebView webView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.webView = webView;
    }

}

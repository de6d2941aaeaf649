/*
 * Abstract data binding base that only exposes the layout's LoadingView as a public final field
 * and declares no variables.
 */
package com.quariria.trialdrive.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.quariria.library.widget.loadinglayout.LoadingView;

public abstract class LoadingBinding extends ViewDataBinding {

    // views
    public final LoadingView loadingView;

    protected LoadingBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LoadingView loadingView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.loadingView = loadingView;
    }

}

/*
 * Abstract binding base for a list screen that groups a loading layout, a recycler view and a
 * title bar. It also holds a bindable title, which concrete subclasses set through setTitle.
 */
package com.quariria.trialdrive.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.quariria.library.recycler.BaseRecyclerView;
import com.quariria.library.widget.loadinglayout.LoadingLayout;
import com.quariria.trialdrive.base.widget.TitleBarView;

public abstract class AbstractListBinding extends ViewDataBinding {

    @NonNull
    public final LoadingLayout loadingLayout;
    @NonNull
    public final BaseRecyclerView recyclerView;
    @NonNull
    public final TitleBarView titleBar;

    @Bindable
    protected String title;

    /**
     * The view references arrive already resolved from the subclass's mapped bindings array, and
     * this constructor only stores them in the final fields.
     */
    protected AbstractListBinding(Object _bindingComponent, View _root, int _localFieldCount
            , LoadingLayout loadingLayout
            , BaseRecyclerView recyclerView
            , TitleBarView titleBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.loadingLayout = loadingLayout;
        this.recyclerView = recyclerView;
        this.titleBar = titleBar;
    }

    public abstract void setTitle(@Nullable String Title);
}

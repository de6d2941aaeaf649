/*
 * Abstract base holding one bindable string, value, for subclasses such as SingleTextBinding that
 * implement setValue and bind it into their views.
 */
package com.quariria.trialdrive.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ValueBinding extends ViewDataBinding {

    @Bindable
    protected String value;

    protected ValueBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setValue(@Nullable String value);

}

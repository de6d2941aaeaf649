/*
 * Abstract binding base for a text input row with an edit field, a clear icon and an error text
 * view. The constructor stores the views for callers. The hint, input text, error message and
 * enabled state are kept as protected variables whose setters are left abstract for the concrete
 * binding.
 */
package com.quariria.trialdrive.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class InputBinding extends ViewDataBinding {

    @NonNull
    public final EditText inputEdit;
    @NonNull
    public final ImageView clearIcon;
    @NonNull
    public final TextView errorView;
    @Nullable
    protected String hintText;
    /**
     * String variables start null until their setters run.
     */
    @Nullable
    protected String inputText;
    @Nullable
    protected String errorMessage;
    /**
     * Unlike the other variables this is a primitive boolean, so it starts as false rather than
     * null.
     */
    protected boolean enabled;

    protected InputBinding(Object _bindingComponent, View _root, int _localFieldCount,
                           @NonNull EditText inputEdit, @NonNull ImageView clearIcon,
                           @NonNull TextView errorView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.inputEdit = inputEdit;
        this.clearIcon = clearIcon;
        this.errorView = errorView;
    }

    public abstract void setInputText(@Nullable String inputText);

    public abstract void setEnabled(boolean enabled);

    public abstract void setHintText(@Nullable String hintText);

    /**
     * Sets the value kept in errorMessage, whose name differs from the setter's.
     */
    public abstract void setErrorText(@Nullable String errorMessage);

}

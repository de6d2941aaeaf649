/*
 * Abstract binding base for an SMS code check screen. It exposes the send and submit views, keeps
 * the click handler, the tip text and the entered code, and lets callers read the code through
 * getCode.
 */
package com.quariria.trialdrive.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quariria.trialdrive.base.OnIndexClickListener;

public abstract class AbstractSmsVerifyBinding extends ViewDataBinding {
    // variables
    protected OnIndexClickListener clickHandler;
    /**
     * The subclass keeps this updated from the input field's change listener as the user types, so
     * it tracks the field's current content.
     */
    protected String code;
    protected String tip;

    @NonNull
    public final TextView sendSmsView;
    @NonNull
    public final TextView submitView;

    protected AbstractSmsVerifyBinding(Object bindingComponent, View root, int localFieldCount,
                                       TextView sendSmsView, TextView submitView) {
        super(bindingComponent, root, localFieldCount);
        this.sendSmsView = sendSmsView;
        this.submitView = submitView;
    }

    public abstract void setClickHandler(@Nullable OnIndexClickListener clickHandler);

    public abstract void setTip(@Nullable String tip);

    /**
     * Returns the last value stored by the subclass; it is null until a code is set or typed.
     */
    @Nullable
    public String getCode() {
        return code;
    }
}

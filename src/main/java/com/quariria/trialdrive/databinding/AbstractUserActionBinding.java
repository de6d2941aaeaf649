/*
 * Abstract binding base for a row with left and right text views, carrying bindable title,
 * subtitle, hint and an index click handler. Subclasses implement the hint and handler setters,
 * while title and subtitle are read through the getters here.
 */
package com.quariria.trialdrive.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.quariria.trialdrive.base.OnIndexClickListener;

public abstract class AbstractUserActionBinding extends ViewDataBinding {

    @NonNull
    public final TextView leftText;
    @NonNull
    public final TextView rightText;

    @Bindable
    protected String title;
    @Bindable
    protected String subtitle;
    @Bindable
    protected String hint;
    @Bindable
    protected OnIndexClickListener handler;

    protected AbstractUserActionBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView leftText
            , TextView rightText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.leftText = leftText;
        this.rightText = rightText;
    }

    public abstract void setHint(@Nullable String Hint);

    /**
     * The handler is an OnIndexClickListener, the same type the captcha bindings accept under
     * variable id 18.
     */
    public abstract void setHandler(@Nullable OnIndexClickListener Handler);

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }
}

/*
 * Abstract binding base for an input row with an edit field and a label, holding three bindable
 * text values. Concrete subclasses implement setText and setHint.
 */
package com.quariria.trialdrive.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractInputBinding extends ViewDataBinding {

    @NonNull
    public final EditText editText;
    @NonNull
    public final TextView label;

    /**
     * These three bindable strings are not read or written in this class, so subclasses decide how
     * each one reaches the views.
     */
    @Bindable
    protected String text1;
    @Bindable
    protected String text2;
    @Bindable
    protected String text3;

    protected AbstractInputBinding(Object _bindingComponent, View _root, int _localFieldCount
            , EditText editText
            , TextView label) {
        super(_bindingComponent, _root, _localFieldCount);
        this.editText = editText;
        this.label = label;
    }

    public abstract void setText(@Nullable String Text);

    public abstract void setHint(@Nullable String Hint);
}

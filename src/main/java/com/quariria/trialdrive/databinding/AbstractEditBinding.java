/*
 * Abstract binding base for a labelled text field. It exposes the edit field and label views and
 * keeps a bindable text value that subclasses set through setText and callers read back with
 * getText.
 */
package com.quariria.trialdrive.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractEditBinding extends ViewDataBinding {

    @NonNull
    public final EditText editText;
    @NonNull
    public final TextView label;

    @Bindable
    protected String text;

    protected AbstractEditBinding(Object _bindingComponent, View _root, int _localFieldCount
            , EditText editText
            , TextView label) {
        super(_bindingComponent, _root, _localFieldCount);
        this.editText = editText;
        this.label = label;
    }

    public abstract void setText(@Nullable String Text);

    public String getText() {
        return text;
    }
}

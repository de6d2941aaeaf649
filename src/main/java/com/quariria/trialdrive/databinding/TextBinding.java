/*
 * Abstract base holding one label TextView and a text variable. getText returns the stored value,
 * and setText is left to subclasses so they can mark their own dirty bits.
 */
package com.quariria.trialdrive.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TextBinding extends ViewDataBinding {

    // views
    public final TextView label;
    // variables
    public String getText() {
        return this.text;
    }
    public abstract void setText(String text);
    protected String text;

    protected TextBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView label) {
        super(_bindingComponent, _root, _localFieldCount);
        this.label = label;
    }

}

package com.quariria.trialdrive.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Base binding with an edit field, an icon and a label. hint, value and labelText are protected
 * fields for subclasses to fill.
 */
public abstract class EditBinding extends ViewDataBinding {

    // views
    public final EditText editText;
    public final ImageView icon;
    public final TextView label;
    // variables
    protected String hint;
    protected String value;

    protected EditBinding(Object _bindingComponent, View _root, int _localFieldCount
        , EditText editText, ImageView icon, TextView label) {
        super(_bindingComponent, _root, _localFieldCount);
        this.editText = editText;
        this.icon = icon;
        this.label = label;
    }

    protected String labelText;

}

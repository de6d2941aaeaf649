/*
 * Abstract data binding base that exposes an EditText, an ImageView and a TextView as public final
 * fields, and keeps hint, value and label strings as protected variables for a subclass.
 */
package com.quariria.trialdrive.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class EditBinding extends ViewDataBinding {

    // views
    public final EditText inputField;
    public final ImageView iconView;
    public final TextView titleView;
    // variables
    protected String hint;
    protected String value;

    protected EditBinding(Object _bindingComponent, View _root, int _localFieldCount
        , EditText editText, ImageView icon, TextView label) {
        super(_bindingComponent, _root, _localFieldCount);
        // The parameters are renamed on the way in: editText becomes inputField, icon becomes
        // iconView and label becomes titleView.
        this.inputField = editText;
        this.iconView = icon;
        this.titleView = label;
    }

    protected String label;

}

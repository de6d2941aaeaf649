/*
 * Abstract base for a binding that holds an edit text, an icon view and the fields behind four
 * variables. Subclasses implement the setters for enabled, text and visible; this class only
 * stores the fields and returns enabled and visible.
 */
package com.quariria.trialdrive.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class InputBinding2 extends ViewDataBinding {
    @NonNull
    public final EditText editText;

    @NonNull
    public final ImageView icon;

    /**
     * The fields are protected so that subclass setters can write them and the subclass binding
     * pass can read them.
     */
    protected Boolean enabled;

    protected String hint;

    protected String text;

    protected Boolean visible;

    protected InputBinding2(Object _bindingComponent, View _root, int _localFieldCount,
                            EditText editText, ImageView icon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.editText = editText;
        this.icon = icon;
    }

    public abstract void setEnabled(@Nullable Boolean enabled);

    @Nullable
    public Boolean getEnabled() {
        return enabled;
    }

    public abstract void setText(@Nullable String text);

    public abstract void setVisible(@Nullable Boolean visible);

    @Nullable
    public Boolean getVisible() {
        return visible;
    }

}

/*
 * Abstract binding for a layout with no bindable variables, holding an icon ImageView and a label
 * TextView. A concrete subclass maps the layout and passes both views to the constructor, which
 * only stores them.
 */
package com.quariria.trialdrive.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class IconLabelBinding extends ViewDataBinding {

    @NonNull
    public final ImageView iconView;
    @NonNull
    public final TextView labelView;

    protected IconLabelBinding(Object bindingComponent, View root, int localFieldCount,
                         ImageView Icon,
                         TextView Label) {
        super(bindingComponent, root, localFieldCount);
        this.iconView = Icon;
        this.labelView = Label;
    }

}

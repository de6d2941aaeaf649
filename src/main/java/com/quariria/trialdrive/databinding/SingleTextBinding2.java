/*
 * Abstract binding base for a layout with one TextView. The constructor passes the binding
 * component, root and field count to ViewDataBinding and keeps the text view.
 */
package com.quariria.trialdrive.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class SingleTextBinding2 extends ViewDataBinding {

    public final TextView textView;

    protected SingleTextBinding2(Object bindingComponent,
                                 View root,
                                 int localFieldCount,
                                 ImageView imageView,
                                 TextView textView) {
        super(bindingComponent, root, localFieldCount);
        this.textView = textView;
    }

}

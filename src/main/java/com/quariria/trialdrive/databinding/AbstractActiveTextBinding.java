/*
 * Abstract data-binding base for a layout that shows one text value. It holds the text field that
 * a subclass's setter writes and its binding pass reads.
 */
package com.quariria.trialdrive.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractActiveTextBinding extends ViewDataBinding {
    // variables
    protected String text;

    protected AbstractActiveTextBinding(Object bindingComponent, View root, int localFieldCount, ImageView imgActive) {
        super(bindingComponent, root, localFieldCount);
    }
}

/*
 * Abstract binding base for a layout with two HeadTailTextView rows and a footer TextView. It only
 * stores the three view references that a subclass constructor hands in, and it declares no
 * variables or binding logic of its own.
 */
package com.quariria.trialdrive.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.quariria.trialdrive.base.widget.HeadTailTextView;

public abstract class HeadTailBinding extends ViewDataBinding {
    public final HeadTailTextView titleRow;
    public final HeadTailTextView subtitleRow;
    public final TextView footerText;

    protected HeadTailBinding(Object bindingComponent,
                              View root,
                              int localFieldCount,
                              HeadTailTextView titleRow,
                              HeadTailTextView subtitleRow,
                              TextView footerText) {
        super(bindingComponent, root, localFieldCount);
        this.titleRow = titleRow;
        this.subtitleRow = subtitleRow;
        this.footerText = footerText;
    }

}

/*
 * Renders a nullable HTML string into the content view of a layout. setHtml stores the string,
 * marks it dirty and requests a rebind. executeBindings clears the flags under the lock, parses
 * the string with Html.fromHtml when the HTML bit or the full-rebind bit is set, and sets the
 * resulting spanned text. The constructor clears view tags and calls invalidateAll for the initial
 * pass.
 */
package com.quariria.trialdrive.databinding;

import android.text.Html;
import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class HtmlTextBinding extends HtmlTextBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No id table is needed because both mapped views carry binding tags.
     */
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView contentView;

    private long mDirtyFlags = -1L;

    public HtmlTextBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots are mapped: the root layout in slot 0 and the content view in slot 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean retVal = true;
        // Variable id 24 is the HTML string. Other ids are reported as unhandled.
        if (24 == variableId) {
            setHtml((String) variable);
        } else {
            retVal = false;
        }
        return retVal;
    }

    public void setHtml(@Nullable String html) {
        this.html = html;
        synchronized (this) {
            // Bit 1 marks the HTML as changed, and bit 2 is the full-rebind bit set by
            // invalidateAll.
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        java.lang.String value = html;
        // Mask 3 combines the HTML bit and the full-rebind bit. Either one triggers reparsing and
        // rewriting the content view.
        boolean isName3 = (dirtyFlags & 3) != 0;
        Spanned spannedText = null;

        if (isName3) {
            // A null string skips parsing and yields null text, so the content view is set to
            // nothing instead of throwing.
            spannedText = value != null ? Html.fromHtml(value) : null;
        }

        if (isName3) {
            TextViewBindingAdapter.setText(this.contentView, spannedText);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting the flags to 2 forces the next pass to parse and show the current HTML.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    private HtmlTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentView = (TextView) bindings[1];
        this.contentView.setTag(null);
        setRootTag(root);
        // This queues the first pass so the content view reflects the value held at construction.
        invalidateAll();
    }
}

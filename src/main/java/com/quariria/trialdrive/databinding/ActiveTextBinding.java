/*
 * Binds a single nullable text value into the title view of an active-text layout. setText stores
 * the value, sets a dirty bit and requests a rebind. executeBindings later takes and clears the
 * dirty bits under the object lock, and pushes the text only when the text bit or the
 * full-invalidate bit is set. The constructor maps the layout's views, clears their binding tags
 * and calls invalidateAll, so the first pass binds the initial value.
 */
package com.quariria.trialdrive.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.quariria.trialdrive.R;

public class ActiveTextBinding extends AbstractActiveTextBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Views without a binding expression are found by id. This puts the image view in slot 2,
        // after the root in slot 0 and the title in slot 1.
        sViewsWithIds.put(R.id.img_active, 2);
    }

    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView titleView;

    /**
     * Bit 1 means the text changed and bit 2 means a full rebind. Starting at all ones keeps the
     * binding pending until the first pass.
     */
    private long mDirtyFlags = -1L;

    public ActiveTextBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots are mapped: the root layout, the title view and the image view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean retVal = true;
        // Variable id 20 is the text. Any other id returns false so the caller knows it was not
        // handled.
        if (20 == variableId) {
            setText((String) variable);
        } else {
            retVal = false;
        }
        return retVal;
    }

    public void setText(@Nullable String text) {
        this.text = text;
        // The lock guards the flags because executeBindings reads and clears them under the same
        // monitor, and a bit set in between would otherwise be lost.
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        java.lang.String value = text;
        // Mask 3 covers the text bit (1) and the full-rebind bit (2). After setText the flags are
        // 1, and 1 & 3 = 1, so the title is rewritten.
        boolean isName3 = (dirtyFlags & 3) != 0;
        if (isName3) {
            TextViewBindingAdapter.setText(this.titleView, value);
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
            // This replaces any pending bits with 2, which still matches mask 3, so a full rebind
            // also rewrites the text.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    private ActiveTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (ImageView) bindings[2]);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clearing the binding tags placed by the layout leaves the views with no data-binding
        // marker once they are mapped.
        this.rootLayout.setTag(null);
        this.titleView = (TextView) bindings[1];
        this.titleView.setTag(null);
        setRootTag(root);
        // This queues the first binding pass so the title shows the current value, even when it is
        // null.
        invalidateAll();
    }
}

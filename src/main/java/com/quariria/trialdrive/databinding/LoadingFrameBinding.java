/*
 * Concrete binding for a FrameLayout root holding a LoadingView. It has no bound expressions, so
 * executeBindings only clears the dirty flags. The one variable it accepts is a click handler that
 * is not stored, so the flags only let hasPendingBindings report true between invalidateAll and
 * the next pass.
 */
package com.quariria.trialdrive.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quariria.library.widget.loadinglayout.LoadingView;
import com.quariria.trialdrive.R;
import com.quariria.trialdrive.base.OnIndexClickListener;

public class LoadingFrameBinding extends LoadingBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        // Maps the LoadingView id to slot 1 of the two-slot array that mapBindings fills, and slot
        // 0 is the root.
        viewsWithIds.put(R.id.loading_view, 1);
    }
    // views
    private final FrameLayout rootLayout;
    private long dirtyFlags = -1;

    public LoadingFrameBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includedLayouts, viewsWithIds));
    }

    private LoadingFrameBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, ((LoadingView) bindings[1]) /* loading_view */);
        this.rootLayout = ((FrameLayout) bindings[0]);
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            // setVariable still returns true for this id even though the handler is not stored.
            if (18 == variableId) {
                setClickHandler((OnIndexClickListener) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    // the handler is accepted but not bound to any view
    public void setClickHandler(OnIndexClickListener clickHandler) {
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only bit ever set, and it only makes hasPendingBindings true until
                // executeBindings clears it.
                dirtyFlags = 0x2L;
        }
            super.requestRebind();
    }

}

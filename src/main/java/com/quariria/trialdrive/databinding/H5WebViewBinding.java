/*
 * Binds the H5 web page layout, which has no bound variables. The public constructor has the data
 * binding library walk the root view and fill a four-slot array. The root sits in slot 0, and the
 * title bar, web view and progress bar sit in the slots registered in the static id table. Those
 * views are cast and handed to the WebViewBinding base. Because nothing is bound, executeBindings
 * only consumes the single dirty flag that invalidateAll sets, and hasPendingBindings reports
 * whether that flag is still set.
 */
package com.quariria.trialdrive.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quariria.trialdrive.R;
import com.quariria.trialdrive.base.widget.TitleBarView;
import com.quariria.trialdrive.business.h5.widget.QuaririaWebView;

public class H5WebViewBinding extends WebViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array read by the private constructor, so each number
     * here must match the index cast there, for example slot 3 becoming the ProgressBar.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.id_h5_title_bar, 1);
        sViewsWithIds.put(R.id.id_h5_web_view, 2);
        sViewsWithIds.put(R.id.h5_progress_bar, 3);
    }

    @NonNull
    private final RelativeLayout rootLayout;

    private long mDirtyFlags = -1L;

    public H5WebViewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 is the size of the array mapBindings fills: slot 0 for the root plus the three
        // id-mapped views.
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private H5WebViewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root,
                             @NonNull Object[] bindings) {
        super(bindingComponent, root, 0, (ProgressBar) bindings[3], (TitleBarView) bindings[1],
                (QuaririaWebView) bindings[2]);

        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);
        // Sets the dirty flag and requests a rebind, so the first binding pass runs even though
        // there are no variables.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable ids are checked, so every call reports the variable as set.
        boolean variableSet = true;

        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only flag this binding uses; executeBindings resets it to 0, after which
            // hasPendingBindings returns false.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

}

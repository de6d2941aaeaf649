/*
 * Binding for a layout that holds only a web view, with no bound variables. It maps the root and
 * the web view, hands the web view to the base class, and tracks one dirty flag that invalidateAll
 * sets and executeBindings clears without touching any view.
 */
package com.quariria.trialdrive.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quariria.trialdrive.R;

public class WebViewBinding2 extends AbstractWebViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The web view has no binding expression, so it is found by id into slot 1, after the root
        // in slot 0.
        sViewsWithIds.put(R.id.webView, 1);
    }

    @NonNull
    private final LinearLayout rootLayout;

    private long mDirtyFlags = -1L;

    public WebViewBinding2(DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots are mapped: the root layout and the web view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected void executeBindings() {
        // No variables exist to push, so a pass only clears the flag. This lets hasPendingBindings
        // return false afterwards.
        synchronized (this) {
            this.mDirtyFlags = 0L;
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
            // A single flag is enough because the only pending state is the initial pass.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    private WebViewBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (WebView) bindings[1]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // This queues the initial pass, which clears the pending flag.
        invalidateAll();
    }
}

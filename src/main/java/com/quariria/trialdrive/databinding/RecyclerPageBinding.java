/*
 * Binds a page title both ways to a TitleBarView that sits above a loading layout and a recycler
 * view. setTitle stores the string, marks bit 0x1, notifies property 98 and requests a rebind. The
 * inverse listener reads the bar's text back through setTitle when the bar reports a change.
 * executeBindings pushes the title on 0x1 or 0x2, and registers the listener only on 0x2, the bit
 * that invalidateAll sets.
 */
package com.quariria.trialdrive.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.quariria.library.recycler.BaseRecyclerView;
import com.quariria.library.widget.loadinglayout.LoadingLayout;
import com.quariria.trialdrive.R;
import com.quariria.trialdrive.base.widget.TitleBarView;

public class RecyclerPageBinding extends AbstractListBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        // Only the loading layout and the recycler view are looked up by id here; the title bar in
        // slot 1 and the root in slot 0 are not in this map.
        viewsWithIds.put(R.id.loading, 2);
        viewsWithIds.put(R.id.recycler_view, 3);
    }

    /**
     * Sending the bar's text back through setTitle keeps the title field current and schedules a
     * pass that sets the same text on the bar again.
     */
    private InverseBindingListener titleListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the title bar text back to the title variable
            final String title = TitleBarView.getTitleText(titleBar);
            RecyclerPageBinding binding = RecyclerPageBinding.this;
            final String titleOldValue = binding.title;
            if (binding != null) {
                binding.setTitle(title);
            }
        }
    };

    private final LinearLayout rootLayout;
    // dirty bits: 0x1 title, 0x2 listeners
    private long dirtyFlags = -1;

    public RecyclerPageBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includedLayouts, viewsWithIds));
    }

    private RecyclerPageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, ((LoadingLayout) bindings[2]) /* loading */,
        ((BaseRecyclerView) bindings[3]) /* recycler_view */,
        ((TitleBarView) bindings[1]) /* title_bar */);
        this.rootLayout = ((LinearLayout) bindings[0]);
        this.rootLayout.setTag(null);
        // Only the root and the title bar have their tags cleared, and the two views found by id
        // are left unchanged.
        this.titleBar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            if (98 == variableId) {
                setTitle((java.lang.String) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setTitle(java.lang.String title) {
        this.title = title;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(98);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String title = this.title;
        // Example: after setTitle only 0x1 is set, so the text is pushed but the listener is not
        // added again.
        if ((dirtyFlags & 0x3L) != 0) {
            this.titleBar.setTitleText(title);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            TitleBarView.addTitleTextListener(this.titleBar, titleListener);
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
                dirtyFlags = 0x2L;
        }
            super.requestRebind();
    }

}

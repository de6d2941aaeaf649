/*
 * Concrete binding for a pager layout whose root FrameLayout also serves as pagerContainer, with a
 * ViewPager and two ImageViews. It binds no expressions and does not store its only variable, so
 * executeBindings only clears the flags. The views are reached through the public fields of
 * ViewPagerBinding.
 */
package com.quariria.trialdrive.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.quariria.trialdrive.R;
import com.quariria.trialdrive.base.OnIndexClickListener;

public class PagedViewBinding extends ViewPagerBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        // These slot numbers must match the casts in the private constructor: 1 is the ViewPager,
        // 2 and 3 the ImageViews, and 0 the root.
        viewsWithIds.put(R.id.viewPager, 1);
        viewsWithIds.put(R.id.pageOne, 2);
        viewsWithIds.put(R.id.pageTwo, 3);
    }
    private long dirtyFlags = -1;

    public PagedViewBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includedLayouts, viewsWithIds));
    }

    private PagedViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The array order differs from the parameter order, so each view is picked by its slot and
        // not passed in sequence.
        super(bindingComponent, root, 0, ((FrameLayout) bindings[0]) /* pagerContainer */,
        ((ImageView) bindings[2]) /* indicatorOne */,
        ((ImageView) bindings[3]) /* indicatorTwo */,
        ((ViewPager) bindings[1]) /* viewPager */);
        this.pagerContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            // Returns true for this id even though setClickHandler keeps nothing.
            if (18 == variableId) {
                setClickHandler((OnIndexClickListener) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    // the handler is accepted but not bound to any view
    @Override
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
                // The bit only makes hasPendingBindings true until the next executeBindings.
                dirtyFlags = 0x2L;
        }
            super.requestRebind();
    }

}

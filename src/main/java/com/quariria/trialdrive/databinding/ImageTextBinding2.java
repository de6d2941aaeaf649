/*
 * Binds an image-with-title row: title and subtitle strings go into two TextViews, and a boolean
 * shows or hides the image. Each setter stores into a field of ImageTitleBinding, sets one bit in
 * dirtyFlags under the lock and requests a rebind. executeBindings clears the mask and applies
 * only the changed parts. The constructor's invalidateAll sets bit 0x8, which every check in
 * executeBindings includes, so the first pass fills all the views.
 */
package com.quariria.trialdrive.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ImageTextBinding2 extends ImageTitleBinding {

    /**
     * Bits: 0x1 subtitle, 0x2 visible, 0x4 title, 0x8 full rebind.
     */
    private long dirtyFlags = -1L;
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // There is no id lookup table. All four views, in slots 0 to 3, are found through their
        // binding tags.
        sViewsWithIds = null;
    }

    public ImageTextBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // An unknown variable id returns false. A null passed for id 78 would fail when it is
        // unboxed into setVisible's boolean parameter.
        if (61 == variableId) {
            setSubtitle((String) variable);
        } else if (78 == variableId) {
            setVisible((Boolean) variable);
        } else if (51 == variableId) {
            setTitle((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
        synchronized (this) {
            dirtyFlags |= 4L;
        }
        super.notifyPropertyChanged(51);
        super.requestRebind();
    }

    @Override
    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        super.notifyPropertyChanged(61);
        super.requestRebind();
    }

    @Override
    public void setVisible(boolean isVisible) {
        this.visible = isVisible;
        synchronized (this) {
            dirtyFlags |= 2L;
        }
        super.notifyPropertyChanged(78);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long localDirtyFlags = 0;
        synchronized (this) {
            localDirtyFlags = dirtyFlags;
            dirtyFlags = 0;
        }
        String subtitle = this.subtitle;
        boolean isVisible = this.visible;
        String title = this.title;
        int visible = 0;

        // 0xA means visible changed or a full rebind. For example, setVisible(false) sets 0x2 and
        // the image gets 8 (GONE). Before setVisible is called, the full pass also hides the
        // image, because the field defaults to false.
        if ((localDirtyFlags & 0x000000000000000A) != 0) {
            if ((localDirtyFlags & 0x000000000000000A) != 0) {
                if (isVisible) {
                    localDirtyFlags |= 0x0000000000000020;
                } else {
                    localDirtyFlags |= 0x0000000000000010;
                }
            }
            if (!isVisible) {
                visible = 8;
            }
        }
        // 0xC means title changed or a full rebind. Likewise, 0x9 below means subtitle changed or
        // a full rebind.
        if ((localDirtyFlags & 0x000000000000000C) != 0) {
            TextViewBindingAdapter.setText(this.titleView, title);
        }
        if ((localDirtyFlags & 0x000000000000000A) != 0) {
            this.imageView.setVisibility(visible);
        }
        if ((localDirtyFlags & 0x0000000000000009) != 0) {
            TextViewBindingAdapter.setText(this.subtitleView, subtitle);
        }
    }


    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 0x8 instead of OR-ing is enough, since 0x8 alone makes every branch run.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    private ImageTextBinding2(DataBindingComponent bindingComponent,
                              View root,
                              Object[] bindings) {
        super(bindingComponent,
                root,
                0,
                (ImageView) bindings[3],
                (RelativeLayout) bindings[0],
                (TextView) bindings[1],
                (TextView) bindings[2]);
        // Clears the binding tags of all four views, then tags the root with this binding.
        this.imageView.setTag(null);
        this.container.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}

/*
 * Binds an input bar whose single title string fills an EditText and decides whether an icon shows
 * and whether the title bar's right action is enabled. setTitle stores the value, sets bit 0x1 and
 * requests a rebind. Edits typed into the field come back through textWatcherListener into
 * setTitle. Bit 0x4 stands for a full refresh.
 */
package com.quariria.trialdrive.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.quariria.trialdrive.base.widget.TitleBarView;
import com.quariria.trialdrive.base.OnIndexClickListener;

public class InputBarBinding extends TitleImageBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = null;
    }

    private final LinearLayout rootLayout;

    private final EditText inputView;

    private long dirtyFlags = -1L;

    public InputBarBinding(final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean setVariable(final int variableId, final Object variable)  {
        boolean variableSet = true;
        // Only ids 105 and 18 are accepted; any other id returns false.
        if (105 == variableId) {
            setTitle((java.lang.String) variable);
        }
        else if (18 == variableId) {
            setCallback((OnIndexClickListener) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setTitle(final String title) {
        this.title = title;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(105);
        super.requestRebind();
    }

    /**
     * Accepts the callback but stores nothing and sets no dirty bit, so no view changes.
     */
    public void setCallback(final OnIndexClickListener callback) {
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        final java.lang.String title = this.title;
        boolean titleNotEmpty = false;
        int iconVisibility = 0;
        // Mask 5 is the title bit 0x1 plus the refresh bit 0x4. A null title counts as length 0;
        // for example "" hides iconView (GONE, 8) and disables the right action, while "A" shows
        // the icon and enables it.
        if ((dirtyFlags & 5L) != 0L) {
            titleNotEmpty = ((title != null ? title.length() : 0) > 0);
            dirtyFlags |= titleNotEmpty ? 0x10L : 0x8L;
            if (!titleNotEmpty) {
                iconVisibility = 8;
            }
        }
        if ((dirtyFlags & 5L) != 0L) {
            this.iconView.setVisibility(iconVisibility);
            TextViewBindingAdapter.setText(this.inputView, title);
            TitleBarView.setRightEnabled(this.titleBar, titleNotEmpty);
        }
        // Attached only on a full refresh, so the watcher is registered once.
        if ((dirtyFlags & 4L) != 0L) {
            TextViewBindingAdapter.setTextWatcher(this.inputView, null, null, null,
            textWatcherListener);
        }
    }
    private InverseBindingListener textWatcherListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Pushes the typed text into setTitle, so the icon and right action follow the field
            // while the user types.
            String titleValue = TextViewBindingAdapter.getTextString(inputView);
            java.lang.String titleOldValue = title;
            if (InputBarBinding.this != null) {
                InputBarBinding.this.setTitle(titleValue);
            }
        }
    };

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces all pending bits with 0x4, which is part of both masks.
            this.dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    private InputBarBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Slot 0 is the root, 1 the title bar, 2 the EditText kept in inputView and 3 the icon.
        super(bindingComponent, root, 0
            , (ImageView) bindings[3]
            , (TitleBarView) bindings[1]
        );
        this.iconView.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0]
        ;
        this.rootLayout.setTag(null);
        this.inputView = (EditText) bindings[2]
        ;
        this.inputView.setTag(null);
        this.titleBar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}

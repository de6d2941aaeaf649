/*
 * Binds the feedback layout so that the title variable stays in sync both ways with inputField,
 * and the hint variable is written to an optional length TextView. Each setter stores its value,
 * sets a dirty bit under the object lock, notifies the property id and requests a rebind.
 * executeBindings later takes and clears those bits and updates only the views whose masks match.
 * Text typed into inputField returns through titleChangedListener into setTitle, so user input and
 * values set in code share mTitle.
 */
package com.quariria.trialdrive.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.quariria.trialdrive.base.widget.TitleBarView;

/**
 * Binds frag_feed_back. title is two-way bound to the feedback text field; hint (the "n/200"
 * counter) goes to the optional length view in slot 8. Dirty bits: 0x1 title, 0x2 hint, 0x4 full
 * rebind.
 */
public class FeedBackFragBinding extends TitleEditBinding {

    /**
     * Both are null: there are no included layouts, and every view is found through its binding
     * tag rather than by id.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final View rootLayout;
    /**
     * Slot 8 may be empty when the inflated layout has no such view, so every use is guarded by a
     * null check.
     */
    @Nullable
    private final TextView lengthText;
    /**
     * Starts with all bits set; the constructor's invalidateAll then replaces it with 0x4.
     */
    private long mDirtyFlags = -1L;

    /**
     * Called by the text watcher attached in executeBindings whenever the user edits inputField;
     * it pushes the typed text back into title through setTitle.
     */
    private final InverseBindingListener titleChangedListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            setTitle(TextViewBindingAdapter.getTextString(inputField));
        }
    };

    public FeedBackFragBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private FeedBackFragBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (EditText) bindings[1], (TitleBarView) bindings[2],
                (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[5],
                (TextView) bindings[6], (TextView) bindings[7]);
        this.rootLayout = (View) bindings[0];
        this.rootLayout.setTag(null);
        this.inputField.setTag(null);
        this.lengthText = (TextView) bindings[8];
        if (this.lengthText != null) {
            this.lengthText.setTag(null);
        }
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (29 == variableId) {
            setTitle((String) variable);
        } else if (50 == variableId) {
            setHint((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setTitle(@Nullable String title) {
        this.mTitle = title;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    public void setHint(@Nullable String hint) {
        this.mHint = hint;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(50);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String title = this.mTitle;
        String hint = this.mHint;
        // 0x5 is title (0x1) or a full rebind (0x4); after setHint alone the bits are 0x2, so this
        // is skipped and only the 0x6 branch runs.
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.inputField, title);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.inputField, null, null, null, titleChangedListener);
        }
        if ((dirtyFlags & 0x6L) != 0 && this.lengthText != null) {
            TextViewBindingAdapter.setText(this.lengthText, hint);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }
}

/*
 * Keeps the password field's hint and its show-password icon in step with three bound values:
 * enabled, text and visible. Each setter stores its value in the base-class field, raises a dirty
 * bit under the lock, notifies observers and schedules a rebind. executeBindings later reads and
 * clears the bits in one locked step and updates only the views whose bits are set. invalidateAll
 * runs last in the constructor and leaves only the full-rebind bit, so the first pass writes every
 * view.
 */
package com.quariria.trialdrive.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binds view_password_edit. text is the field's fallback hint (a hint set from the view's
 * attributes wins), visible selects the show-password icon state, enabled shows or hides the
 * icon. Dirty bits: 0x1 enabled, 0x2 text, 0x4 visible, 0x8 full rebind.
 */
public class PasswordEditViewBinding extends InputBinding2 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final View rootLayout;
    /**
     * Starts with every bit set, so hasPendingBindings reports true until invalidateAll narrows
     * the flags to 0x8.
     */
    private long mDirtyFlags = -1L;
    /**
     * Holds the last hint this binding wrote. Later text may replace that hint, but never a
     * different non-empty one.
     */
    @Nullable
    private String mBoundHint;

    public PasswordEditViewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root at 0, the edit text at 1 and the icon at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private PasswordEditViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (EditText) bindings[1], (ImageView) bindings[2]);
        this.rootLayout = (View) bindings[0];
        this.rootLayout.setTag(null);
        this.editText.setTag(null);
        this.icon.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (25 == variableId) {
            setEnabled((Boolean) variable);
        } else if (37 == variableId) {
            setText((String) variable);
        } else if (86 == variableId) {
            setVisible((Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setEnabled(@Nullable Boolean enabled) {
        // The field is written before the bit is raised, so a pass that sees the bit also sees the
        // new value.
        this.enabled = enabled;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public void setText(@Nullable String text) {
        this.text = text;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    public void setVisible(@Nullable Boolean visible) {
        this.visible = visible;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(86);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0x9 covers a new enabled (0x1) or a full rebind (0x8). A null enabled counts as true and
        // shows the icon; only false hides it.
        if ((dirtyFlags & 0x9L) != 0) {
            this.icon.setVisibility(enabled == null || enabled ? View.VISIBLE : View.GONE);
        }
        // 0xa covers new text or a full rebind. Example: the hint is empty and text is "Password",
        // so the hint becomes "Password" and is recorded. Later text "PIN" matches the recorded
        // hint and replaces it. A hint of "Enter" from elsewhere is kept. Null text never clears
        // the hint.
        if ((dirtyFlags & 0xaL) != 0 && text != null && (TextUtils.isEmpty(this.editText.getHint())
                || (mBoundHint != null && TextUtils.equals(this.editText.getHint(), mBoundHint)))) {
            this.editText.setHint(text);
            mBoundHint = text;
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // safeUnbox turns a null visible into false, so the icon is left unselected.
            this.icon.setSelected(safeUnbox(visible));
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
            // This is an assignment, not an OR, so earlier bits are dropped. The 0x8 bit on its
            // own passes all three masks in executeBindings.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }
}

/*
 * Runs a two-way binding between two inputs and the subtitle and title values, and enables the two
 * action texts based on the value lengths. A user edit reaches its value through an
 * InverseBindingListener that calls the setter. The setter raises a dirty bit and requests a
 * rebind, and executeBindings then writes the value back to its input and recomputes the enabled
 * states. The listeners are attached only when the full-rebind bit is set, and invalidateAll in
 * the constructor sets that bit.
 */
package com.quariria.trialdrive.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.quariria.trialdrive.base.widget.MobileEditView;

/**
 * Binds frag_register. subtitle (the mobile number) is two-way bound to the mobile input in slot
 * 4, title (the SMS code) to the code input in slot 1. secondaryText (send code) is enabled for
 * an 11-digit number, primaryText (next) also needs a 6-digit code. Dirty bits: 0x1 subtitle,
 * 0x2 title, 0x4 full rebind.
 */
public class RegisterFragBinding extends TwoTextBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final View rootLayout;
    @NonNull
    private final TextView codeInput;
    @NonNull
    private final MobileEditView phoneInput;
    private long mDirtyFlags = -1L;

    /**
     * Reads the phone input's centre text and stores it through setSubtitle. The rebind this
     * triggers writes the same text back to phoneInput.
     */
    private final InverseBindingListener phoneChangedListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            setSubtitle(MobileEditView.getCenterText(phoneInput));
        }
    };
    /**
     * Does the same for the code input: its text string goes through setTitle and marks bit 0x2.
     */
    private final InverseBindingListener codeChangedListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            setTitle(TextViewBindingAdapter.getTextString(codeInput));
        }
    };

    public RegisterFragBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root at 0, the code input at 1, the two action texts at 2 and 3, and the
        // phone input at 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private RegisterFragBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[1] goes both to the base class and to codeInput, so the same view is held under
        // two references.
        super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2], (TextView) bindings[3]);
        this.rootLayout = (View) bindings[0];
        this.rootLayout.setTag(null);
        this.codeInput = (TextView) bindings[1];
        this.codeInput.setTag(null);
        this.phoneInput = (MobileEditView) bindings[4];
        this.phoneInput.setTag(null);
        this.primaryText.setTag(null);
        this.secondaryText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (61 == variableId) {
            setSubtitle((String) variable);
        } else if (91 == variableId) {
            setTitle((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setSubtitle(@Nullable String subtitle) {
        this.mSubtitle = subtitle;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(61);
        super.requestRebind();
    }

    public void setTitle(@Nullable String title) {
        this.mTitle = title;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(91);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String subtitle = this.mSubtitle;
        String title = this.mTitle;
        // A null value counts as length 0. Example: "12345678901" has 11 characters, so
        // phoneComplete is true; a 10-character value gives false. A code must have exactly 6
        // characters. Both flags are computed on every pass, even when no bit that uses them is
        // set.
        boolean phoneComplete = (subtitle != null ? subtitle.length() : 0) == 11;
        boolean codeComplete = (title != null ? title.length() : 0) == 6;
        // 0x5 covers a new subtitle or a full rebind. secondaryText depends only on the phone
        // length, so a code change leaves it alone.
        if ((dirtyFlags & 0x5L) != 0) {
            MobileEditView.setCenterText(this.phoneInput, subtitle);
            this.secondaryText.setEnabled(phoneComplete);
        }
        // 0x6 covers a new title or a full rebind.
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.codeInput, title);
        }
        // This runs only on a full rebind, so each listener is attached once rather than on every
        // value change.
        if ((dirtyFlags & 0x4L) != 0) {
            MobileEditView.bindTextChanged(this.phoneInput, phoneChangedListener);
            TextViewBindingAdapter.setTextWatcher(this.codeInput, null, null, null, codeChangedListener);
        }
        // 0x7 covers any bit, because primaryText depends on both values. Example: an 11-digit
        // number with a 5-character code leaves it disabled.
        if ((dirtyFlags & 0x7L) != 0) {
            this.primaryText.setEnabled(phoneComplete && codeComplete);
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
            // This is an assignment, so earlier bits are dropped. The 0x4 bit alone passes all
            // four masks above.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }
}

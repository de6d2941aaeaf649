/*
 * Binds three strings to a labelled input: text1 goes to the label, text2 to the EditText hint,
 * and text3 to the EditText content, with typed text returning to text3 through an inverse
 * listener. Each setter stores its value, sets one dirty bit under the object lock, notifies its
 * property id and requests a rebind. executeBindings later takes and clears the bits and updates
 * only the views whose masks match. The listener bit 0x8 is part of every mask, so invalidateAll,
 * which the constructor calls, makes the first pass set every view and attach the watcher.
 */
package com.quariria.trialdrive.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class HintEditBinding extends AbstractInputBinding {

    private static final SparseIntArray viewsWithIds = null;
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    // views
    private final LinearLayout rootLayout;
    /**
     * Runs when the EditText text changes; setInputValue then marks 0x4, so the next pass writes
     * the same text back to the view.
     */
    private InverseBindingListener hintListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the typed text back to the input value variable
            final String hint = TextViewBindingAdapter.getTextString(editText);
            HintEditBinding binding = HintEditBinding.this;
            final String inputValueOldValue = binding.text3;
            if (binding != null) {
                binding.setInputValue(hint);
            }
        }
    };
    // dirty bits: 0x1 label text, 0x2 edit hint, 0x4 input value, 0x8 listeners
    private long dirtyFlags = -1;

    public HintEditBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots: index 0 is the root LinearLayout, 1 the label and 2 the EditText, matching
        // the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts, viewsWithIds));
    }

    private HintEditBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, ((EditText) bindings[2]) /* editText */,
        ((TextView) bindings[1]) /* label */);
        this.editText.setTag(null);
        this.rootLayout = ((LinearLayout) bindings[0]);
        this.rootLayout.setTag(null);
        this.label.setTag(null);
        setRootTag(root);
        // Replaces the initial -1 with only the listener bit, which is enough because that bit is
        // in every mask of executeBindings.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            // Returns false for any id other than these three, so the caller can tell the variable
            // was not taken.
            if (49 == variableId) {
                setHint((java.lang.String) variable);
            }
            else if (37 == variableId) {
                setText((java.lang.String) variable);
            }
            else if (22 == variableId) {
                setInputValue((java.lang.String) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setText(java.lang.String text) {
        this.text2 = text;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    public void setHint(java.lang.String hint) {
        this.text1 = hint;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(49);
        super.requestRebind();
    }
    public void setInputValue(java.lang.String inputValue) {
        this.text3 = inputValue;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing the flags together under the lock means a setter that runs
            // during the pass sets a fresh bit and gets its own rebind instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String hint = this.text1;
        java.lang.String text = this.text2;
        java.lang.String inputValue = this.text3;
        // Example: after setText only 0x2 is set, so 0x2 & 0xa is nonzero and only the hint is
        // rewritten, while 0xc and 0x9 both give zero.
        if ((dirtyFlags & 0xaL) != 0) {
            this.editText.setHint(text);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            TextViewBindingAdapter.setText(this.editText, inputValue);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.editText, null, null, null, hintListener);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            TextViewBindingAdapter.setText(this.label, hint);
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
                dirtyFlags = 0x8L;
        }
            super.requestRebind();
    }

}

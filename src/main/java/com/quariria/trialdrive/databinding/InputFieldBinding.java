/*
 * Binds one text variable both ways to an EditText, and enables the label only while that text is
 * non-empty. setText stores the value, sets bit 0x1, notifies property 23 and requests a rebind,
 * and the inverse listener calls setText whenever the user edits the field. executeBindings clears
 * the flags under the lock and rewrites the text and label state when 0x1 or the listener bit 0x2
 * is set. It attaches the watcher only for 0x2, which invalidateAll sets.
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

public class InputFieldBinding extends AbstractEditBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewsWithIds = null;
    // views
    private final LinearLayout rootLayout;
    /**
     * Because this calls setText, each keystroke marks 0x1 and schedules a pass that also
     * refreshes the label's enabled state.
     */
    private InverseBindingListener textListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the typed text back to the text variable
            final String text = TextViewBindingAdapter.getTextString(editText);
            InputFieldBinding binding = InputFieldBinding.this;
            final String textOldValue = binding.text;
            if (binding != null) {
                binding.setText(text);
            }
        }
    };
    // dirty bits: 0x1 text, 0x2 listeners
    private long dirtyFlags = -1;

    public InputFieldBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts, viewsWithIds));
    }

    private InputFieldBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The EditText comes from slot 1 and the label from slot 2, the reverse of the slot order
        // in HintEditBinding.
        super(bindingComponent, root, 0, ((EditText) bindings[1]), ((TextView) bindings[2]));
        this.editText.setTag(null);
        this.rootLayout = ((LinearLayout) bindings[0]);
        this.rootLayout.setTag(null);
        this.label.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            if (23 == variableId) {
                setText((java.lang.String) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setText(java.lang.String text) {
        this.text = text;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String text = this.text;
        boolean viewModelTextGetLengthGt0 = false;
        int viewModelTextGetLength = 0;

        // A null text counts as length 0. Example: "ab" gives length 2, so the label is enabled,
        // while null or "" leaves it disabled.
        if ((dirtyFlags & 0x3L) != 0) {
            viewModelTextGetLength = 0;
            if (text != null) {
                viewModelTextGetLength = text.length();
            }
            viewModelTextGetLengthGt0 = (viewModelTextGetLength) > (0);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.editText, text);
            this.label.setEnabled(viewModelTextGetLengthGt0);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.editText, null, null, null, textListener);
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
                // Only the listener bit is set, but the 0x3 masks in executeBindings include it,
                // so a full pass still pushes the text.
                dirtyFlags = 0x2L;
        }
            super.requestRebind();
    }

}

/*
 * Binds one text variable both ways to a private EditText, and enables the inherited label only
 * while the text is non-empty. setText stores the value, sets bit 0x1, notifies property 38 and
 * requests a rebind, and the inverse listener calls setText as the user types. executeBindings
 * clears the flags under the lock and pushes the text and label state on bit 0x1 or 0x2. It
 * attaches the watcher only on 0x2, the bit that invalidateAll sets.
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

public class TextFieldBinding extends TextBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewsWithIds = null;
    /**
     * Each keystroke comes back through setText, so the label's enabled state follows the field's
     * content.
     */
    private InverseBindingListener textListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the typed text back to the text variable
            final String text = TextViewBindingAdapter.getTextString(inputField);
            TextFieldBinding binding = TextFieldBinding.this;
            final String textOldValue = binding.text;
            if (binding != null) {
                binding.setText(text);
            }
        }
    };
    // dirty bits: 0x1 text, 0x2 listeners
    private long dirtyFlags = -1;
    // views
    private final LinearLayout rootLayout;
    private final EditText inputField;

    public TextFieldBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts, viewsWithIds));
    }

    private TextFieldBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 is the label handed to TextBinding, slot 1 is the EditText kept here, and slot 0
        // is the root LinearLayout.
        super(bindingComponent, root, 0, ((TextView) bindings[2]) /* label */);
        this.rootLayout = ((LinearLayout) bindings[0]);
        this.rootLayout.setTag(null);
        this.inputField = ((EditText) bindings[1]);
        this.inputField.setTag(null);
        this.label.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            if (38 == variableId) {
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
        notifyPropertyChanged(38);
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
        boolean isEmptyTextLengthGt0 = false;
        int textLength = 0;

        // A null text counts as length 0. Example: "a" gives 1 and enables the label, while "" or
        // null disables it.
        if ((dirtyFlags & 0x3L) != 0) {
            textLength = 0;
            if (text != null) {
                textLength = text.length();
            }
            isEmptyTextLengthGt0 = (textLength) > (0);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.inputField, text);
            this.label.setEnabled(isEmptyTextLengthGt0);
        }
        // 0x2 is set only by invalidateAll, so text changes alone never reattach the watcher.
        if ((dirtyFlags & 0x2L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.inputField, null, null, null, textListener);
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
                // Both masks in executeBindings include 0x2, so this single bit gives a full
                // refresh.
                dirtyFlags = 0x2L;
        }
            super.requestRebind();
    }

}

/*
 * Binds a text input row: an EditText with a hint and a clear icon, plus an error label that can
 * be shown or hidden. Setters store a value, set one dirty bit and request a rebind;
 * executeBindings updates only the views whose bits are set, with 0x10 meaning a full refresh.
 * Typing flows back through textWatcherListener into setInputText, so the stored text follows the
 * field. setInputText stores into errorMessage, which holds the EditText's text, while
 * setErrorText stores into inputText, which is shown in errorView.
 */
package com.quariria.trialdrive.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class FieldInputBinding extends InputBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = null;
    }

    private final LinearLayout rootLayout;

    /**
     * All bits are set until invalidateAll in the constructor replaces them with 0x10.
     */
    private long dirtyFlags = -1L;

    public FieldInputBinding(final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean setVariable(final int variableId, final Object variable)  {
        // Returns false for ids this layout does not use.
        boolean variableSet = true;
        if (49 == variableId) {
            setErrorText((java.lang.String) variable);
        }
        else if (22 == variableId) {
            setInputText((java.lang.String) variable);
        }
        else if (25 == variableId) {
            setEnabled((java.lang.Boolean) variable);
        }
        else if (37 == variableId) {
            setHintText((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setInputText(final String errorMessage) {
        // Stores the field's text; bit 0x2 drives both the EditText's text and clearIcon under
        // mask 18.
        this.errorMessage = errorMessage;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public void setHintText(final String hintText) {
        this.hintText = hintText;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    public void setErrorText(final String inputText) {
        // Stores the label text shown in errorView under mask 17.
        this.inputText = inputText;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(49);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so no bit from a concurrent setter is lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        final java.lang.String inputText = this.inputText;
        final java.lang.String errorMessage = this.errorMessage;
        final boolean enabled = this.enabled;
        final java.lang.String hintText = this.hintText;
        int clearIconVisibility = 0;
        int errorViewVisibility = 0;
        // A null or empty text counts as length 0; for example "" hides clearIcon (GONE, 8) and
        // "a" shows it (VISIBLE, 0).
        if ((dirtyFlags & 18L) != 0L) {
            boolean hasInput = ((errorMessage != null ? errorMessage.length() : 0) > 0);
            dirtyFlags |= hasInput ? 0x40L : 0x20L;
            clearIconVisibility = (hasInput ? 0 : 8);
        }
        // errorView is VISIBLE only while enabled is true.
        if ((dirtyFlags & 20L) != 0L) {
            dirtyFlags |= enabled ? 0x100L : 0x80L;
            errorViewVisibility = (enabled ? 0 : 8);
        }
        if ((dirtyFlags & 24L) != 0L) {
            this.inputEdit.setHint(hintText); }
        if ((dirtyFlags & 18L) != 0L) {
            TextViewBindingAdapter.setText(this.inputEdit, errorMessage);
            this.clearIcon.setVisibility(clearIconVisibility);
        }
        // The text watcher is attached only on a full refresh, so it is set once rather than on
        // every rebind caused by typing.
        if ((dirtyFlags & 16L) != 0L) {
            TextViewBindingAdapter.setTextWatcher(this.inputEdit, null, null, null,
            textWatcherListener);
        }
        if ((dirtyFlags & 17L) != 0L) {
            TextViewBindingAdapter.setText(this.errorView, inputText); }
        if ((dirtyFlags & 20L) != 0L) {
            this.errorView.setVisibility(errorViewVisibility); }
    }
    /**
     * Initialized as soon as the superclass constructor returns, before the constructor body calls
     * invalidateAll, so the first full pass never attaches a null watcher.
     */
    private InverseBindingListener textWatcherListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads the field's current text and routes it through setInputText, which marks bit
            // 0x2 so clearIcon's visibility follows what was typed.
            String inputTextValue = TextViewBindingAdapter.getTextString(inputEdit);
            java.lang.String errorMessageOldValue = errorMessage;
            if (FieldInputBinding.this != null) {
                FieldInputBinding.this.setInputText(inputTextValue);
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
            this.dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    private FieldInputBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        super(bindingComponent, root, 0
            , (EditText) bindings[2]
            , (ImageView) bindings[3]
            , (TextView) bindings[1]
        );
        this.inputEdit.setTag(null);
        this.clearIcon.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0]
        ;
        this.rootLayout.setTag(null);
        this.errorView.setTag(null);
        setRootTag(root);
        // Requests the first full pass so the hint, text, error label and watcher are all applied.
        invalidateAll();
    }
}

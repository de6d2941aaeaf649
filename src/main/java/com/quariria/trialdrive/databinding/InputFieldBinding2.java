/*
 * Data binding for a labelled input row: a title text, an input field with a hint, and an icon
 * that appears once the input holds six characters. setLabel, setCode and setHint store their
 * values in base-class fields, mark a dirty bit and request a rebind. executeBindings then pushes
 * the changed values into the views. A text watcher installed on a full refresh copies typing back
 * through setCode, which also drives the icon's visibility.
 */
package com.quariria.trialdrive.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class InputFieldBinding2 extends EditBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Writes each edit in inputField back through setCode, which sets bit 0x2 and rebinds, so the
     * icon follows what the user types.
     */
    private InverseBindingListener textAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of setCode(): the text of inputField
            String textString = TextViewBindingAdapter.getTextString(InputFieldBinding2.this.inputField);
            // localize variables for thread safety
            InputFieldBinding2 binding = InputFieldBinding2.this;
            String code = binding.label;
            if (binding != null) {
                binding.setCode(textString);
            }
        }
    };
    /**
     * Bits: 0x1 setLabel, 0x2 setCode, 0x4 setHint, and 0x8 for a full refresh; 0x10 and 0x20 are
     * scratch bits for one pass. The value starts at -1 until the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;

        sViewsWithIds = null;
    }

    public InputFieldBinding2(@NonNull DataBindingComponent bindingComponent,
                              @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private InputFieldBinding2(DataBindingComponent bindingComponent, View root,
                               Object[] bindings) {
        super(bindingComponent, root, 0
                , (EditText) bindings[2]
                , (ImageView) bindings[3]
                , (TextView) bindings[1]
        );
        this.inputField.setTag(null);
        this.iconView.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Each id matches the one the corresponding setter passes to notifyPropertyChanged;
        // unknown ids return false.
        if (49 == variableId) {
            setLabel((String) variable);
        } else if (22 == variableId) {
            setCode((String) variable);
        } else if (37 == variableId) {
            setHint((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setCode(@Nullable String Code) {

        this.label = Code;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    public void setHint(@Nullable String Hint) {

        this.value = Hint;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    public void setLabel(@Nullable String Label) {

        this.hint = Label;
        synchronized (this) {
            mDirtyFlags |= 0x1l;
        }
        notifyPropertyChanged(49);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String LabelString = hint;
        java.lang.String codeString = label;
        int codeStringLengthEqual6ViewGONE = 0;
        java.lang.String valueString = value;
        // code.length() == 6
        boolean codeStringLengthEqual6 = false;

        // Mask 0xa covers code and full refresh. Example: "123456" gives VISIBLE, while "12345" or
        // null (length 0) gives GONE.
        if ((dirtyFlags & 0xaL) != 0) {
            // code == null ? 0 : code.length()
            codeStringLengthEqual6 = (codeString != null ? codeString.length() : 0) == 6;
            if ((dirtyFlags & 0xaL) != 0) {
                if (codeStringLengthEqual6) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
            // the icon is only visible once the code has six characters
            codeStringLengthEqual6ViewGONE = (codeStringLengthEqual6) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.inputField.setHint(valueString);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            // TextViewBindingAdapter.setText leaves the field alone when its text already matches,
            // so the round trip from the watcher through setCode does not set the text again.
            TextViewBindingAdapter.setText(this.inputField
                    , codeString);
            this.iconView.setVisibility(codeStringLengthEqual6ViewGONE);
        }
        // The watcher is attached only on a full refresh, once for each invalidateAll.
        if ((dirtyFlags & 0x8L) != 0) {
                TextViewBindingAdapter.setTextWatcher(this.inputField
                        , null
                        , null
                        , null
                        , textAttrChanged);
        }
        // The title text is refreshed when the label changes or on a full refresh.
        if ((dirtyFlags & 0x9L) != 0) {

            TextViewBindingAdapter.setText(this.titleView
                    , LabelString);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x8 alone is enough, because every block in executeBindings also tests it.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

}

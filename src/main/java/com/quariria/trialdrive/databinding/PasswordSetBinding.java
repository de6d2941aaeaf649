/*
 * Binds a password-setting form: two PasswordEditView fields, one for the password and one for its
 * confirmation, plus a text view whose label and enabled state follow the input. Setters store a
 * value, set one dirty bit and request a rebind; executeBindings recomputes only what the set bits
 * touch, with 0x10 as a full refresh. Text typed in either field comes back through
 * registerTextListener or confirmTextListener into setPassword or setConfirmPassword, so the
 * enabled check runs again on every edit. The confirmation text is held in passwordHint.
 */
package com.quariria.trialdrive.databinding;

import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.quariria.trialdrive.R;
import com.quariria.trialdrive.base.widget.PasswordEditView;

public class PasswordSetBinding extends PasswordBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = null;

    private final LinearLayout rootLayout;

    private final PasswordEditView passwordView;

    /**
     * All bits are set until the constructor's invalidateAll replaces them with 0x10.
     */
    private long dirtyFlags = -1L;

    public PasswordSetBinding(final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean setVariable(final int variableId, final Object variable)  {
        // Unknown ids return false; a value of the wrong type fails at the cast.
        boolean variableSet = true;
        if (87 == variableId) {
            setPasswordVisible((java.lang.Boolean) variable);
        }
        else if (44 == variableId) {
            setEnabled((java.lang.Boolean) variable);
        }
        else if (75 == variableId) {
            setConfirmPassword((java.lang.String) variable);
        }
        else if (74 == variableId) {
            setPassword((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setEnabled(final Boolean enabled) {
        this.enabled = enabled;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }

    @Override
    public void setPasswordVisible(final Boolean passwordVisible) {
        this.passwordVisible = passwordVisible;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(87);
        super.requestRebind();
    }

    public void setPassword(final String password) {
        // Bit 0x8 feeds passwordEdit's text under mask 24 and the enabled check under mask 28.
        this.password = password;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(74);
        super.requestRebind();
    }

    public void setConfirmPassword(final String passwordHint) {
        // Stores the confirmation text; bit 0x4 feeds both passwordView's text under mask 20 and
        // the enabled check under mask 28.
        this.passwordHint = passwordHint;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(75);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a setter racing this pass marks a bit for the next
        // one.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        final Boolean passwordVisible = this.passwordVisible;
        final Boolean enabled = this.enabled;
        final String passwordHint = this.passwordHint;
        java.lang.String errorTextText = null;
        final java.lang.String password = this.password;
        boolean passwordVisibleBoolean = false;
        if ((dirtyFlags & 17L) != 0L) {
            passwordVisibleBoolean = ViewDataBinding.safeUnbox(passwordVisible);
        }
        // Null or false enabled picks R.string.ok and true picks R.string.register, loaded from
        // errorText's resources.
        if ((dirtyFlags & 18L) != 0L) {
            boolean enabledBoolean = ViewDataBinding.safeUnbox(enabled);
            dirtyFlags |= enabledBoolean ? 0x40L : 0x20L;
            Resources resources = this.errorText.getResources();
            errorTextText = resources.getString(enabledBoolean ? R.string.register : R.string.ok);
        }
        int passwordLength = 0;
        boolean passwordLongEnough = false;
        // Mask 28 covers the password, confirmation and refresh bits. Local bit 0x100 records a
        // password of at least 8 characters, and lengthsMatch tests that bit next.
        if ((dirtyFlags & 28L) != 0L) {
            passwordLength = (password != null ? password.length() : 0);
            passwordLongEnough = passwordLength >= 8;
            dirtyFlags |= passwordLongEnough ? 0x100L : 0x80L;
        }
        // Enabled once the password has at least 8 characters and the confirmation has the same length
        boolean lengthsMatch = (dirtyFlags & 256L) != 0L
                && passwordLength == (passwordHint != null ? passwordHint.length() : 0);
        // Parsed as (mask hit && long enough) ? lengthsMatch : false. Example: a password of 8
        // characters with a confirmation of 8 gives true; a password of 7 gives false whatever the
        // confirmation; 8 and 9 gives false.
        boolean errorTextEnabled = (dirtyFlags & 28L) != 0L && passwordLongEnough ? lengthsMatch : false;
        if ((dirtyFlags & 24L) != 0L) {
            PasswordEditView.setCenterText(this.passwordEdit, password);  }
        // Both text listeners are attached only on a full refresh.
        if ((dirtyFlags & 16L) != 0L) {
            PasswordEditView.bindTextChanged(this.passwordEdit, registerTextListener);
            PasswordEditView.bindTextChanged(this.passwordView, confirmTextListener);
        }
        // One visibility flag drives both fields, so the password and its confirmation are always
        // shown or masked together.
        if ((dirtyFlags & 17L) != 0L) {
            PasswordEditView.bindShowPassword(this.passwordEdit, passwordVisibleBoolean);
            PasswordEditView.bindShowPassword(this.passwordView, passwordVisibleBoolean);
        }
        if ((dirtyFlags & 20L) != 0L) {
            PasswordEditView.setCenterText(this.passwordView, passwordHint);  }
        if ((dirtyFlags & 28L) != 0L) {
            this.errorText.setEnabled(errorTextEnabled); }
        if ((dirtyFlags & 18L) != 0L) {
            TextViewBindingAdapter.setText(this.errorText, errorTextText);
        }
    }

    /**
     * Both listeners are initialized when the superclass constructor returns, before the
     * constructor body's invalidateAll requests the pass that attaches them.
     */
    private InverseBindingListener registerTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String passwordValue = PasswordEditView.getCenterText(passwordEdit);
            java.lang.String passwordOldValue = password;
            if (PasswordSetBinding.this != null) {
                PasswordSetBinding.this.setPassword(passwordValue);
            }
        }
    };
    private InverseBindingListener confirmTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String confirmValue = PasswordEditView.getCenterText(passwordView);
            java.lang.String passwordHintOldValue = passwordHint;
            if (PasswordSetBinding.this != null) {
                PasswordSetBinding.this.setConfirmPassword(confirmValue);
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

    private PasswordSetBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // mapBindings returned 4 slots: 0 is the root, 1 the password field, 2 the confirmation
        // field kept in passwordView and 3 errorText.
        super(bindingComponent, root, 0
            , (PasswordEditView) bindings[1]
            , (TextView) bindings[3]
        );
        this.passwordEdit.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0]
        ;
        this.rootLayout.setTag(null);
        this.passwordView = (PasswordEditView) bindings[2]
        ;
        this.passwordView.setTag(null);
        this.errorText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}

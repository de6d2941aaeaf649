/*
 * Abstract binding base for a password field layout. The constructor stores the password edit view
 * and an error text view. The base keeps four nullable variables: visibility, hint, password and
 * enabled. It offers getters for the first three and leaves the visibility and enabled setters
 * abstract for the concrete binding. No setter for the hint or the password is declared here.
 */
package com.quariria.trialdrive.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quariria.trialdrive.base.widget.PasswordEditView;

public abstract class PasswordBinding extends ViewDataBinding {

    @NonNull
    public final PasswordEditView passwordEdit;
    @NonNull
    public final TextView errorText;
    /**
     * Boxed Boolean, so null means the variable was never set.
     */
    @Nullable
    protected Boolean passwordVisible;
    @Nullable
    protected String passwordHint;
    @Nullable
    protected String password;
    @Nullable
    protected Boolean enabled;

    protected PasswordBinding(Object _bindingComponent, View _root, int _localFieldCount,
                              @NonNull PasswordEditView passwordEdit, @NonNull TextView errorText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.passwordEdit = passwordEdit;
        this.errorText = errorText;
    }

    public abstract void setPasswordVisible(@Nullable Boolean passwordVisible);

    /**
     * Each getter returns the stored field as is, including null when nothing was set.
     */
    @Nullable
    public Boolean getPasswordVisible() {
        return passwordVisible;
    }

    @Nullable
    public String getPasswordHint() {
        return passwordHint;
    }

    @Nullable
    public String getPassword() {
        return password;
    }

    public abstract void setEnabled(@Nullable Boolean enabled);

}

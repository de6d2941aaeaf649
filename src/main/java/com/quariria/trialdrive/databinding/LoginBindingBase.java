/*
 * Abstract base for a login-screen binding. It holds eight view references passed in by a
 * subclass's constructor and a nullable presenter, and leaves setPresenter for the subclass to
 * implement.
 */
package com.quariria.trialdrive.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quariria.trialdrive.base.OnIndexClickListener;

public abstract class LoginBindingBase extends ViewDataBinding {

    @NonNull
    public final EditText phoneEditView;
    @NonNull
    public final ImageView clearPhoneButton;
    @NonNull
    public final ImageView clearCodeButton;
    @NonNull
    public final TextView protocolTextView;
    @NonNull
    public final TextView privacyTextView;
    @NonNull
    public final TextView sendSmsTextView;
    @NonNull
    public final TextView loginTextView;
    @NonNull
    public final TextView codeEditText;
    /**
     * Null means no presenter is attached.
     */
    @Nullable
    protected OnIndexClickListener presenter;

    /**
     * localFieldCount goes to ViewDataBinding as the number of observable fields the binding
     * listens to. The views are stored as given, without null checks.
     */
    protected LoginBindingBase(@NonNull Object bindingComponent, @NonNull View root, int localFieldCount
            , EditText phoneEditView, ImageView clearPhoneButton, ImageView clearCodeButton
            , TextView protocolTextView, TextView privacyTextView, TextView sendSmsTextView, TextView loginTextView, TextView codeEditText) {
        super(bindingComponent, root, localFieldCount);
        this.phoneEditView = phoneEditView;
        this.clearPhoneButton = clearPhoneButton;
        this.clearCodeButton = clearCodeButton;
        this.protocolTextView = protocolTextView;
        this.privacyTextView = privacyTextView;
        this.sendSmsTextView = sendSmsTextView;
        this.loginTextView = loginTextView;
        this.codeEditText = codeEditText;
    }

    /**
     * Implementations receive the listener for this layout; null is allowed.
     */
    public abstract void setPresenter(@Nullable OnIndexClickListener Presenter);

}

/*
 * Abstract base for the phone input layouts. It exposes both MobileEditViews and both buttons as
 * public fields and keeps the phone, confirm, code and action text values in protected fields.
 * Only setPhoneNumber and setActionText are abstract. Each getter returns what a subclass last
 * stored in its field, or null if nothing was stored.
 */
package com.quariria.trialdrive.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quariria.trialdrive.base.widget.MobileEditView;

public abstract class MobileInputBinding extends ViewDataBinding {
  @NonNull
  public final MobileEditView phoneInput;

  @NonNull
  public final MobileEditView confirmInput;

  @NonNull
  public final TextView sendCodeButton;

  @NonNull
  public final TextView submitButton;

  protected String phoneNumber;

  protected String confirmPhoneNumber;

  protected String verifyCode;

  protected String actionText;

  protected MobileInputBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MobileEditView phoneInput, MobileEditView confirmInput, TextView sendCodeButton,
      TextView submitButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.phoneInput = phoneInput;
    this.confirmInput = confirmInput;
    this.sendCodeButton = sendCodeButton;
    this.submitButton = submitButton;
  }

  /**
   * MobileRegisterBinding implements this by marking bit 0x2 and requesting a rebind.
   */
  public abstract void setPhoneNumber(@Nullable String PhoneNumber);

  @Nullable
  public String getPhoneNumber() {
    return phoneNumber;
  }

  /**
   * In MobileRegisterBinding this value becomes the send-code button's text.
   */
  public abstract void setActionText(@Nullable String ActionText);

  @Nullable
  public String getConfirmPhoneNumber() {
    return confirmPhoneNumber;
  }

  @Nullable
  public String getVerifyCode() {
    return verifyCode;
  }
}

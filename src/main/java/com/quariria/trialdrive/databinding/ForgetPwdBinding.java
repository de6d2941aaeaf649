/*
 * Abstract binding base for the forgot-password screen. It keeps the submit and send-code buttons
 * as final fields and two bindable strings, phoneNumber and verifyCode, whose setters subclasses
 * implement; the getters return the stored fields, which are null until set.
 */
package com.quariria.trialdrive.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding base for frag_forget_pwd: the mobile number and SMS code inputs, the next button and
 * the send-code button.
 */
public abstract class ForgetPwdBinding extends ViewDataBinding {
  @NonNull
  public final TextView submitButton;

  @NonNull
  public final TextView sendCodeButton;

  @Bindable
  protected String phoneNumber;

  @Bindable
  protected String verifyCode;

  /**
   * Both buttons come from the subclass, which finds them in the layout before calling this
   * constructor.
   */
  protected ForgetPwdBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView submitButton, TextView sendCodeButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.submitButton = submitButton;
    this.sendCodeButton = sendCodeButton;
  }

  public abstract void setPhoneNumber(@Nullable String phoneNumber);

  public abstract void setVerifyCode(@Nullable String verifyCode);

  @Nullable
  public String getPhoneNumber() {
    return phoneNumber;
  }

  @Nullable
  public String getVerifyCode() {
    return verifyCode;
  }
}

/*
 * Abstract binding base for a login form. It holds final references to the mobile and password
 * inputs, the scroll container, the login and forgot-password buttons, and two text views. It also
 * holds the mobile, password, handler and loginEnabled variables. Subclasses supply the handler
 * and loginEnabled setters and write the protected fields that the two getters read.
 */
package com.quariria.trialdrive.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.quariria.trialdrive.base.widget.MobileEditView;
import com.quariria.trialdrive.base.OnIndexClickListener;

public abstract class LoginFormBinding extends ViewDataBinding {
  public final MobileEditView mobileInput;
  public final EditText passwordInput;
  public final NestedScrollView scrollView;
  public final TextView loginButton;
  public final TextView forgetPwdButton;
  public final TextView titleView;
  public final TextView subtitleView;

  protected LoginFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MobileEditView mobileInput, EditText passwordInput, NestedScrollView scrollView,
      TextView loginButton, TextView forgetPwdButton, TextView titleView, TextView subtitleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mobileInput = mobileInput;
    this.passwordInput = passwordInput;
    this.scrollView = scrollView;
    this.loginButton = loginButton;
    this.forgetPwdButton = forgetPwdButton;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
  }

  /**
   * These are protected so subclass setters or inverse watchers can store into them. getMobile and
   * getPassword return them unchanged, and they are null until stored.
   */
  protected String mobile;
  protected String password;
  protected OnIndexClickListener handler;
  protected Boolean loginEnabled;

  public String getMobile() {
    return mobile;
  }

  public String getPassword() {
    return password;
  }

  public abstract void setHandler(OnIndexClickListener handler);


  public abstract void setLoginEnabled(Boolean loginEnabled);

}

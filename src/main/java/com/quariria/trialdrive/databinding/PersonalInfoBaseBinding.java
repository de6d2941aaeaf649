/*
 * Declares the ten view references and three bound values of the personal-info screen, and leaves
 * their setters abstract. The constructor passes the component, root and observed-field count on
 * to ViewDataBinding and stores each view as given. Nothing in this class reads name, idNumber or
 * clickHandler; using them is left to whatever implements the setters.
 */
package com.quariria.trialdrive.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.quariria.trialdrive.base.OnIndexClickListener;
import com.quariria.trialdrive.base.widget.HeadTailTextView;

/**
 * Binding base for frag_user_info. name (variable "mobile") is shown in nameView, idNumber
 * (variable "name", the nickname) in idNumberView; clickHandler gets the logout and
 * close-account clicks.
 */
public abstract class PersonalInfoBaseBinding extends ViewDataBinding {
  @NonNull
  public final HeadTailTextView birthdayView;

  @NonNull
  public final TextView logoutView;

  @NonNull
  public final HeadTailTextView closeAccountView;

  @NonNull
  public final HeadTailTextView emailView;

  @NonNull
  public final HeadTailTextView idCardView;

  @NonNull
  public final ImageView headImage;

  @NonNull
  public final HeadTailTextView nameView;

  @NonNull
  public final HeadTailTextView idNumberView;

  @NonNull
  public final HeadTailTextView sexView;

  @NonNull
  public final TextView mobileText;

  @Bindable
  protected String name;

  @Bindable
  protected String idNumber;

  @Bindable
  protected OnIndexClickListener clickHandler;

  /**
   * The views are assigned strictly by position, so a caller must pass them in this exact order or
   * each reference will point at the wrong view.
   */
  protected PersonalInfoBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HeadTailTextView birthdayView, TextView logoutView, HeadTailTextView closeAccountView,
      HeadTailTextView emailView, HeadTailTextView idCardView, ImageView headImage,
      HeadTailTextView nameView, HeadTailTextView idNumberView, HeadTailTextView sexView,
      TextView mobileText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.birthdayView = birthdayView;
    this.logoutView = logoutView;
    this.closeAccountView = closeAccountView;
    this.emailView = emailView;
    this.idCardView = idCardView;
    this.headImage = headImage;
    this.nameView = nameView;
    this.idNumberView = idNumberView;
    this.sexView = sexView;
    this.mobileText = mobileText;
  }

  public abstract void setClickHandler(@Nullable OnIndexClickListener clickHandler);

  public abstract void setName(@Nullable String name);

  public abstract void setIdNumber(@Nullable String idNumber);
}

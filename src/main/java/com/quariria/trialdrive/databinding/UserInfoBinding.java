/*
 * Base binding for a form with birthday, gender, email and nickname strings and a bindable click
 * listener. It keeps two HeadTailTextViews and two TextViews that the subclass makes clickable. A
 * subclass supplies the setters, and the getters return whatever was last stored, including values
 * the subclass writes back from user edits.
 */
package com.quariria.trialdrive.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.quariria.trialdrive.base.widget.HeadTailTextView;
import com.quariria.trialdrive.base.OnIndexClickListener;

public abstract class UserInfoBinding extends ViewDataBinding {
  @Bindable
  protected String mBirthday;

  @Bindable
  protected OnIndexClickListener mViewModel;

  /**
   * All four strings start null. Email and nickname have no abstract setters here, so only the
   * subclass can set them.
   */
  @Bindable
  protected String mGender;

  @Bindable
  protected String mEmail;

  @Bindable
  protected String mNickname;

  public final HeadTailTextView birthdayView;

  public final HeadTailTextView genderView;

  public final TextView skipView;

  public final TextView submitView;

  /**
   * Views are assigned by position, so a subclass must pass them in this parameter order.
   */
  protected UserInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HeadTailTextView birthdayView, HeadTailTextView genderView, TextView skipView,
      TextView submitView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.birthdayView = birthdayView;
    this.genderView = genderView;
    this.skipView = skipView;
    this.submitView = submitView;
  }

  public abstract void setBirthday(@Nullable String birthday);

  public abstract void setViewModel(@Nullable OnIndexClickListener viewModel);

  public abstract void setGender(@Nullable String gender);

  @Nullable
  public String getBirthday() {
    return mBirthday;
  }

  @Nullable
  public String getEmail() {
    return mEmail;
  }

  @Nullable
  public String getNickname() {
    return mNickname;
  }

  @Nullable
  public String getGender() {
    return mGender;
  }
}

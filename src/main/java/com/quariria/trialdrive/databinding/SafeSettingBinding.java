/*
 * Declares the two row views and two bound values of the safety-settings screen, with abstract
 * setters for the values. The constructor passes the component, root and observed-field count to
 * ViewDataBinding and stores each row as given.
 */
package com.quariria.trialdrive.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.quariria.trialdrive.base.OnIndexClickListener;
import com.quariria.trialdrive.base.widget.HeadTailTextView;

/**
 * Binding base for activity_safe_setting: the login-password row and the pattern-lock row, whose
 * right text is statusText. Row clicks go to clickListener.
 */
public abstract class SafeSettingBinding extends ViewDataBinding {
  @NonNull
  public final View loginPasswordRow;

  @NonNull
  public final HeadTailTextView patternLockRow;

  @Bindable
  protected OnIndexClickListener clickListener;

  @Bindable
  protected String statusText;

  /**
   * The login-password row comes first and the pattern-lock row second. Swapping them would send
   * statusText and the clicks to the wrong rows.
   */
  protected SafeSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View loginPasswordRow, HeadTailTextView patternLockRow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loginPasswordRow = loginPasswordRow;
    this.patternLockRow = patternLockRow;
  }

  public abstract void setClickListener(@Nullable OnIndexClickListener clickListener);

  public abstract void setStatusText(@Nullable String statusText);
}

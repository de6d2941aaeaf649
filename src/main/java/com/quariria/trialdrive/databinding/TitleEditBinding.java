/*
 * Base binding for a title bar with an input field. It keeps an EditText, a TitleBarView, two side
 * TextViews and three label views, and declares bindable title and hint strings whose setters a
 * subclass supplies.
 */
package com.quariria.trialdrive.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.quariria.trialdrive.base.widget.TitleBarView;

public abstract class TitleEditBinding extends ViewDataBinding {
  @Bindable
  protected String mTitle;

  @Bindable
  protected String mHint;

  public final EditText inputField;

  public final TitleBarView titleBar;

  public final TextView leftButton;

  public final TextView rightButton;

  public final TextView labelOne;

  public final TextView labelTwo;

  public final TextView labelThree;

  /**
   * Labels are assigned by position: txtLenght becomes labelOne, txtCardCount becomes labelTwo and
   * txtEmpty becomes labelThree.
   */
  protected TitleEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText inputEditText, TitleBarView title, TextView leftBtn,
      TextView rightBtn, TextView txtLenght, TextView txtCardCount, TextView txtEmpty) {
    super(_bindingComponent, _root, _localFieldCount);
    this.inputField = inputEditText;
    this.titleBar = title;
    this.leftButton = leftBtn;
    this.rightButton = rightBtn;
    this.labelOne = txtLenght;
    this.labelTwo = txtCardCount;
    this.labelThree = txtEmpty;
  }

  public abstract void setTitle(@Nullable String title);

  public abstract void setHint(@Nullable String hint);

  /**
   * Returns null until setTitle has stored a value. The hint has no getter here.
   */
  @Nullable
  public String getTitle() {
    return mTitle;
  }
}

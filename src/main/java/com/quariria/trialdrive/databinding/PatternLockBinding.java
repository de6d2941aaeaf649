/*
 * Abstract base for the pattern lock screen. It exposes the PatternLockerView, TitleBarView and
 * hint TextView as public fields. It keeps an OnIndexClickListener and an input text in protected
 * fields that a subclass receives through the two abstract setters.
 */
package com.quariria.trialdrive.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.github.ihsg.patternlocker.PatternLockerView;
import com.quariria.trialdrive.base.widget.TitleBarView;
import com.quariria.trialdrive.base.OnIndexClickListener;

/**
 * 手势密码UI布局
 */
public abstract class PatternLockBinding extends ViewDataBinding {
  @NonNull
  public final PatternLockerView patternLocker;

  @NonNull
  public final TitleBarView titleBar;

  @NonNull
  public final TextView hintText;

  protected OnIndexClickListener viewModel;

  protected String inputText;

  protected PatternLockBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PatternLockerView patternLocker, TitleBarView titleBar, TextView hintText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.patternLocker = patternLocker;
    this.titleBar = titleBar;
    this.hintText = hintText;
  }

  public abstract void setViewModel(@Nullable OnIndexClickListener ViewModel);

  public abstract void setInputText(@Nullable String InputText);
}

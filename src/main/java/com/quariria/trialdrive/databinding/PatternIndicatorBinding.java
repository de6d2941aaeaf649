/*
 * Abstract binding base for a pattern lock screen. It keeps final references to a
 * PatternIndicatorView and a PatternLockerView, plus a protected pattern string that a subclass
 * fills through its setter.
 */
package com.quariria.trialdrive.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.github.ihsg.patternlocker.PatternIndicatorView;
import com.github.ihsg.patternlocker.PatternLockerView;

public abstract class PatternIndicatorBinding extends ViewDataBinding {
  public final PatternIndicatorView patternIndicator;
  public final PatternLockerView patternLocker;

  protected PatternIndicatorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PatternIndicatorView patternIndicator, PatternLockerView patternLocker) {
    super(_bindingComponent, _root, _localFieldCount);
    this.patternIndicator = patternIndicator;
    this.patternLocker = patternLocker;
  }

  protected String pattern;

  public abstract void setPatternText(String patternText);

}

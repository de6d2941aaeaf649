/*
 * Abstract binding base that exposes one FrameLayout as the public container field. A subclass
 * passes in the view it unpacks from its bindings array; CaptchaFrameBinding passes its root.
 */
package com.quariria.trialdrive.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FrameLayoutBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  protected FrameLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
  }
}

/*
 * Base binding that takes one TextView, txtCancelAuth, in its constructor and declares no bindable
 * properties or accessors.
 */
package com.quariria.trialdrive.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class CancelAuthBinding extends ViewDataBinding {
  protected CancelAuthBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView txtCancelAuth) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}

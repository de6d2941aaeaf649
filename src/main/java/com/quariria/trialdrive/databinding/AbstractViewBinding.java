/*
 * Adds nothing to ViewDataBinding: its constructor only forwards the binding component, root view
 * and observed-field count to the superclass.
 */
package com.quariria.trialdrive.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

@SuppressWarnings({
        "unchecked",
        "deprecation"
})
public abstract class AbstractViewBinding extends ViewDataBinding {
  protected AbstractViewBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}

/*
 * Abstract base holding the message text and status flag that RemindBinding's setters write and
 * its executeBindings reads.
 */
package com.quariria.trialdrive.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

@SuppressWarnings({
        "unchecked",
        "deprecation"
})
public abstract class RemindBindingBase extends ViewDataBinding {
  protected RemindBindingBase(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  protected String message;

  protected Boolean status;
}

/*
 * Abstract binding with no view fields that carries one SharedKeyEntity in a protected field.
 * setSharedKey is left to a subclass.
 */
package com.quariria.trialdrive.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quariria.trialdrive.datasource.network.entity.SharedKeyEntity;

public abstract class SharedKeyBinding extends ViewDataBinding {
  protected SharedKeyEntity sharedKey;

  protected SharedKeyBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setSharedKey(@Nullable SharedKeyEntity SharedKey);
}

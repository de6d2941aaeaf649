package com.quariria.trialdrive.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding base for view_shared_blank: one TextView showing html (variable 24) as rich text.
 */
public abstract class HtmlTextBaseBinding extends ViewDataBinding {
  @Bindable
  protected String html;

  protected HtmlTextBaseBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setHtml(@Nullable String html);
}

/*
 * Base binding that holds one TextView and a bindable mobile string. The subclass's setMobile
 * stores the string and schedules the view update.
 */
package com.quariria.trialdrive.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ModifyMobileBinding extends ViewDataBinding {
  @Bindable
  protected String mMobile;

  public final TextView mobileView;

  /**
   * The single view is stored as mobileView.
   */
  protected ModifyMobileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView mobileView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mobileView = mobileView;
  }

  public abstract void setMobile(@Nullable String mobile);
}

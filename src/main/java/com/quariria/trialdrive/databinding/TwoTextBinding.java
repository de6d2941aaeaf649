/*
 * Base binding with two stored TextViews and bindable title and subtitle strings. Only setSubtitle
 * is left for a subclass, and both getters return null until a value has been stored.
 */
package com.quariria.trialdrive.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class TwoTextBinding extends ViewDataBinding {
  @Bindable
  protected String mSubtitle;

  @Bindable
  protected String mTitle;

  public final TextView primaryText;

  public final TextView secondaryText;

  protected TwoTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView title, TextView subtitle, TextView time) {
    super(_bindingComponent, _root, _localFieldCount);
    this.primaryText = subtitle;
    this.secondaryText = time;
  }

  public abstract void setSubtitle(@Nullable String subtitle);

  @Nullable
  public String getSubtitle() {
    return mSubtitle;
  }

  @Nullable
  public String getTitle() {
    return mTitle;
  }
}

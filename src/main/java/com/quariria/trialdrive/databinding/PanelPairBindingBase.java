/*
 * Abstract binding base holding two RelativeLayout panels, left and right.
 */
package com.quariria.trialdrive.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

@SuppressWarnings({
        "unchecked",
        "deprecation"
})
public abstract class PanelPairBindingBase extends ViewDataBinding {
  @NonNull
  public final RelativeLayout left;

  @NonNull
  public final RelativeLayout right;

  // The leftBg and rightBg ImageViews are accepted but not stored, so only the two layouts can be
  // reached through this binding.
  protected PanelPairBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout left, ImageView leftBg, RelativeLayout right, ImageView rightBg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.left = left;
    this.right = right;
  }
}

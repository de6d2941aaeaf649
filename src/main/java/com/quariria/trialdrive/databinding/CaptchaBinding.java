/*
 * Binds a captcha layout whose root is a FrameLayout, handing its loading ImageView and
 * change-captcha TextView to ImageTextBinding as public fields. The public constructor has
 * mapBindings collect the views of the inflated tree into an array, and the private constructor
 * unpacks that array by index. No value from data reaches these views. As a result,
 * executeBindings only clears the dirty flag and setViewModel stores nothing.
 */
package com.quariria.trialdrive.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quariria.trialdrive.R;
import com.quariria.trialdrive.base.OnIndexClickListener;

public class CaptchaBinding extends ImageTextBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Views that have an id but no binding expression; each value is that view's slot in the array
    // mapBindings fills.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.img_loading, 1);
    sViewsWithIds.put(R.id.txt_change_captcha, 2);
  }

  @NonNull
  private final android.widget.FrameLayout rootLayout;

  public CaptchaBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // The array has 3 slots: slot 0 is the root, and slots 1 and 2 are the two id-only views
    // listed above.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private CaptchaBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
    );
    this.rootLayout = (android.widget.FrameLayout) bindings[0];
    // Clears the tag the layout used to mark this view for mapBindings.
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Leaves a bind pending, so hasPendingBindings stays true until the first executeBindings
    // runs.
    invalidateAll();
  }

  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  public void invalidateAll() {
    synchronized (this) {
      // 0x2 is the only bit this class sets. Any nonzero value means a bind is pending.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Id 18 is cast to OnIndexClickListener. Any other id returns false, so the caller learns this
    // binding has no such variable.
    if (18 == variableId) {
      setViewModel((OnIndexClickListener) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  // The layout does not use this variable.
  public void setViewModel(@Nullable OnIndexClickListener ViewModel) {
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
}

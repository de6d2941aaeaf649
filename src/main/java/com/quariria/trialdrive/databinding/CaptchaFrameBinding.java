/*
 * Binds a layout whose only mapped view is its root FrameLayout, which becomes the container field
 * of FrameLayoutBinding. The constructor clears the root's tag and schedules a bind. No value from
 * data reaches the view, so executeBindings only clears the dirty flag.
 */
package com.quariria.trialdrive.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quariria.trialdrive.base.OnIndexClickListener;

public class CaptchaFrameBinding extends FrameLayoutBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // No view needs an id lookup, so mapBindings fills just slot 0 with the root.
    sViewsWithIds = null;
  }

  public CaptchaFrameBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }

  private CaptchaFrameBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[0]
    );
    // The container here is the root itself, taken from slot 0.
    this.container.setTag(null);
    setRootTag(root);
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
      // Any nonzero value keeps hasPendingBindings true until executeBindings resets it to 0.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Only id 18 is accepted; every other id returns false.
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

/*
 * Holds a LinearLayout row with a text view on the left and an image view on the right. These are
 * found by id into slots 1 and 2 of the bindings array and passed to the parent binding. The class
 * stores no variables: setVariable returns true for any id without keeping the value, and
 * executeBindings only clears the dirty flags, so a rebind leaves every view as it is.
 */
package com.quariria.trialdrive.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quariria.trialdrive.R;

public class LeftTextRightImageBindingImpl extends IconLabelBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.txt_left, 1);
    sViewsWithIds.put(R.id.img_right, 2);
  }

  // views
  private final LinearLayout mboundView0;

  /**
   * Starts with all bits set; the constructor's invalidateAll replaces it with 0x1. Only
   * executeBindings resets it to zero, and that zero is what hasPendingBindings tests.
   */
  private long mDirtyFlags = -1L;

  public LeftTextRightImageBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private LeftTextRightImageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (ImageView) bindings[2]
        , (TextView) bindings[1]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
            mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
      boolean variableSet = true;
          return variableSet;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}

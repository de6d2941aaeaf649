/*
 * Binds a bindable mobile string into a HeadTailTextView. setMobile stores the string, sets bit
 * 0x1 of dirtyFlags and requests a rebind, while invalidateAll sets bit 0x2. executeBindings takes
 * and clears the bits under the lock and pushes the string whenever either bit is set.
 */
package com.quariria.trialdrive.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quariria.trialdrive.R;
import com.quariria.trialdrive.base.widget.HeadTailTextView;

public class ModifyMobileBindingImpl extends ModifyMobileBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Slot 2 is found by id and becomes the base class's mobileView. Slot 1 is a separate tagged
    // view, kept here as modifyMobileView, and it is the view that receives the string.
    sViewsWithIds.put(R.id.modify_mobile, 2);
  }

  @NonNull
  private final LinearLayout rootLayout;
  @NonNull
  private final HeadTailTextView modifyMobileView;

  private long dirtyFlags = -1L;

  public ModifyMobileBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding
        .mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private ModifyMobileBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (TextView) bindings[2]);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.modifyMobileView = (HeadTailTextView) bindings[1];
    this.modifyMobileView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // 61 is the mobile property's id, the same value passed to notifyPropertyChanged. Any other id
    // returns false.
    if (61 == variableId) {
      setMobile((String) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setMobile(@Nullable String Mobile) {
    this.mMobile = Mobile;
    synchronized (this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(61);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    String mobile = mMobile;
    // For example, setMobile(null) leaves the flags at 0x1, and 0x1 & 0x3 is nonzero, so null is
    // handed to bindRightText. How the view shows it is up to HeadTailTextView.
    if ((dirtyFlags & 0x3L) != 0) {
      HeadTailTextView.bindRightText(this.modifyMobileView, mobile);
    }
  }
}

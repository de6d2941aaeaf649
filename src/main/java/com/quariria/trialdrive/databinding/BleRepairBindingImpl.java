/*
 * Binds the repair layout: the constructor resolves the views, executeBindings attaches one click
 * listener to the repair button, and onPositionClick passes each tap to the current view model.
 * dirtyFlags uses bit 0x1 for a new view model and bit 0x2 for a full rebind. The setters set bits
 * and request a rebind, and executeBindings takes and clears the bits under the same lock.
 */
package com.quariria.trialdrive.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quariria.library.widget.loadinglayout.LoadingLayout;
import com.quariria.trialdrive.R;
import com.quariria.trialdrive.listener.PositionClickListener;
import com.quariria.trialdrive.base.OnIndexClickListener;

public class BleRepairBindingImpl extends BleRepairBinding implements
    PositionClickListener.Callback {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // These views are found by id, not by binding tag, and each goes into the bindings slot given
    // here. mapBindings fills slots 0 and 1 from the layout's tags.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.loading, 2);
    sViewsWithIds.put(R.id.bleimg, 3);
    sViewsWithIds.put(R.id.tvnotice, 4);
    sViewsWithIds.put(R.id.tvnoticetwo, 5);
  }

  @Nullable
  private final View.OnClickListener clickListener;

  @NonNull
  private final LinearLayout rootLayout;

  /**
   * Starts with every bit set, and the constructor's invalidateAll narrows it to 0x2.
   */
  private long dirtyFlags = -1L;

  public BleRepairBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding
        .mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private BleRepairBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (ImageView) bindings[3],
        (Button) bindings[1], (LoadingLayout) bindings[2],
        (TextView) bindings[4], (TextView) bindings[5]);
    this.repairButton.setTag(null);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Callback id 1 is the only id this class hands out, so onPositionClick does not check it.
    clickListener = new PositionClickListener(this, 1);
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
    // 18 is the view model's property id, the same value passed to notifyPropertyChanged. Any
    // other id returns false and changes nothing.
    if (18 == variableId) {
      setViewModel((OnIndexClickListener) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable OnIndexClickListener viewModel) {
    this.mViewModel = viewModel;
    synchronized (this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(18);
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
    // Only a full rebind attaches the listener. For example, after setViewModel alone the flags
    // are 0x1, and 0x1 & 0x2 is 0, so no view is touched. The next tap still reaches the new model
    // through mViewModel.
    if ((dirtyFlags & 0x2L) != 0) {
      this.repairButton.setOnClickListener(clickListener);
    }
  }

  @Override
  public final void onPositionClick(int id, View view) {
    // The model is copied once, so the null check and the call use the same object. With no model
    // set, the tap is dropped.
    OnIndexClickListener viewModel = mViewModel;
    boolean viewModelJavaLangObjectNull = false;

    viewModelJavaLangObjectNull = (viewModel) != (null);
    if (viewModelJavaLangObjectNull) {
      viewModel.onClick(R.id.bt_repair);
    }
  }
}

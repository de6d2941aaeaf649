/*
 * Base binding for a picker with a close image, a BaseRecyclerView, a switch TextView and a
 * WheelView. It also declares a bindable click listener whose setter a subclass supplies.
 */
package com.quariria.trialdrive.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.contrarywind.view.WheelView;
import com.quariria.library.recycler.BaseRecyclerView;
import com.quariria.trialdrive.base.OnIndexClickListener;

public abstract class WheelPickerBinding extends ViewDataBinding {
  @Bindable
  protected OnIndexClickListener mViewModel;

  public final ImageView closeButton;

  public final BaseRecyclerView recyclerView;

  public final TextView switchView;

  /**
   * Views are assigned by position, so a subclass must pass them in this parameter order.
   */
  protected WheelPickerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView closeImage, BaseRecyclerView recyclerView, TextView switchSelect, WheelView wheel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeImage;
    this.recyclerView = recyclerView;
    this.switchView = switchSelect;
  }

  public abstract void setViewModel(@Nullable OnIndexClickListener viewModel);
}

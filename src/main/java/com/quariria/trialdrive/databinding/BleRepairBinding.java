/*
 * Base binding for a layout with a repair button and a loading layout. It stores those two views
 * and a bindable click listener, and leaves setViewModel to a subclass that applies it.
 */
package com.quariria.trialdrive.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.quariria.library.widget.loadinglayout.LoadingLayout;
import com.quariria.trialdrive.base.OnIndexClickListener;

public abstract class BleRepairBinding extends ViewDataBinding {
  @Bindable
  protected OnIndexClickListener mViewModel;

  public final Button repairButton;

  public final LoadingLayout loadingLayout;

  /**
   * A subclass must pass the views in this parameter order, because the button and the loading
   * layout are picked out by position.
   */
  protected BleRepairBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView bleimg, Button btRepair, LoadingLayout loading, TextView tvnotice,
      TextView tvnoticetwo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.repairButton = btRepair;
    this.loadingLayout = loading;
  }

  public abstract void setViewModel(@Nullable OnIndexClickListener viewModel);
}

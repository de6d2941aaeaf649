/*
 * Binds a picker layout. The constructor resolves five views, executeBindings attaches click
 * listeners to the close image and the switch text, and onPositionClick passes each tap to the
 * current view model as a view id. dirtyFlags uses bit 0x1 for a new view model and 0x2 for a full
 * rebind. Only the full-rebind bit changes views, since taps read mViewModel when they happen.
 */
package com.quariria.trialdrive.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.contrarywind.view.WheelView;
import com.quariria.library.recycler.BaseRecyclerView;
import com.quariria.trialdrive.R;
import com.quariria.trialdrive.listener.PositionClickListener;
import com.quariria.trialdrive.base.OnIndexClickListener;

public class WheelPickerBindingImpl extends WheelPickerBinding implements
    PositionClickListener.Callback {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // The wheel and the recycler view are found by id into slots 3 and 4. Slots 0 to 2 come from
    // binding tags.
    sViewsWithIds.put(R.id.wheel, 3);
    sViewsWithIds.put(R.id.recycler_view, 4);
  }

  @Nullable
  private final View.OnClickListener closeListener;

  @Nullable
  private final View.OnClickListener switchListener;

  @NonNull
  private final FrameLayout rootLayout;

  private long dirtyFlags = -1L;

  public WheelPickerBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding
        .mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private WheelPickerBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slots are reordered into the base parameter order: 1 close image, 4 recycler view, 2 switch
    // text, 3 wheel.
    super(bindingComponent, root, 0, (ImageView) bindings[1],
        (BaseRecyclerView) bindings[4], (TextView) bindings[2],
        (WheelView) bindings[3]);
    this.closeButton.setTag(null);
    this.rootLayout = (FrameLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.switchView.setTag(null);
    setRootTag(root);
    // Callback ids 1 and 2 are the two cases handled in onPositionClick.
    closeListener = new PositionClickListener(this, 1);
    switchListener = new PositionClickListener(this, 2);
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
    // 18 is the view model's property id, also passed to notifyPropertyChanged. Any other id
    // returns false.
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
    // For example, after setViewModel alone the flags are 0x1, and 0x1 & 0x2 is 0, so the
    // listeners are not attached again. After invalidateAll the flags are 0x2 and they are
    // attached.
    if ((dirtyFlags & 0x2L) != 0) {
      this.closeButton.setOnClickListener(closeListener);
      this.switchView.setOnClickListener(switchListener);
    }
  }

  @Override
  public final void onPositionClick(int id, View view) {
    // The model is copied once, so the null check and the call see the same object. Without a
    // model, or for any id other than 1 or 2, a tap does nothing.
    OnIndexClickListener viewModel = mViewModel;
    boolean viewModelJavaLangObjectNull = false;

    switch(id) {
      case 1: {
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
          viewModel.onClick(R.id.img_close);
        }
        break;
      }
      case 2: {
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
          viewModel.onClick(R.id.switch_select);
        }
        break;
      }
    }
  }
}

/*
 * Concrete binding for the list dialog. The constructor maps the FrameLayout root, the ListView
 * and the txt_cancel TextView into a three-slot array, hands the last two to the parent as
 * listView and titleView, and schedules a first rebind. Id 18 is accepted as an
 * OnIndexClickListener handler, but setHandler keeps nothing and executeBindings only clears the
 * flags, so no view changes on a rebind.
 */
package com.quariria.trialdrive.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quariria.trialdrive.R;
import com.quariria.trialdrive.base.OnIndexClickListener;

public class ListDialogBindingImpl extends ListDialogBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.list_view, 1);
    // Slot 2 is cast to TextView by the constructor and becomes titleView.
    sViewsWithIds.put(R.id.txt_cancel, 2);
  }

  // views
  private final FrameLayout rootLayout;

  private long mDirtyFlags = -1L;

  public ListDialogBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private ListDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (ListView) bindings[1]
        , (TextView) bindings[2]
        );
    this.rootLayout = (android.widget.FrameLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
            mDirtyFlags = 0x2L;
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
      // Any other id returns false so the caller knows this binding has no such variable. A value
      // for id 18 that is not an OnIndexClickListener throws on the cast.
      if (18 == variableId) {
        setHandler((OnIndexClickListener) variable);
      }
      else {
        variableSet = false;
      }
          return variableSet;
  }

  public void setHandler(OnIndexClickListener Handler) {
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}

/*
 * Binds a string variable two ways to an EditText inside a LinearLayout. setInputText, or
 * setVariable with id 63, stores the value, marks bit 0x1 dirty and requests a rebind, while
 * invalidateAll marks bit 0x2. executeBindings then takes and clears the flags, pushes the text
 * into the view and, on a full refresh only, attaches a text watcher. The watcher reads the edited
 * text and feeds it back through setInputText, so the variable and the view stay in step.
 */
package com.quariria.trialdrive.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.quariria.trialdrive.R;

public class InputOkBindingImpl extends EditInputBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // txt_ok goes to slot 2 of the array built by mapBindings. The constructor reads slot 1 as the
    // EditText and slot 0 as the root, hence the count of 3.
    sViewsWithIds.put(R.id.txt_ok, 2);
  }

  // views
  private final LinearLayout mboundView0;

  private long mDirtyFlags = -1L;

  public InputOkBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private InputOkBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (EditText) bindings[1]
        , (TextView) bindings[2]
        );
    this.inputView.setTag(null);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
            // 0x2 is the full-refresh bit: executeBindings sets the text under mask 0x3, and only
            // this bit installs the text watcher.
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
      if (63 == variableId) {
        setInputText((java.lang.String) variable);
      }
      else {
        variableSet = false;
      }
          return variableSet;
  }

  @Override
  public void setInputText(java.lang.String InputText) {
    this.inputText = InputText;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(63);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String inputText = this.inputText;

    // Mask 0x3 matches a changed variable (0x1) or a full refresh (0x2); a null inputText is
    // handed to the adapter unchanged.
    if ((dirtyFlags & 0x3L) != 0) {
      TextViewBindingAdapter.setText(this.inputView, inputText);
    }
    if ((dirtyFlags & 0x2L) != 0) {
      TextViewBindingAdapter.setTextWatcher(this.inputView, null, null, null, inputTextWatcher);
    }
  }
  private InverseBindingListener inputTextWatcher = new InverseBindingListener() {
      @Override
      public void onChange() {
          // push the edited text back into the bound variable
          java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(inputView);
          InputOkBindingImpl binding = InputOkBindingImpl.this;
          java.lang.String inputText = binding.inputText;
          if (binding != null) {
              binding.setInputText(callbackArg_0);
          }
      }
  };
}

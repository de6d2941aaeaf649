/*
 * Shows a pattern string in a TextView above a pattern indicator and a pattern locker view.
 * setPattern, or setVariable with id 109, stores the string, marks bit 0x1 and requests a rebind,
 * while invalidateAll marks 0x2. executeBindings clears the flags and copies the string into the
 * TextView when either bit is set. The indicator and locker are only passed to the parent binding
 * and receive no values here.
 */
package com.quariria.trialdrive.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.github.ihsg.patternlocker.PatternIndicatorView;
import com.github.ihsg.patternlocker.PatternLockerView;
import com.quariria.trialdrive.R;

public class PatternIndicatorBindingImpl extends PatternLockBinding4 {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.pattern_indicator_view, 2);
    // The two pattern views take slots 2 and 3; the constructor reads slot 0 as the LinearLayout
    // root and slot 1 as the TextView, four slots in all.
    sViewsWithIds.put(R.id.pattern_lock_view, 3);
  }

  // views
  private final LinearLayout mboundView0;
  private final TextView mboundView1;

  private long mDirtyFlags = -1L;

  public PatternIndicatorBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private PatternIndicatorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (PatternIndicatorView) bindings[2]
        , (PatternLockerView) bindings[3]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.TextView) bindings[1];
    this.mboundView1.setTag(null);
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
      if (109 == variableId) {
        setPattern((java.lang.String) variable);
      }
      else {
        variableSet = false;
      }
          return variableSet;
  }

  @Override
  public void setPattern(java.lang.String StrMark) {
    this.pattern = StrMark;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Uses the same id 109 that setVariable dispatches on, so observers of that property are
    // notified before the rebind runs.
    notifyPropertyChanged(109);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String strMark = this.pattern;

    // Mask 0x3 matches a new pattern (0x1) or a full refresh (0x2); a null pattern is handed to
    // the adapter as is.
    if ((dirtyFlags & 0x3L) != 0) {
      TextViewBindingAdapter.setText(this.mboundView1, strMark);
    }
  }
}

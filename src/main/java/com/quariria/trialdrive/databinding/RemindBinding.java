/*
 * Binds a reminder view: an ImageView whose drawable follows status, and a TextView that shows
 * message. setMessage and setStatus store their value, set a dirty bit and schedule a rebind.
 * executeBindings then updates only the views whose inputs changed. setVariable accepts remindFlag
 * and listener but they have no effect.
 */
package com.quariria.trialdrive.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.quariria.trialdrive.R;
import com.quariria.trialdrive.base.OnIndexClickListener;

public class RemindBinding extends RemindBindingBase {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes = null;

  @Nullable
  private static final SparseIntArray viewsWithIds = null;

  // views
  @NonNull
  private final FrameLayout rootLayout;

  @NonNull
  private final ImageView iconRemind;

  @NonNull
  private final TextView messageRemind;

  // dirty bits: 0x4 message, 0x8 status, 0x10 invalidate all
  private long dirtyFlags = -1L;

  /**
   * mapBindings collects three views with no id table: slot 0 is the root FrameLayout, 1 the icon
   * and 2 the message text.
   */
  public RemindBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
  }

  private RemindBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.rootLayout = (FrameLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.iconRemind = (ImageView) bindings[1];
    this.iconRemind.setTag(null);
    this.messageRemind = (TextView) bindings[2];
    this.messageRemind.setTag(null);
    setRootTag(root);
    // Sets the invalidate-all bit 0x10, so the first pass fills both the icon and the text.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x10L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Ids 83, 18, 77 and 94 are all reported as handled, including the two whose setters do
    // nothing. Any other id returns false.
    if (83 == variableId) {
      setRemindFlag((Boolean) variable);
    }
    else if (18 == variableId) {
      setListener((OnIndexClickListener) variable);
    }
    else if (77 == variableId) {
      setMessage((String) variable);
    }
    else if (94 == variableId) {
      setStatus((Boolean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setRemindFlag(@Nullable Boolean remindFlag) {
    // not used, ignore
  }

  public void setListener(@Nullable OnIndexClickListener listener) {
    // not used, ignore
  }

  /**
   * The value is stored before bit 0x4 is marked, so executeBindings, which reads the field after
   * taking the flags, sees the new text.
   */
  public void setMessage(@Nullable String message) {
    this.message = message;
    synchronized(this) {
      dirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(77);
    super.requestRebind();
  }

  /**
   * A null status is later unboxed to false and shows the failed icon.
   */
  public void setStatus(@Nullable Boolean status) {
    this.status = status;
    synchronized(this) {
      dirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(94);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copy and clear under the lock, so changes made while binding schedule another pass.
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    String message = this.message;
    Boolean status = this.status;
    Drawable statusIcon = null;

    // Mask 0x18 means status or invalidate-all. Example: setStatus(true) sets 0x8, so succeeded is
    // true and the succeed drawable is loaded. A message-only change (0x4) skips this block and
    // keeps the current icon.
    if ((dirtyFlags & 0x18L) != 0) {
      boolean succeeded = safeUnbox(status);
      if ((dirtyFlags & 0x18L) != 0) {
        dirtyFlags |= succeeded ? 0x40L : 0x20L;
      }
      // read status ? @drawable/icon_remind_succeed : @drawable/icon_remind_failed
      statusIcon = succeeded ? AppCompatResources.getDrawable(iconRemind.getContext(), R.drawable.icon_remind_succeed) : AppCompatResources.getDrawable(iconRemind.getContext(), R.drawable.icon_remind_failed);
    }
    if ((dirtyFlags & 0x18L) != 0) {
      ImageViewBindingAdapter.setImageDrawable(this.iconRemind, statusIcon);
    }
    // Mask 0x14 means message or invalidate-all, so a status-only change leaves the text alone.
    if ((dirtyFlags & 0x14L) != 0) {
      TextViewBindingAdapter.setText(this.messageRemind, message);
    }
  }
}

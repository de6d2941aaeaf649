/*
 * Binds the control panel layout. On the first binding pass it wires four buttons (central,
 * central close, light, light close) to PositionClickListener instances. Each of those reports a
 * fixed position from 1 to 4 back to onPositionClick, which maps it to the matching view id and
 * passes that to the OnIndexClickListener held in the base class. The setters and invalidateAll
 * record work in dirtyFlags under the object's lock and schedule a rebind. executeBindings later
 * takes and clears those flags and does only the steps they name.
 */
package com.quariria.trialdrive.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quariria.trialdrive.R;
import com.quariria.trialdrive.base.widget.ControlButton;
import com.quariria.trialdrive.listener.PositionClickListener;
import com.quariria.trialdrive.base.OnIndexClickListener;

public class ControlPanelBinding extends ControlPanelBindingBase implements PositionClickListener.Callback {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes = null;

  @Nullable
  private static final SparseIntArray viewsWithIds;
  static {
    // Assigns slots 5–12 of the bindings array by view id. mapBindings fills slots 0–4 from the
    // layout itself, without this table.
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(R.id.btn_window_open, 5);
    viewsWithIds.put(R.id.btn_window_close, 6);
    viewsWithIds.put(R.id.btn_whistle, 7);
    viewsWithIds.put(R.id.btn_whistle_close, 8);
    viewsWithIds.put(R.id.btn_trunk, 9);
    viewsWithIds.put(R.id.btn_sunroof, 10);
    viewsWithIds.put(R.id.btn_sunroof_close, 11);
    viewsWithIds.put(R.id.btn_warning_open, 12);
  }

  // listeners
  private final View.OnClickListener btnLightCloseandroidViewViewOnClickListener;
  private final View.OnClickListener btnCentralCloseandroidViewViewOnClickListener;
  private final View.OnClickListener btnLightandroidViewViewOnClickListener;
  private final View.OnClickListener btnCentralandroidViewViewOnClickListener;
  // dirty bits: 0x1 listener, 0x2 invalidate all
  private long dirtyFlags = -1L;

  /**
   * mapBindings collects 13 views: slot 0 is the root FrameLayout and slots 1–12 are the buttons.
   * The private constructor then sorts them into the base fields.
   */
  public ControlPanelBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, includes, viewsWithIds));
  }

  /**
   * Slots go to the base constructor in its parameter order, which is not slot order: slot 12 goes
   * to the btnWarningOpen parameter and slot 5 to btnWindowOpen. Any reordering must keep each
   * cast on the right view.
   */
  private ControlPanelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (ControlButton) bindings[1]
        , (ControlButton) bindings[2]
        , (ControlButton) bindings[3]
        , (ControlButton) bindings[4]
        , (ControlButton) bindings[10]
        , (ControlButton) bindings[11]
        , (ControlButton) bindings[9]
        , (ControlButton) bindings[12]
        , (ControlButton) bindings[7]
        , (ControlButton) bindings[8]
        , (ControlButton) bindings[6]
        , (ControlButton) bindings[5]
        , (FrameLayout) bindings[0]
        );
    // Clears the tags mapBindings used to find these views, then records this binding on the root
    // view.
    this.btnCentral.setTag(null);
    this.btnCentralClose.setTag(null);
    this.btnLight.setTag(null);
    this.btnLightClose.setTag(null);
    this.container.setTag(null);
    setRootTag(root);
    // listeners
    this.btnLightCloseandroidViewViewOnClickListener = new PositionClickListener(this, 4);
    this.btnCentralCloseandroidViewViewOnClickListener = new PositionClickListener(this, 2);
    this.btnLightandroidViewViewOnClickListener = new PositionClickListener(this, 3);
    this.btnCentralandroidViewViewOnClickListener = new PositionClickListener(this, 1);
    // Replaces the initial -1 flags with the invalidate-all bit, so the first executeBindings
    // attaches the four click listeners.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x2L;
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
    // 18 is the listener variable. Any other id returns false and changes nothing. A value for 18
    // that is not an OnIndexClickListener throws ClassCastException.
    if (18 == variableId) {
      setListener((OnIndexClickListener) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setListener(@Nullable OnIndexClickListener listener) {
    // onPositionClick reads this field at click time, so a new listener takes effect on the next
    // click even before the scheduled rebind runs. executeBindings does nothing on bit 0x1.
    this.listener = listener;
    synchronized(this) {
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
    // Snapshot and reset under the lock, so a setter that runs during binding sets fresh bits and
    // schedules another pass instead of being lost.
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    if ((dirtyFlags & 0x2L) != 0) {
      this.btnCentral.setOnClickListener(btnCentralandroidViewViewOnClickListener);
      this.btnCentralClose.setOnClickListener(btnCentralCloseandroidViewViewOnClickListener);
      this.btnLight.setOnClickListener(btnLightandroidViewViewOnClickListener);
      this.btnLightClose.setOnClickListener(btnLightCloseandroidViewViewOnClickListener);
    }
  }

  // Listener Stub Implementations
  @Override
  public final void onPositionClick(int position, View view) {
    // localize variables for thread safety
    // listener != null
    boolean listenerOnClickListenerJavaLangObjectNull = false;
    // listener
    OnIndexClickListener listener = this.listener;

    listenerOnClickListenerJavaLangObjectNull = (listener) != (null);
    if (listenerOnClickListenerJavaLangObjectNull) {
      // Example: a tap on btnLight arrives with position 3 and forwards R.id.btn_light. Positions
      // outside 1–4 are ignored, as is any click while listener is null.
      switch(position) {
        case 1: {
          listener.onClick(R.id.btn_central);
          break;
        }
        case 2: {
          listener.onClick(R.id.btn_central_close);
          break;
        }
        case 3: {
          listener.onClick(R.id.btn_light);
          break;
        }
        case 4: {
          listener.onClick(R.id.btn_light_close);
          break;
        }
      }
    }
  }
}

/*
 * Abstract base for the control-panel binding. It holds five view references and the click
 * listener that ControlPanelBinding reads when a button is tapped.
 */
package com.quariria.trialdrive.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quariria.trialdrive.base.widget.ControlButton;
import com.quariria.trialdrive.base.OnIndexClickListener;

@SuppressWarnings({
        "unchecked",
        "deprecation"
})
public abstract class ControlPanelBindingBase extends ViewDataBinding {
  @NonNull
  public final ControlButton btnCentral;

  @NonNull
  public final ControlButton btnCentralClose;

  @NonNull
  public final ControlButton btnLight;

  @NonNull
  public final ControlButton btnLightClose;

  @Nullable
  public final FrameLayout container;

  // Takes twelve ControlButton references plus the container, but keeps as fields only the four
  // central and light buttons and the container.
  protected ControlPanelBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      ControlButton btnCentral, ControlButton btnCentralClose, ControlButton btnLight,
      ControlButton btnLightClose, ControlButton btnSunroof, ControlButton btnSunroofClose,
      ControlButton btnTrunk, ControlButton btnWarningOpen, ControlButton btnWhistle,
      ControlButton btnWhistleClose, ControlButton btnWindowClose, ControlButton btnWindowOpen,
      FrameLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCentral = btnCentral;
    this.btnCentralClose = btnCentralClose;
    this.btnLight = btnLight;
    this.btnLightClose = btnLightClose;
    this.container = container;
  }

  // Set by ControlPanelBinding.setListener and read on every click; while it is null, clicks do
  // nothing.
  @Nullable
  protected OnIndexClickListener listener;
}

/*
 * Base binding for a tab screen. It stores two side frames, a progress bar, a FragmentTabHost, an
 * included toolbar binding, three text views and a divider, and declares six bindable properties
 * whose setters a subclass must supply. The Boolean properties are boxed, so each can be null
 * until its setter runs.
 */
package com.quariria.trialdrive.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.quariria.library.widget.FragmentTabHost;
import com.quariria.trialdrive.base.OnIndexClickListener;

public abstract class MainTabBinding2 extends ViewDataBinding {
  @Bindable
  protected String title;

  @Bindable
  protected OnIndexClickListener viewModel;

  @Bindable
  protected Boolean connected;

  @Bindable
  protected String subtitle;

  @Bindable
  protected Boolean visible;

  @Bindable
  protected Boolean enabled;

  public final FrameLayout leftFrame;

  public final FrameLayout rightFrame;

  public final ProgressBar progressBar;

  public final FragmentTabHost tabHost;

  public final PanelPairBindingBase toolbar;

  public final TextView titleView;

  public final TextView subtitleView;

  public final TextView statusView;

  public final View divider;

  /**
   * Arguments are assigned by position, so a subclass must pass its views in exactly this order.
   */
  protected MainTabBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout leftFrame, FrameLayout rightFrame, ProgressBar progressBar, FrameLayout content,
      FragmentTabHost tabHost, PanelPairBindingBase toolbar, TextView titleView,
      TextView subtitleView, TextView statusView, View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.leftFrame = leftFrame;
    this.rightFrame = rightFrame;
    this.progressBar = progressBar;
    this.tabHost = tabHost;
    this.toolbar = toolbar;
    // Makes this binding the toolbar binding's container, so executePendingBindings called on the
    // toolbar is routed through this binding.
    setContainedBinding(this.toolbar);
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.statusView = statusView;
    this.divider = divider;
  }

  public abstract void setTitle(@Nullable String title);

  public abstract void setViewModel(@Nullable OnIndexClickListener viewModel);

  public abstract void setConnected(@Nullable Boolean connected);

  public abstract void setSubtitle(@Nullable String subtitle);

  public abstract void setVisible(@Nullable Boolean visible);

  public abstract void setEnabled(@Nullable Boolean enabled);
}

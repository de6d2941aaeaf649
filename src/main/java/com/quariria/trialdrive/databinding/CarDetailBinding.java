/*
 * Declares what the car detail layout binds: three row views that callers can reach, bindable
 * text, car and click-handler fields, and abstract setters. In CarDetailBindingImpl each setter
 * stores its value, marks its dirty bit and requests a rebind, and executeBindings later reads
 * these protected fields to refresh the views. Callers change the values only through the setters.
 */
package com.quariria.trialdrive.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.quariria.trialdrive.base.widget.HeadTailTextView;
import com.quariria.trialdrive.business.garage.click.CarDetailClickHandler;
import com.quariria.trialdrive.datasource.network.entity.CarEntity;

/**
 * Binding base for frag_car_detail. primaryText is the VIN, secondaryText the licence number,
 * tertiaryText the expiry date, quaternaryText the purchase date and thirdText the VEN.
 */
public abstract class CarDetailBinding extends ViewDataBinding {
  /**
   * These final view fields are set once, by the constructor, from views the subclass has already
   * found in the inflated root.
   */
  @NonNull
  public final HeadTailTextView quaternaryInfoView;

  @NonNull
  public final HeadTailTextView tertiaryInfoView;

  @NonNull
  public final HeadTailTextView thirdInfoView;

  @Bindable
  protected String primaryText;

  @Bindable
  protected String secondaryText;

  @Bindable
  protected String tertiaryText;

  @Bindable
  protected String quaternaryText;

  @Bindable
  protected String thirdText;

  @Bindable
  protected CarEntity carEntity;

  @Bindable
  protected CarDetailClickHandler clickHandler;

  /**
   * The binding component, root and local field count go unchanged to ViewDataBinding; the three
   * views are stored here.
   */
  protected CarDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HeadTailTextView quaternaryInfoView, HeadTailTextView tertiaryInfoView,
      HeadTailTextView thirdInfoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.quaternaryInfoView = quaternaryInfoView;
    this.tertiaryInfoView = tertiaryInfoView;
    this.thirdInfoView = thirdInfoView;
  }

  public abstract void setCarEntity(@Nullable CarEntity carEntity);

  public abstract void setClickHandler(@Nullable CarDetailClickHandler clickHandler);

  public abstract void setPrimaryText(@Nullable String primaryText);

  public abstract void setSecondaryText(@Nullable String secondaryText);

  public abstract void setTertiaryText(@Nullable String tertiaryText);

  public abstract void setQuaternaryText(@Nullable String quaternaryText);

  public abstract void setThirdText(@Nullable String thirdText);

  /**
   * Unlike the other setters, setSubtitle has no matching field in this class.
   */
  public abstract void setSubtitle(@Nullable String subtitle);
}

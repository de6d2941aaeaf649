/*
 * Abstract data-binding holder for a car card layout. It keeps final references to the card's
 * image, its card container and three text views. It also declares the car, selected and editable
 * variables, whose setters a concrete subclass supplies to push the values into those views.
 */
package com.quariria.trialdrive.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.quariria.trialdrive.datasource.network.entity.CarEntity;

public abstract class CarCardBinding extends ViewDataBinding {
  public final ImageView carImage;
  public final CardView cardView;
  public final TextView carNameView;
  public final TextView carPriceView;
  public final TextView carStatusView;

  protected CarCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView carImage, CardView cardView, TextView carNameView, TextView carPriceView,
      TextView carStatusView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.carImage = carImage;
    this.cardView = cardView;
    this.carNameView = carNameView;
    this.carPriceView = carPriceView;
    this.carStatusView = carStatusView;
  }

  /**
   * Holds the last car stored by a subclass's setCar. getCar returns this field as is, so it is
   * null until a subclass stores one.
   */
  protected CarEntity car;
  protected Boolean selected;

  public CarEntity getCar() {
    return car;
  }

  public abstract void setCar(CarEntity car);


  public abstract void setSelected(Boolean selected);


  public abstract void setEditable(Boolean editable);

}

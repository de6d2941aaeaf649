/*
 * Abstract parent of CarInfoItemBinding that holds the bindable click handler, which the subclass
 * writes in setClickHandler and reads on each click.
 */
package com.quariria.trialdrive.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.quariria.trialdrive.business.garage.click.CarInfoIClickHandler;

public abstract class CarInfoItemBindingBase extends ViewDataBinding {

    @Bindable
    protected CarInfoIClickHandler clickHandler;

    protected CarInfoItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount, CardView cardview, ImageView imgCar, TextView txtCarLicense, TextView txtOwner) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}

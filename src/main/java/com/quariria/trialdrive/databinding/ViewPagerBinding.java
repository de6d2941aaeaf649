/*
 * Abstract base exposing a FrameLayout container, two ImageViews and a ViewPager as public final
 * fields, and requiring subclasses to accept an OnIndexClickListener through setClickHandler.
 */
package com.quariria.trialdrive.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.quariria.trialdrive.base.OnIndexClickListener;

public abstract class ViewPagerBinding extends ViewDataBinding {

    // views
    public final FrameLayout pagerContainer;
    public final ImageView indicatorOne;
    public final ImageView indicatorTwo;
    public final ViewPager viewPager;
    // variables
    public abstract void setClickHandler(OnIndexClickListener clickHandler);

    /**
     * Takes the four views already cast by the subclass, in the order pagerContainer,
     * indicatorOne, indicatorTwo, viewPager, and stores each one unchanged.
     */
    protected ViewPagerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout pagerContainer, ImageView indicatorOne
        , ImageView indicatorTwo, ViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.pagerContainer = pagerContainer;
        this.indicatorOne = indicatorOne;
        this.indicatorTwo = indicatorTwo;
        this.viewPager = viewPager;
    }

}

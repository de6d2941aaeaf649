/*
 * Base binding for a grid of nine TextImageView items and a LoadingLayout, with nine bindable
 * Boolean options and a bindable click listener. A subclass supplies all ten setters. This class
 * only stores the views and returns the nine options through getters.
 */
package com.quariria.trialdrive.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.quariria.library.widget.loadinglayout.LoadingLayout;
import com.quariria.trialdrive.base.widget.TextImageView;
import com.quariria.trialdrive.base.OnIndexClickListener;

public abstract class ToolItemsBinding extends ViewDataBinding {
  /**
   * Options are boxed Booleans, so each stays null until its setter runs. The matching getter then
   * returns null, and unboxing that into a boolean throws NullPointerException.
   */
  @Bindable
  protected Boolean optionSix;

  @Bindable
  protected Boolean optionFive;

  @Bindable
  protected Boolean optionThree;

  @Bindable
  protected Boolean optionFour;

  @Bindable
  protected Boolean optionSeven;

  @Bindable
  protected Boolean optionEight;

  @Bindable
  protected Boolean optionOne;

  @Bindable
  protected Boolean optionNine;

  @Bindable
  protected Boolean optionTwo;

  /**
   * Unlike the options, the listener has no getter in this class.
   */
  @Bindable
  protected OnIndexClickListener viewModel;

  public final TextImageView itemOne;

  public final TextImageView itemTwo;

  public final TextImageView itemThree;

  public final LoadingLayout loadingLayout;

  public final TextImageView itemFour;

  public final TextImageView itemFive;

  public final TextImageView itemSix;

  public final TextImageView itemSeven;

  public final TextImageView itemEight;

  public final TextImageView itemNine;

  /**
   * The loading layout sits between item3 and item4 in the parameter list. A subclass must pass
   * its views in exactly this order, since each one is assigned by position.
   */
  protected ToolItemsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextImageView item1, TextImageView item2, TextImageView item3, LoadingLayout loadingLayout,
      TextImageView item4, TextImageView item5, TextImageView item6, TextImageView item7,
      TextImageView item8, TextImageView item9) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemOne = item1;
    this.itemTwo = item2;
    this.itemThree = item3;
    this.loadingLayout = loadingLayout;
    this.itemFour = item4;
    this.itemFive = item5;
    this.itemSix = item6;
    this.itemSeven = item7;
    this.itemEight = item8;
    this.itemNine = item9;
  }

  public abstract void setOptionSix(@Nullable Boolean optionSix);

  public abstract void setOptionFive(@Nullable Boolean optionFive);

  public abstract void setOptionThree(@Nullable Boolean optionThree);

  public abstract void setOptionFour(@Nullable Boolean optionFour);

  public abstract void setOptionSeven(@Nullable Boolean optionSeven);

  public abstract void setOptionEight(@Nullable Boolean optionEight);

  public abstract void setOptionNine(@Nullable Boolean optionNine);

  public abstract void setOptionOne(@Nullable Boolean optionOne);

  public abstract void setOptionTwo(@Nullable Boolean optionTwo);

  public abstract void setViewModel(@Nullable OnIndexClickListener viewModel);

  /**
   * Each getter returns the stored field as it is, with no default for an unset option.
   */
  @Nullable
  public Boolean getOptionSix() {
    return optionSix;
  }

  @Nullable
  public Boolean getOptionFive() {
    return optionFive;
  }

  @Nullable
  public Boolean getOptionThree() {
    return optionThree;
  }

  @Nullable
  public Boolean getOptionFour() {
    return optionFour;
  }

  @Nullable
  public Boolean getOptionSeven() {
    return optionSeven;
  }

  @Nullable
  public Boolean getOptionEight() {
    return optionEight;
  }

  @Nullable
  public Boolean getOptionOne() {
    return optionOne;
  }

  @Nullable
  public Boolean getOptionTwo() {
    return optionTwo;
  }

  @Nullable
  public Boolean getOptionNine() {
    return optionNine;
  }
}

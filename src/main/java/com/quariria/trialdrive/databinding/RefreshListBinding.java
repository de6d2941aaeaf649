/*
 * Abstract binding base for a list layout built around a BaseSwipeRefreshLayout with left and
 * right LinearLayout containers. It holds six Boolean and two Integer variables in protected
 * fields. It declares an abstract setter for each of them except flagA, leaving storage and view
 * updates to a subclass.
 */
package com.quariria.trialdrive.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.quariria.library.recycler.BaseSwipeRefreshLayout;

public abstract class RefreshListBinding extends ViewDataBinding {
  protected Boolean flagA;
  protected Boolean flagF;
  protected Integer countA;
  protected Integer countB;
  protected Boolean flagB;
  protected Boolean flagC;
  protected Boolean flagD;
  protected Boolean flagE;
  public final LinearLayout leftContainer;
  public final LinearLayout rightContainer;
  public final BaseSwipeRefreshLayout refreshLayout;

  /**
   * The three views come from the subclass constructor and are kept as final public fields.
   */
  protected RefreshListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout leftContainer, LinearLayout rightContainer,
      BaseSwipeRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.leftContainer = leftContainer;
    this.rightContainer = rightContainer;
    this.refreshLayout = refreshLayout;
  }

  public abstract void setFlagB(Boolean flagB);


  public abstract void setCountA(Integer countA);


  public abstract void setFlagC(Boolean flagC);


  public abstract void setCountB(Integer countB);


  public abstract void setFlagD(Boolean flagD);


  public abstract void setFlagE(Boolean flagE);


  public abstract void setFlagF(Boolean flagF);

}

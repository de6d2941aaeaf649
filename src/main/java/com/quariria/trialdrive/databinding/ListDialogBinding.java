/*
 * Abstract binding base for a list dialog layout, exposing final references to its ListView and a
 * title TextView, which the subclass constructor passes in from the mapped views.
 */
package com.quariria.trialdrive.databinding;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ListDialogBinding extends ViewDataBinding {

  public final ListView listView;
  public final TextView titleView;

  protected ListDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
      , ListView listView
      , TextView titleView
      ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.listView = listView;
    this.titleView = titleView;
  }
}

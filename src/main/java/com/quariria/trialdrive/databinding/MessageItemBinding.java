/*
 * Abstract base for a message list item binding. It exposes the title TextView and divider View as
 * public fields, and keeps protected slots for a MessageModel and a MessageItemClickHandler that a
 * subclass fills.
 */
package com.quariria.trialdrive.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.quariria.trialdrive.business.message.model.MessageItemClickHandler;
import com.quariria.trialdrive.business.message.model.MessageModel;

public abstract class MessageItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleText;

  @NonNull
  public final View divider;

  protected MessageModel messageModel;

  protected MessageItemClickHandler clickHandler;

  protected MessageItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, View simpleDrawee, View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.divider = divider;
  }
}

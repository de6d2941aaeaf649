/*
 * Abstract base for an edit-form binding. It stores nine view references and seven String values
 * (input1–input6 and remarks) for a subclass to bind. Subclasses must implement the six input
 * setters, and input5 and remarks can also be read through getters.
 */
package com.quariria.trialdrive.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quariria.trialdrive.base.widget.CombinationEditView;
import com.quariria.trialdrive.base.widget.HeadTailTextView;
import com.quariria.trialdrive.base.widget.TitleBarView;

@SuppressWarnings({
        "unchecked",
        "deprecation"
})
public abstract class EditFormBindingBase extends ViewDataBinding {
  @NonNull
  public final CombinationEditView firstInput;

  @NonNull
  public final CombinationEditView secondInput;

  @NonNull
  public final EditText editText;

  @NonNull
  public final TitleBarView titleBar;

  @NonNull
  public final TextView textView;

  @NonNull
  public final HeadTailTextView headTail1;

  @NonNull
  public final HeadTailTextView headTail2;

  @NonNull
  public final HeadTailTextView headTail3;

  @NonNull
  public final HeadTailTextView headTail4;

  // Parameter names differ from the fields they fill: editFirstInput and editSecondInput go to
  // firstInput and secondInput, viewTitle goes to titleBar, and viewHeadTail1–4 go to headTail1–4.
  // Arguments must follow these parameter positions.
  protected EditFormBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      CombinationEditView editFirstInput, CombinationEditView editSecondInput, EditText editText,
      TitleBarView viewTitle, TextView textView, HeadTailTextView viewHeadTail1,
      HeadTailTextView viewHeadTail2, HeadTailTextView viewHeadTail3,
      HeadTailTextView viewHeadTail4) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstInput = editFirstInput;
    this.secondInput = editSecondInput;
    this.editText = editText;
    this.titleBar = viewTitle;
    this.textView = textView;
    this.headTail1 = viewHeadTail1;
    this.headTail2 = viewHeadTail2;
    this.headTail3 = viewHeadTail3;
    this.headTail4 = viewHeadTail4;
  }

  // These fields are protected so subclass setters can write them. Nothing in this class assigns
  // them, so each stays null until a subclass does.
  protected String input1;

  protected String remarks;

  protected String input5;

  protected String input2;

  protected String input3;

  protected String input4;

  protected String input6;

  // Both getters return the last stored value, which is null until something sets it.
  @Nullable
  public String getInput5() {
    return input5;
  }

  @Nullable
  public String getRemarks() {
    return remarks;
  }

  public abstract void setInput1(@Nullable String input);

  public abstract void setInput2(@Nullable String input);

  public abstract void setInput3(@Nullable String input);

  public abstract void setInput4(@Nullable String input);

  public abstract void setInput5(@Nullable String input);

  public abstract void setInput6(@Nullable String input);
}

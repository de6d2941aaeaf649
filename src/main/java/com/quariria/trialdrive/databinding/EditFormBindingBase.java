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

/**
 * Base for an edit form binding. It holds seven text fields, but only the second and third have
 * getters here. Subclasses decide which field each setInputN fills.
 */
@SuppressWarnings({
        "unchecked",
        "deprecation"
})
public abstract class EditFormBindingBase extends ViewDataBinding {
  @NonNull
  public final CombinationEditView editFirstInput;

  @NonNull
  public final CombinationEditView editSecondInput;

  @NonNull
  public final EditText editText;

  @NonNull
  public final TitleBarView viewTitle;

  @NonNull
  public final TextView textView;

  @NonNull
  public final HeadTailTextView viewHeadTail1;

  @NonNull
  public final HeadTailTextView viewHeadTail2;

  @NonNull
  public final HeadTailTextView viewHeadTail3;

  @NonNull
  public final HeadTailTextView viewHeadTail4;

  protected EditFormBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      CombinationEditView editFirstInput, CombinationEditView editSecondInput, EditText editText,
      TitleBarView viewTitle, TextView textView, HeadTailTextView viewHeadTail1,
      HeadTailTextView viewHeadTail2, HeadTailTextView viewHeadTail3,
      HeadTailTextView viewHeadTail4) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editFirstInput = editFirstInput;
    this.editSecondInput = editSecondInput;
    this.editText = editText;
    this.viewTitle = viewTitle;
    this.textView = textView;
    this.viewHeadTail1 = viewHeadTail1;
    this.viewHeadTail2 = viewHeadTail2;
    this.viewHeadTail3 = viewHeadTail3;
    this.viewHeadTail4 = viewHeadTail4;
  }

  protected String firstText;

  protected String secondText;

  protected String thirdText;

  protected String fourthText;

  protected String fifthText;

  protected String sixthText;

  protected String seventhText;

  @Nullable
  public String getThirdText() {
    return thirdText;
  }

  @Nullable
  public String getSecondText() {
    return secondText;
  }

  // Null is accepted. Where the value goes is left to the implementation.
  public abstract void setInput1(@Nullable String input);

  public abstract void setInput2(@Nullable String input);

  public abstract void setInput3(@Nullable String input);

  public abstract void setInput4(@Nullable String input);

  public abstract void setInput5(@Nullable String input);

  public abstract void setInput6(@Nullable String input);
}

/*
 * Binds a form in both directions: nickname and email edits, birthday and gender
 * HeadTailTextViews, and skip and submit views. Values go in through the setters, which each set
 * one bit of dirtyFlags and request a rebind. executeBindings then writes only the views whose
 * bits are set. Edits come back through text watchers and the two InverseBindingListener fields,
 * which call the same setters, so a user edit updates the stored field and schedules a rebind.
 * Taps on the four clickable views reach the view model through onPositionClick.
 */
package com.quariria.trialdrive.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.quariria.trialdrive.R;
import com.quariria.trialdrive.base.widget.HeadTailTextView;
import com.quariria.trialdrive.listener.PositionClickListener;
import com.quariria.trialdrive.base.OnIndexClickListener;

public class UserInfoBindingImpl extends UserInfoBinding implements PositionClickListener.Callback {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // No views are looked up by id. Every mapped view carries a binding tag and fills one of the
    // seven slots, 0 to 6.
    sViewsWithIds = null;
  }

  @Nullable
  private final View.OnClickListener submitListener;

  @Nullable
  private final View.OnClickListener birthdayListener;

  @Nullable
  private final View.OnClickListener sexListener;

  @Nullable
  private final View.OnClickListener skipListener;

  @NonNull
  private final LinearLayout rootLayout;
  @NonNull
  private final EditText nicknameEdit;
  @NonNull
  private final EditText emailEdit;

  /**
   * Writes the text shown in the birthday view back through setBirthday.
   */
  private InverseBindingListener birthdayWatcher = new InverseBindingListener() {
    @Override
    public void onChange() {
      // The text is read from the view itself, not from mBirthday, so the stored field follows
      // what is shown. setBirthday then sets bit 0x4, and the rebind writes the same text back.
      String callbackArg_0 = HeadTailTextView
          .getRightText(UserInfoBindingImpl.this.birthdayView);
      UserInfoBindingImpl binding = UserInfoBindingImpl.this;
      String viewModelBirthday = binding.mBirthday;
      if (binding != null) {
        binding.setBirthday(callbackArg_0);
      }
    }
  };

  /**
   * Writes the text shown in the gender view back through setGender.
   */
  private InverseBindingListener genderWatcher = new InverseBindingListener() {
    @Override
    public void onChange() {
      String callbackArg_0 = HeadTailTextView
          .getRightText(UserInfoBindingImpl.this.genderView);
      UserInfoBindingImpl binding = UserInfoBindingImpl.this;
      String viewModelGender = binding.mGender;
      if (binding != null) {
        binding.setGender(callbackArg_0);
      }
    }
  };

  /**
   * Bits are 0x1 nickname, 0x2 gender, 0x4 birthday, 0x8 email, 0x10 view model and 0x20 full
   * rebind. The field starts with all bits set until the constructor's invalidateAll leaves only
   * 0x20.
   */
  private long dirtyFlags = -1L;

  public UserInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding
        .mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private UserInfoBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Indices: 2 birthday, 4 gender, 6 skip, 5 submit. The edits at 1 and 3 are kept only in this
    // class; their watchers write what is typed back through setNickname/setEmail. The order must
    // match the base constructor's parameters.
    super(bindingComponent, root, 0, (HeadTailTextView) bindings[2],
        (HeadTailTextView) bindings[4], (TextView) bindings[6],
        (TextView) bindings[5]);
    this.birthdayView.setTag(null);
    this.genderView.setTag(null);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.nicknameEdit = (EditText) bindings[1];
    this.nicknameEdit.setTag(null);
    this.emailEdit = (EditText) bindings[3];
    this.emailEdit.setTag(null);
    this.skipView.setTag(null);
    this.submitView.setTag(null);
    setRootTag(root);
    // Each listener carries the callback id that onPositionClick switches on: 3 submit, 1
    // birthday, 2 sex, 4 skip.
    submitListener = new PositionClickListener(this, 3);
    birthdayListener = new PositionClickListener(this, 1);
    sexListener = new PositionClickListener(this, 2);
    skipListener = new PositionClickListener(this, 4);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Only 0x20 is set, but every check in executeBindings includes 0x20, so all views are
      // refreshed and all listeners attached.
      dirtyFlags = 0x20L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // These ids match the ones each setter passes to notifyPropertyChanged. An unknown id returns
    // false and changes nothing.
    if (38 == variableId) {
      setNickname((String) variable);
    } else if (79 == variableId) {
      setGender((String) variable);
    } else if (9 == variableId) {
      setBirthday((String) variable);
    } else if (23 == variableId) {
      setEmail((String) variable);
    } else if (18 == variableId) {
      setViewModel((OnIndexClickListener) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setBirthday(@Nullable String Birthday) {
    this.mBirthday = Birthday;
    synchronized (this) {
      dirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(9);
    super.requestRebind();
  }

  @Override
  public void setViewModel(@Nullable OnIndexClickListener viewModel) {
    this.mViewModel = viewModel;
    synchronized (this) {
      // No view reads the model, so this bit alone updates nothing in executeBindings. Taps read
      // mViewModel when they happen.
      dirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(18);
    super.requestRebind();
  }

  @Override
  public void setGender(@Nullable String Gender) {
    this.mGender = Gender;
    synchronized (this) {
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(79);
    super.requestRebind();
  }

  public void setEmail(@Nullable String Email) {
    this.mEmail = Email;
    synchronized (this) {
      dirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(23);
    super.requestRebind();
  }

  public void setNickname(@Nullable String Nickname) {
    this.mNickname = Nickname;
    synchronized (this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(38);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // Values are copied once per pass. A setter that runs during the pass sets its bit again and
    // causes another rebind.
    String nickname = mNickname;
    String gender = mGender;
    String birthday = mBirthday;
    String email = mEmail;
    // Listeners and watchers are attached only on a full rebind, so setting a field does not
    // register them again.
    if ((dirtyFlags & 0x20L) != 0) {
      this.birthdayView.setOnClickListener(birthdayListener);
      HeadTailTextView.bindRightTextChanged(this.birthdayView, birthdayWatcher);
      this.genderView.setOnClickListener(sexListener);
      HeadTailTextView.bindRightTextChanged(this.genderView, genderWatcher);
      this.skipView.setOnClickListener(skipListener);
      this.submitView.setOnClickListener(submitListener);
      // Each change typed into the edit calls setNickname, which sets bit 0x1. The next rebind
      // passes the same text to TextViewBindingAdapter.setText, which leaves the view alone when
      // the text has not changed, so typing does not loop.
      TextViewBindingAdapter.setTextWatcher(this.nicknameEdit, null, null, null,
          () -> setNickname(TextViewBindingAdapter.getTextString(nicknameEdit)));
      TextViewBindingAdapter.setTextWatcher(this.emailEdit, null, null, null,
          () -> setEmail(TextViewBindingAdapter.getTextString(emailEdit)));
    }
    // For example, setBirthday alone leaves the flags at 0x4. 0x4 & 0x24 is nonzero, while 0x4 &
    // 0x22, 0x4 & 0x21 and 0x4 & 0x28 are all 0, so only the birthday view is written.
    if ((dirtyFlags & 0x24L) != 0) {
      HeadTailTextView.bindRightText(this.birthdayView, birthday);
    }
    if ((dirtyFlags & 0x22L) != 0) {
      HeadTailTextView.bindRightText(this.genderView, gender);
    }
    if ((dirtyFlags & 0x21L) != 0) {
      TextViewBindingAdapter.setText(this.nicknameEdit, nickname);
    }
    if ((dirtyFlags & 0x28L) != 0) {
      TextViewBindingAdapter.setText(this.emailEdit, email);
    }
  }

  @Override
  public final void onPositionClick(int id, View view) {
    // The model is copied once, so the null check and the call see the same object. With no model
    // set a tap is ignored, and an id outside 1 to 4 matches no case.
    OnIndexClickListener viewModel = mViewModel;
    boolean viewModelJavaLangObjectNull = false;

    switch(id) {
      case 3: {
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
          viewModel.onClick(R.id.txt_submit);
        }
        break;
      }
      case 1: {
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
          viewModel.onClick(R.id.id_birthday);
        }
        break;
      }
      case 2: {
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
          viewModel.onClick(R.id.id_sex);
        }
        break;
      }
      case 4: {
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
          viewModel.onClick(R.id.txt_skip);
        }
        break;
      }
    }
  }
}

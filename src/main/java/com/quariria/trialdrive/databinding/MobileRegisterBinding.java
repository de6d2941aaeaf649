/*
 * Binds a phone registration form made of phone and confirm-phone MobileEditViews, a code
 * EditText, a send-code button and a submit button. Setters store the value, set one dirty bit and
 * request a rebind. executeBindings snapshots the bits, derives both buttons' enabled states from
 * the three inputs, and writes only the views whose bits are set. Three inverse listeners,
 * attached on the first full bind, push edits in the phone, confirm and code fields back through
 * the matching setters. actionText flows one way to the send-code button's label.
 */
package com.quariria.trialdrive.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class MobileRegisterBinding extends MobileInputBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // No id-only views: mapBindings fills all six slots from the bound views.
    sViewsWithIds = null;
  }

  @NonNull
  private final android.widget.LinearLayout rootLayout;
  @NonNull
  private final android.widget.EditText codeInput;
  /**
   * Copies the phone view's centre text into phoneNumber. The setter marks 0x2, so both button
   * states are recomputed.
   */
  private InverseBindingListener phoneChangeListener = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of phoneNumber
      //         is setPhoneNumber((java.lang.String) callbackArg_0)
      java.lang.String callbackArg_0 = com.quariria.trialdrive.base.widget.MobileEditView.getCenterText(phoneInput);
      MobileRegisterBinding binding = MobileRegisterBinding.this;
      java.lang.String currentPhoneNumber = binding.phoneNumber;
      if (binding != null) {
        binding.setPhoneNumber(callbackArg_0);
      }
    }
  };
  /**
   * Copies the confirm view's centre text into confirmPhoneNumber through the setter that marks
   * 0x4.
   */
  private InverseBindingListener confirmPhoneChangeListener = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of confirmPhoneNumber
      //         is setConfirmPhoneNumber((java.lang.String) callbackArg_0)
      java.lang.String callbackArg_0 = com.quariria.trialdrive.base.widget.MobileEditView.getCenterText(confirmInput);
      MobileRegisterBinding binding = MobileRegisterBinding.this;
      java.lang.String currentConfirmPhoneNumber = binding.confirmPhoneNumber;
      if (binding != null) {
        binding.setConfirmPhoneNumber(callbackArg_0);
      }
    }
  };
  /**
   * Reads the code EditText's text as a String and stores it with setVerifyCode, which marks 0x1.
   * That bit affects only the code field and the submit button.
   */
  private InverseBindingListener codeChangeListener = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of verifyCode
      //         is setVerifyCode((java.lang.String) callbackArg_0)
      java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(codeInput);
      MobileRegisterBinding binding = MobileRegisterBinding.this;
      java.lang.String currentVerifyCode = binding.verifyCode;
      if (binding != null) {
        binding.setVerifyCode(callbackArg_0);
      }
    }
  };

  public MobileRegisterBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // The array has 6 slots: root 0, phone 1, confirm 2, code 3, send-code button 4 and submit
    // button 5.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private MobileRegisterBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
            , (com.quariria.trialdrive.base.widget.MobileEditView) bindings[1]
            , (com.quariria.trialdrive.base.widget.MobileEditView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
    );
    this.phoneInput.setTag(null);
    this.confirmInput.setTag(null);
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.codeInput = (android.widget.EditText) bindings[3];
    this.codeInput.setTag(null);
    this.sendCodeButton.setTag(null);
    this.submitButton.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  public void invalidateAll() {
    synchronized (this) {
      // 0x10 is the full-rebind bit. Every mask below includes it, so a full rebind writes all
      // views and attaches the listeners.
      mDirtyFlags = 0x10L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Routes each known id to its setter, casting the value to String. An unknown id returns
    // false.
    if (91 == variableId) {
      setVerifyCode((java.lang.String) variable);
    } else if (58 == variableId) {
      setPhoneNumber((java.lang.String) variable);
    } else if (64 == variableId) {
      setConfirmPhoneNumber((java.lang.String) variable);
    } else if (96 == variableId) {
      setActionText((java.lang.String) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setPhoneNumber(@Nullable java.lang.String PhoneNumber) {
    this.phoneNumber = PhoneNumber;
    synchronized (this) {
      // Bits: 0x1 verifyCode, 0x2 phoneNumber, 0x4 confirmPhoneNumber, 0x8 actionText, 0x10 full
      // rebind.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(58);
    super.requestRebind();
  }

  @Override
  public void setActionText(@Nullable java.lang.String ActionText) {
    this.actionText = ActionText;
    synchronized (this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(96);
    super.requestRebind();
  }

  public void setConfirmPhoneNumber(@Nullable java.lang.String ConfirmPhoneNumber) {
    this.confirmPhoneNumber = ConfirmPhoneNumber;
    synchronized (this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(64);
    super.requestRebind();
  }

  public void setVerifyCode(@Nullable java.lang.String VerifyCode) {
    this.verifyCode = VerifyCode;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(91);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      // Snapshot and clear under the lock, so setters called during this pass mark bits for the
      // next one.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String verifyCode = this.verifyCode;
    java.lang.String phoneNumber = this.phoneNumber;
    java.lang.String confirmPhoneNumber = this.confirmPhoneNumber;
    java.lang.String actionText = this.actionText;

    boolean phoneNumberLengthEquals11 = false;
    boolean bothLengthEquals11 = false;
    boolean phoneNumbersDiffer = false;
    boolean codeLengthEquals6 = false;
    boolean submitEnabled = false;

    // 0x17 covers any of the three inputs or a full rebind. A null phone counts as length 0 and
    // fails the check.
    if ((dirtyFlags & 0x17L) != 0) {
      // read phoneNumber != null && phoneNumber.length() == 11
      phoneNumberLengthEquals11 = (phoneNumber != null ? phoneNumber.length() : 0) == 11;

      if ((dirtyFlags & 0x17L) != 0) {
        if (phoneNumberLengthEquals11) {
          // Bits from 0x20 upward are set only here and record branch results. 0x400 means the
          // phone has exactly 11 characters, the only case in which the confirm number is read.
          dirtyFlags |= 0x400L;
        } else {
          dirtyFlags |= 0x200L;
        }
      }
    }
    if ((dirtyFlags & 0x400L) != 0) {
      // read confirmPhoneNumber != null && confirmPhoneNumber.length() == 11
      bothLengthEquals11 = (confirmPhoneNumber != null ? confirmPhoneNumber.length() : 0) == 11;
    }
    if ((dirtyFlags & 0x17L) != 0) {
      // A phone that is not 11 characters long forces false, whatever the confirm value.
      if (!phoneNumberLengthEquals11) {
        bothLengthEquals11 = false;
      }

      if ((dirtyFlags & 0x17L) != 0) {
        if (bothLengthEquals11) {
          dirtyFlags |= 0x100L;
        } else {
          dirtyFlags |= 0x80L;
        }
      }
    } else {
      bothLengthEquals11 = false;
    }
    // 0x100 is set only when both values are 11 characters; the result is true when the two
    // strings are not equal.
    if ((dirtyFlags & 0x100L) != 0) {
      // read !(phoneNumber != null ? phoneNumber.equals(confirmPhoneNumber) : false)
      phoneNumbersDiffer = !(phoneNumber != null ? phoneNumber.equals(confirmPhoneNumber) : false);
    }
    if ((dirtyFlags & 0x17L) != 0) {
      if (!bothLengthEquals11) {
        phoneNumbersDiffer = false;
      }

      if ((dirtyFlags & 0x17L) != 0) {
        if (phoneNumbersDiffer) {
          dirtyFlags |= 0x40L;
        } else {
          dirtyFlags |= 0x20L;
        }
      }
    } else {
      phoneNumbersDiffer = false;
    }
    // The code length is read only when the numbers differ, the one case in which it decides the
    // submit state.
    if ((dirtyFlags & 0x40L) != 0) {
      // read verifyCode != null && verifyCode.length() == 6
      codeLengthEquals6 = (verifyCode != null ? verifyCode.length() : 0) == 6;
    }
    if ((dirtyFlags & 0x17L) != 0) {
      // Example: two different 11-character numbers give true for phoneNumbersDiffer, enabling the
      // send-code button, and a 6-character code then enables submit. Equal numbers, or any length
      // other than 11, disable both.
      submitEnabled = phoneNumbersDiffer ? codeLengthEquals6 : false;
    }

    // 0x12 covers phone or a full rebind.
    if ((dirtyFlags & 0x12L) != 0) {
      com.quariria.trialdrive.base.widget.MobileEditView.setCenterText(this.phoneInput, phoneNumber);
    }
    if ((dirtyFlags & 0x10L) != 0) {
      com.quariria.trialdrive.base.widget.MobileEditView.bindTextChanged(this.phoneInput, phoneChangeListener);
      com.quariria.trialdrive.base.widget.MobileEditView.bindTextChanged(this.confirmInput, confirmPhoneChangeListener);
      // Installs a TextWatcher whose only non-null hook is the inverse listener, so each edit of
      // the code field calls codeChangeListener.
      TextViewBindingAdapter.setTextWatcher(this.codeInput, null, null, null, codeChangeListener);
    }
    if ((dirtyFlags & 0x14L) != 0) {
      com.quariria.trialdrive.base.widget.MobileEditView.setCenterText(this.confirmInput, confirmPhoneNumber);
    }
    if ((dirtyFlags & 0x11L) != 0) {
      // TextViewBindingAdapter.setText skips unchanged text.
      TextViewBindingAdapter.setText(this.codeInput, verifyCode);
    }
    if ((dirtyFlags & 0x16L) != 0) {
      // 0x16 covers phone, confirm or a full rebind. A change to the code alone leaves the
      // send-code button as it is.
      this.sendCodeButton.setEnabled(phoneNumbersDiffer);
    }
    if ((dirtyFlags & 0x18L) != 0) {
      TextViewBindingAdapter.setText(this.sendCodeButton, actionText);
    }
    if ((dirtyFlags & 0x17L) != 0) {
      // Written under the same 0x17 mask that computed submitEnabled, so a stale value is never
      // applied.
      this.submitButton.setEnabled(submitEnabled);
    }
  }
  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
}

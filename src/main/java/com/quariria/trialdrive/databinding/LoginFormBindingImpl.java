/*
 * Binds two strings and a click handler to a MobileEditView, a PasswordEditView and two clickable
 * TextViews. Each setter stores its value, sets a dirty bit (0x1 hint, 0x2 password, 0x4 handler)
 * and requests a rebind; invalidateAll sets 0x8. executeBindings copies password into the mobile
 * view and hint into the password view. It wires the watchers and click callbacks on a full
 * refresh, and it enables hintView only when password has exactly 11 characters and hint at least
 * 8. View edits come back through the watchers, and clicks reach the handler via onPositionClick.
 */
package com.quariria.trialdrive.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.quariria.trialdrive.R;
import com.quariria.trialdrive.base.widget.MobileEditView;
import com.quariria.trialdrive.base.widget.PasswordEditView;
import com.quariria.trialdrive.listener.PositionClickListener;
import com.quariria.trialdrive.base.OnIndexClickListener;

public class LoginFormBindingImpl extends PasswordInputBinding implements PositionClickListener.Callback {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * With no id map, the constructor relies on mapBindings placing the root in slot 0, the mobile
   * input in slot 1, the password view in slot 2 and the two TextViews in slots 3 and 4.
   */
  private static final SparseIntArray sViewsWithIds = null;
  private final LinearLayout mboundView0;
  private final MobileEditView mobileInput;
  private final View.OnClickListener mCallback2;
  private final View.OnClickListener mCallback1;
  private long mDirtyFlags = -1L;

  public LoginFormBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private LoginFormBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (PasswordEditView) bindings[2]
        , (TextView) bindings[3]
        , (TextView) bindings[4]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mobileInput = (MobileEditView) bindings[1];
    this.mobileInput.setTag(null);
    this.passwordView.setTag(null);
    this.titleView.setTag(null);
    this.hintView.setTag(null);
    setRootTag(root);
    // listeners
    mCallback2 = new PositionClickListener(this, 2);
    mCallback1 = new PositionClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Masks 0xb, 0xa, 0x9 and 0x8 in executeBindings all contain 0x8, so a full refresh runs
      // every view update and the listener wiring.
      mDirtyFlags = 8L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // Ids 71, 61 and 18 match those the setters pass to notifyPropertyChanged. The value is cast
    // unchecked, so a wrong type throws ClassCastException.
    if (71 == variableId) {
      setPassword2((java.lang.String) variable);
    }
    else if (61 == variableId) {
      setPassword((java.lang.String) variable);
    }
    else if (18 == variableId) {
      setClickHandler((OnIndexClickListener) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setClickHandler(OnIndexClickListener ClickHandler) {
    this.handler = ClickHandler;
    synchronized(this) {
      // Bit 0x4 is in none of the masks executeBindings tests, so a new handler changes no view.
      // onPositionClick reads the field at click time instead.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(18);
    super.requestRebind();
  }
  @Override
  public void setPassword(java.lang.String Password) {
    this.password = Password;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(61);
    super.requestRebind();
  }
  /**
   * Writes the hint field, which executeBindings copies into passwordView and tests for at least 8
   * characters.
   */
  public void setPassword2(java.lang.String Password2) {
    this.hint = Password2;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(71);
    super.requestRebind();
  }

  @Override
  public final void onPositionClick(int position, android.view.View _internalCallbackViewArg) {
    boolean handlerJavaLangObjectNull = false;
    switch(position) {
      case 1: {
        // localize variables for thread safety
        OnIndexClickListener handler = this.handler;

        // A null handler drops the click. Otherwise the handler receives R.id.txt_forget_pwd
        // rather than the position, and case 2 passes R.id.txt_login the same way.
        handlerJavaLangObjectNull = (handler) != (null);
        if (handlerJavaLangObjectNull) {
          handler.onClick(R.id.txt_forget_pwd);
        }
        break;
      }
      case 2: {
        // localize variables for thread safety
        OnIndexClickListener handler = this.handler;

        handlerJavaLangObjectNull = (handler) != (null);
        if (handlerJavaLangObjectNull) {
          handler.onClick(R.id.txt_login);
        }
        break;
      }
    }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // localize variables for thread safety
    java.lang.String hint = this.hint;
    java.lang.String password = this.password;
    // (password != null ? password.length() : 0) == 11
    boolean passwordLengthInt11 = false;
    // (hint != null ? hint.length() : 0) >= 8, only when the 11-digit flag is set
    boolean hintLengthInt8 = true;
    // passwordLengthInt11 && hintLengthInt8
    boolean loginEnableBoolean = false;

    if ((dirtyFlags & 0xbL) != 0) {
        // A null password counts as length 0. Exactly 11 characters sets local bit 0x20, and
        // anything else sets 0x10. These bits live only in the local copy of the flags and gate
        // the hint check below.
        passwordLengthInt11 = ((password != null) ? (password.length()) : (0)) == 11;
        if (passwordLengthInt11) {
                dirtyFlags |= 0x20L;
        }
        else {
                dirtyFlags |= 0x10L;
        }
    }
    // Example: a password of 11 characters with a hint of 7 leaves this false, and the same
    // password with a hint of 8 keeps it true.
    if ((dirtyFlags & 0x20L) == 0 || ((hint != null) ? (hint.length()) : (0)) < 8) {
        hintLengthInt8 = false;
    }
    // When no bit in 0xb is dirty, the value stays false, but setEnabled is skipped under the same
    // mask, so hintView keeps its previous enabled state.
    if ((dirtyFlags & 0xbL) != 0 && passwordLengthInt11) {
        loginEnableBoolean = hintLengthInt8;
    }
    if ((dirtyFlags & 0xaL) != 0) {
        MobileEditView.setCenterText(this.mobileInput, password);
    }
    if ((dirtyFlags & 0x8L) != 0) {
        MobileEditView.bindTextChanged(this.mobileInput, mobileTextWatcher);
        PasswordEditView.bindTextChanged(this.passwordView, passwordTextWatcher);
        this.titleView.setOnClickListener(mCallback1);
        this.hintView.setOnClickListener(mCallback2);
    }
    if ((dirtyFlags & 0x9L) != 0) {
        PasswordEditView.setCenterText(this.passwordView, hint);
    }
    if ((dirtyFlags & 0xbL) != 0) {
        this.hintView.setEnabled(loginEnableBoolean);
    }
  }
  private InverseBindingListener mobileTextWatcher = new InverseBindingListener() {
    @Override
    public void onChange() {
      // push the edited mobile text back into the bound variable
      java.lang.String mobileInputGetCenterText = MobileEditView.getCenterText(mobileInput);
      LoginFormBindingImpl binding = LoginFormBindingImpl.this;
      java.lang.String password = binding.password;
      if (binding != null) {
          // setPassword raises bit 0x2, so the next rebind recomputes hintView's enabled state
          // from the new text. The password watcher does the same through setPassword2 and bit
          // 0x1.
          binding.setPassword(mobileInputGetCenterText);
      }
    }
  };
  private InverseBindingListener passwordTextWatcher = new InverseBindingListener() {
    @Override
    public void onChange() {
      // push the edited password text back into the bound variable
      java.lang.String passwordViewGetCenterText = PasswordEditView.getCenterText(passwordView);
      LoginFormBindingImpl binding = LoginFormBindingImpl.this;
      java.lang.String hint = binding.hint;
      if (binding != null) {
          binding.setPassword2(passwordViewGetCenterText);
      }
    }
  };
}

/*
 * Abstract base for a phone change screen binding. It holds a ChangePhoneEditView, a code
 * EditText, a send button and a timer text, plus the verify code, area code, phone number and
 * send-enabled values that a subclass records. Subclasses implement setSendEnabled and
 * setVerifyCode. The two getters return areaCode and phoneNumber as last stored, which can be
 * null.
 */
package com.quariria.trialdrive.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.quariria.trialdrive.base.widget.ChangePhoneEditView;

public abstract class PhoneEditBinding extends ViewDataBinding {

    public final ChangePhoneEditView phoneEditView;
    public final EditText editText;
    protected String verifyCode;
    protected String areaCode;
    public final TextView sendButton;
    public final TextView timerText;
    protected String phoneNumber;
    /**
     * Boxed, so it can be null before a value is set.
     */
    protected Boolean sendEnabled;

    protected PhoneEditBinding(Object bindingComponent,
                               View root,
                               int localFieldCount,
                               ChangePhoneEditView phoneEditView,
                               EditText editText,
                               TextView sendButton,
                               TextView timerText) {
        super(bindingComponent, root, localFieldCount);
        this.phoneEditView = phoneEditView;
        this.editText = editText;
        this.sendButton = sendButton;
        this.timerText = timerText;
    }

    public abstract void setSendEnabled(Boolean sendEnabled);

    public abstract void setVerifyCode(String verifyCode);

    public String getAreaCode() {
        return areaCode;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }
}

/*
 * Binds a phone number view and a verification code field both ways, and enables the send-code and
 * submit buttons from the lengths of those values. Setters set dirty bits and request a rebind;
 * executeBindings then writes the values into the views and recomputes both enabled states.
 * Listeners on the two inputs push typed text back through setPhoneNumber and setVerifyCode.
 */
package com.quariria.trialdrive.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.quariria.trialdrive.base.widget.MobileEditView;

public class PhoneInputBinding extends ForgetPwdBinding  {

    /** 监听器 */
    private InverseBindingListener phoneChangedListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads the phone view's center text and stores it with setPhoneNumber (bit 0x1), so
            // the next bind re-evaluates both buttons.
            String callbackArg0 = MobileEditView.getCenterText(phoneInput);
            PhoneInputBinding binding = PhoneInputBinding.this;
            // phoneNumber
            String phoneNumber = binding.phoneNumber;
            if (binding != null) {
                binding.setPhoneNumber(callbackArg0);
            }
        }
    };
    private InverseBindingListener codeChangedListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Stores typed code text with setVerifyCode (bit 0x2); only the submit button's state
            // depends on it.
            String callbackArg0 = TextViewBindingAdapter.getTextString(codeInput);
            PhoneInputBinding binding = PhoneInputBinding.this;
            // verifyCode
            String verifyCode = binding.verifyCode;
            if (binding != null) {
                binding.setVerifyCode(callbackArg0);
            }
        }
    };
    // views
    private final LinearLayout rootLayout;
    private final MobileEditView phoneInput;
    private final EditText codeInput;
    /**
     * Bit mask: 0x1 phone number, 0x2 verify code, 0x4 full rebind; 0x8 and 0x10 are added to the
     * local copy in executeBindings.
     */
    private long dirtyFlags = -1L;
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;


    public PhoneInputBinding(DataBindingComponent bindingComponent, View root) {
        // Five slots: the root, the phone view, the code input and two TextViews passed to the
        // superclass.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private PhoneInputBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[4]
                , (TextView) bindings[3]
                );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.phoneInput = (MobileEditView) bindings[1];
        this.phoneInput.setTag(null);
        this.codeInput = (EditText) bindings[2];
        this.codeInput.setTag(null);
        this.submitButton.setTag(null);
        this.sendCodeButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (91 == variableId) {
            setVerifyCode((java.lang.String) variable);
        }
        else if (61 == variableId) {
            setPhoneNumber((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVerifyCode(java.lang.String VerifyCode) {
        this.verifyCode = VerifyCode;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(91);
        super.requestRebind();
    }
    public void setPhoneNumber(java.lang.String PhoneNumber) {
        this.phoneNumber = PhoneNumber;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(61);
        super.requestRebind();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // localize variables for thread safety
        // phoneNumber
        String phoneNumber = this.phoneNumber;
        // verifyCode
        String verifyCode = this.verifyCode;
        // phone.length() == 11
        boolean phoneLengthEq11;
        // enables the send code button
        boolean buttonEnable;



        if ((dirtyFlags & 0x7L) != 0) {
                // Send-code is enabled when the phone or full-rebind bit is set and the number has
                // exactly 11 characters, with null counted as length 0; a 10-character number
                // gives false.
                buttonEnable = (dirtyFlags & 0x5L) != 0 && (phoneNumber != null ? phoneNumber.length() : 0) == 11;

                // read (phone.length() == 11)
                phoneLengthEq11 = (phoneNumber != null ? phoneNumber.length() : 0) == 11;
                // Records the 11-character result in the local mask as 0x10 when true or 0x8 when
                // false; the code check below reads 0x10, so the code length only counts once the
                // phone length passes.
                if((dirtyFlags & 0x7L) != 0) {

                    if(phoneLengthEq11) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }
        }
        else {
            phoneLengthEq11 = false;
            buttonEnable = false;
        }

        // read (code.length() == 6)
        boolean codeLengthEq6 = (dirtyFlags & 0x10L) != 0 && (verifyCode != null ? verifyCode.length() : 0) == 6;

        // enables the submit button
        boolean buttonLoginEnable = (dirtyFlags & 0x7L) != 0 ? ((phoneLengthEq11) ? (codeLengthEq6) : (false)) : false;

        // 0x5 refreshes the phone text and the send-code state when the phone changes or on a full
        // rebind; a code change alone leaves send-code as it was.
        if ((dirtyFlags & 0x5L) != 0) {
                MobileEditView.setCenterText(phoneInput, phoneNumber);
                sendCodeButton.setEnabled(buttonEnable);
        }
        // Input listeners are attached only on a full rebind, since only invalidateAll sets 0x4.
        if ((dirtyFlags & 0x4L) != 0) {
                MobileEditView.bindTextChanged(phoneInput, phoneChangedListener);
                TextViewBindingAdapter.setTextWatcher(codeInput, null, null, null, codeChangedListener);
        }
        if ((dirtyFlags & 0x6L) != 0) {
                TextViewBindingAdapter.setText(codeInput, verifyCode);
        }
        if ((dirtyFlags & 0x7L) != 0) {
                // Submit is enabled only when the phone has 11 characters and the code has 6, so
                // 11 and 5 give false; it is recomputed whenever either field changes or a full
                // rebind runs.
                submitButton.setEnabled(buttonLoginEnable);
        }
    }
}

/*
 * Binds a phone-change form with a phone entry view, a code field, a send button and a timer text.
 * Two inverse listeners copy typed text back through setPhone and setCode, and each setter stores
 * its value, sets a dirty bit and schedules executeBindings. That pass snapshots and clears the
 * bits, then updates only the views whose bits are set. The send button is enabled when the phone
 * text has 11 characters and the code has 6, while the timer text's enabled state, colour and text
 * follow sendEnabled and verifyCode. The listeners are attached only on the full pass that the
 * constructor's invalidateAll requests.
 */
package com.quariria.trialdrive.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.quariria.trialdrive.R;
import com.quariria.trialdrive.base.widget.ChangePhoneEditView;

public class ChangePhoneBinding extends PhoneEditBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    @NonNull
    private final LinearLayout rootLayout;
    // pushes the text typed into the phone view back into the variable
    private InverseBindingListener mPhoneAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // getCenterText reads the current text from phoneEditView, and setPhone then sets
            // dirty bit 0x1 so the phone check and the phone view are refreshed on the next pass.
            java.lang.String phone = ChangePhoneEditView.getCenterText(phoneEditView);
            String areaCode = ChangePhoneBinding.this.areaCode;
            if (ChangePhoneBinding.this != null) {
                setPhone(phone);
            }
        }
    };
    // pushes the text typed into the code field back into the variable
    private InverseBindingListener mCodeAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads the edit field's current text as a String, and setCode marks bit 0x2 so the
            // next pass rewrites the field and re-evaluates the send button.
            java.lang.String code = TextViewBindingAdapter.getTextString(editText);
            String phoneNumber = ChangePhoneBinding.this.phoneNumber;
            if (ChangePhoneBinding.this != null) {
                setCode(code);
            }
        }
    };
    /**
     * Starts with all bits set, but the constructor's invalidateAll replaces it with 0x20 before
     * any pass runs.
     */
    private long mDirtyFlags = -1L;

    public ChangePhoneBinding(
            @NonNull androidx.databinding.DataBindingComponent bindingComponent,
            @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes,
                sViewsWithIds));
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Variable ids are 61 phone, 91 code, 92 sendEnabled, 32 title and 96 verifyCode; an
        // unknown id returns false and changes nothing.
        if (61 == variableId) {
            setPhone((String) variable);
        } else if (91 == variableId) {
            setCode((String) variable);
        } else if (92 == variableId) {
            setSendEnabled((Boolean) variable);
        } else if (32 == variableId) {
            setTitle((String) variable);
        } else if (96 == variableId) {
            setVerifyCode((String) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setSendEnabled(@Nullable java.lang.Boolean sendEnabled) {
        this.sendEnabled = sendEnabled;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(92);
        super.requestRebind();
    }

    @Override
    public void setVerifyCode(@Nullable java.lang.String verifyCode) {
        this.verifyCode = verifyCode;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(96);
        super.requestRebind();
    }

    public void setPhone(@Nullable java.lang.String Phone) {
        // Stores the phone text in areaCode, the field executeBindings measures for the
        // 11-character check and writes to phoneEditView.
        this.areaCode = Phone;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(61);
        super.requestRebind();
    }

    public void setCode(@Nullable java.lang.String Code) {
        // Stores the code text in phoneNumber, which executeBindings measures for the 6-character
        // check and writes to editText.
        this.phoneNumber = Code;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(91);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags under the lock lets setters that run during this pass mark
        // fresh work for the next pass instead of losing it.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String areaCode = this.areaCode;
        java.lang.String phoneNumber = this.phoneNumber;
        java.lang.Boolean sendEnabled = this.sendEnabled;
        int sendEnabledColorCodeColor = 0;
        boolean sendEnabledAndroidXDatabindingViewDataBindingSafeUnboxSendEnabled = false;
        java.lang.String verifyCode = this.verifyCode;
        boolean areaCodeLengthInt11Boolean = false;
        int areaCodeLength = 0;
        boolean buttonEnabledBooleanTrueViewAreaCodeLengthInt11Boolean = false;
        boolean phoneNumberLengthInt6Boolean = false;
        int phoneNumberLength = 0;

        // Mask 0x23 covers phone (0x1), code (0x2) and the full-rebind bit (0x20); a null phone
        // counts as length 0 and so fails the 11-character test.
        if ((dirtyFlags & 0x23L) != 0) {

            if (areaCode != null) {
                // read areaCode.length()
                areaCodeLength = areaCode.length();
            }


            // read areaCode.length() == 11
            areaCodeLengthInt11Boolean = areaCodeLength == 11;
            // Bit 0x200 records that the phone has 11 characters, which gates the code length read
            // below, and 0x100 records the opposite case.
            if ((dirtyFlags & 0x23L) != 0) {
                if (areaCodeLengthInt11Boolean) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }
        }
        if ((dirtyFlags & 0x24L) != 0) {

            // read safeUnbox(sendEnabled)
            sendEnabledAndroidXDatabindingViewDataBindingSafeUnboxSendEnabled = safeUnbox(sendEnabled);
            if ((dirtyFlags & 0x24L) != 0) {
                if (sendEnabledAndroidXDatabindingViewDataBindingSafeUnboxSendEnabled) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }


            // read safeUnbox(sendEnabled) ? @color/color_56ccd0 : @color/color_c7c7cc
            sendEnabledColorCodeColor = sendEnabledAndroidXDatabindingViewDataBindingSafeUnboxSendEnabled ? getColorFromResource(timerText, R.color.color_56ccd0) : getColorFromResource(timerText, R.color.color_c7c7cc);
        }
        // Runs only when the phone length check passed, so for a 10-character phone the code
        // length is never read and its flag stays false.
        if ((dirtyFlags & 0x200L) != 0) {

            if (phoneNumber != null) {
                // read phoneNumber.length()
                phoneNumberLength = phoneNumber.length();
            }

            // read phoneNumber.length() == 6
            phoneNumberLengthInt6Boolean = phoneNumberLength == 6;
        }
        // Example: an 11-character phone with code "123456" gives true and with "12345" gives
        // false, while a 10-character phone gives false whatever the code.
        if ((dirtyFlags & 0x23L) != 0) {

            // enabled once the phone has 11 characters and the code has 6
            buttonEnabledBooleanTrueViewAreaCodeLengthInt11Boolean = areaCodeLengthInt11Boolean ? phoneNumberLengthInt6Boolean : false;
        }

        if ((dirtyFlags & 0x21L) != 0) {

            com.quariria.trialdrive.base.widget.ChangePhoneEditView.setCenterText(this.phoneEditView, areaCode);
        }
        // Listeners are attached only on the full pass from invalidateAll, so typing, which sets
        // just 0x1 or 0x2, does not reattach them.
        if ((dirtyFlags & 0x20L) != 0) {
            com.quariria.trialdrive.base.widget.ChangePhoneEditView.bindTextChanged(this.phoneEditView, mPhoneAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.editText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged) null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged) null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged) null, mCodeAttrChanged);
        }
        if ((dirtyFlags & 0x22L) != 0) {

            // TextViewBindingAdapter.setText skips the write when the text already matches, so
            // echoing typed text back into the field does not loop.
            TextViewBindingAdapter.setText(this.editText, phoneNumber);
        }
        if ((dirtyFlags & 0x23L) != 0) {

            this.sendButton.setEnabled(buttonEnabledBooleanTrueViewAreaCodeLengthInt11Boolean);
        }
        if ((dirtyFlags & 0x24L) != 0) {

            this.timerText.setEnabled(sendEnabledAndroidXDatabindingViewDataBindingSafeUnboxSendEnabled);
            this.timerText.setTextColor(sendEnabledColorCodeColor);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            TextViewBindingAdapter.setText(this.timerText, verifyCode);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 0x20 is set, but every mask in executeBindings includes it, so one full
            // pass refreshes every view and attaches the listeners.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    private ChangePhoneBinding(
            @NonNull androidx.databinding.DataBindingComponent bindingComponent,
            @NonNull View root,
            Object[] bindings) {
        super(bindingComponent, root, 0
                , (ChangePhoneEditView) bindings[1]
                , (EditText) bindings[2]
                , (TextView) bindings[4]
                , (TextView) bindings[3]
        );
        // Clears the tags the layout used to mark these views for mapBindings.
        this.phoneEditView.setTag(null);
        this.editText.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.sendButton.setTag(null);
        this.timerText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void setTitle(@Nullable java.lang.String title) {
    }
}

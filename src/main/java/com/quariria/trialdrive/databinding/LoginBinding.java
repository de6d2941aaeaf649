/*
 * Connects a login form to four state values and a click handler: the phone number, the code typed
 * in passwordInput, a flag enabling subtitleView, and an OnIndexClickListener. Text watchers feed
 * what the user types back into setPhone and setSmsCode. Each setter marks a dirty bit and
 * requests a rebind, and executeBindings recomputes whether the login button is enabled. Dirty
 * bits are 0x1 code, 0x2 phone, 0x4 handler, 0x8 enable flag and 0x20 full refresh. Four
 * PositionClickListener instances route clicks through onPositionClick to the handler together
 * with a resource id.
 */
package com.quariria.trialdrive.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.quariria.trialdrive.R;
import com.quariria.trialdrive.base.OnIndexClickListener;
import com.quariria.trialdrive.base.widget.MobileEditView;
import com.quariria.trialdrive.listener.PositionClickListener;

public class LoginBinding extends LoginFormBinding implements PositionClickListener.Callback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sNoIncludes = null;
    @Nullable
    private static final SparseIntArray sNoViewsWithIds = null;
    /**
     * Inverse binding for the phone field: reads the centre text of mobileInput and stores it
     * through setPhone, which rebinds and recomputes the login button state.
     */
    private InverseBindingListener mPhoneTextWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String phone = MobileEditView.getCenterText(mobileInput);
            String presenterPhphp = LoginBinding.this.mobile;
            LoginBinding presenter = LoginBinding.this;

            if (presenter != null) {
                presenter.setPhone(phone);
            }
        }
    };
    /**
     * Inverse binding for the code field: reads passwordInput's text as a String and stores it
     * through setSmsCode, which also re-evaluates the login button.
     */
    private InverseBindingListener mCodeTextWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String code = TextViewBindingAdapter.getTextString(passwordInput);
            String presenterSmsCode = LoginBinding.this.password;
            LoginBinding presenter = LoginBinding.this;

            if (presenter != null) {
                presenter.setSmsCode(code);
            }
        }
    };
    /**
     * Each listener carries the key it passes to onPositionClick. Key 1 is attached to
     * subtitleView, 2 to loginButton, 3 to forgetPwdButton and 4 to titleView, all during the
     * full-refresh pass of executeBindings.
     */
    private final View.OnClickListener mOnClickListener4;
    private final View.OnClickListener mOnClickListener3;
    private final View.OnClickListener mOnClickListener1;
    private final View.OnClickListener mOnClickListener2;
    private long mDirtyFlags = -1L;

    public LoginBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots, all located through binding tags, since no view is listed by id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sNoIncludes, sNoViewsWithIds));
    }

    private LoginBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (MobileEditView) bindings[1]
                , (EditText) bindings[2]
                , (NestedScrollView) bindings[0]
                , (TextView) bindings[4]
                , (TextView) bindings[5]
                , (TextView) bindings[6]
                , (TextView) bindings[3]);
        mobileInput.setTag(null);
        passwordInput.setTag(null);
        scrollView.setTag(null);
        loginButton.setTag(null);
        forgetPwdButton.setTag(null);
        titleView.setTag(null);
        subtitleView.setTag(null);
        setRootTag(root);
        mOnClickListener4 = new PositionClickListener(this, 4);
        mOnClickListener3 = new PositionClickListener(this, 3);
        mOnClickListener1 = new PositionClickListener(this, 1);
        mOnClickListener2 = new PositionClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Unknown ids return false so the caller knows this layout has no such variable.
        if (90 == variableId) {
            setSmsCode((String) variable);
        } else if (62 == variableId) {
            setPhone((String) variable);
        } else if (18 == variableId) {
            setHandler((OnIndexClickListener) variable);
        } else if (92 == variableId) {
            setLoginEnabled((Boolean) variable);
        } else if (31 == variableId) {
            setCodeHint((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setCodeHint(@Nullable String CodeHint) {
    }

    @Override
    public void setHandler(@Nullable OnIndexClickListener handler) {
        this.handler = handler;
        synchronized (this) {
            // No branch of executeBindings tests bit 0x4. The handler is read when a click
            // arrives, so a new handler takes effect without rebinding any view.
            mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    public void setLoginEnabled(@Nullable Boolean LoginEnabled) {
        this.loginEnabled = LoginEnabled;
        synchronized (this) {
            // Bit 0x8 drives subtitleView's enabled state and text colour.
            mDirtyFlags |= 8L;
        }
        notifyPropertyChanged(92);
        super.requestRebind();
    }

    public void setPhone(String Phone) {

        this.mobile = Phone;
        synchronized (this) {
            // Bit 0x2 re-checks the phone length and writes the phone back into mobileInput.
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(62);
        super.requestRebind();
    }

    public void setSmsCode(String SmsCode) {

        this.password = SmsCode;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(90);
        super.requestRebind();
    }

    @Override
    public final void onPositionClick(int key, @Nullable View view) {

        // Each case forwards a fixed R.id value so the handler can tell which action was taken.
        // Clicks are dropped while handler is null, and an unknown key does nothing.
        switch (key) {
            case 1: {

                OnIndexClickListener handlerjava = handler;

                boolean handlerNotNull = handlerjava != null;
                if (handlerNotNull) {


                    handlerjava.onClick(R.id.txt_send_sms);
                }
                break;
            }
            case 2: {

                OnIndexClickListener handlerjava = handler;

                boolean handlerNotNull = handlerjava != null;
                if (handlerNotNull) {


                    handlerjava.onClick(R.id.txt_login);
                }
                break;
            }
            case 3: {

                OnIndexClickListener handlerjava = handler;

                boolean handlerNotNull = handlerjava != null;
                if (handlerNotNull) {


                    handlerjava.onClick(R.id.txt_protocal);
                }
                break;
            }
            case 4: {

                OnIndexClickListener handlerjava = handler;

                boolean handlerNotNull = handlerjava != null;
                if (handlerNotNull) {


                    handlerjava.onClick(R.id.txt_protocal_private);
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Copy and clear under the lock, so setter calls made during this pass schedule
            // another one.
            mDirtyFlags = 0;
        }

        String smsCode = this.password;
        String phone = this.mobile;
        Boolean loginEnabled = this.loginEnabled;

        int countA = 0;

        int subtitleViewTextColor = 0;

        boolean smsIsSix = false;

        boolean canLogin = false;
        boolean sendSmsEnabled = false;
        boolean mobileOK = false;


        if ((dirtyFlags & 0x23L) != 0) {


            // Example: an 11-character phone makes mobileOK true and sets bit 0x80. A 10-character
            // or null phone makes it false and sets 0x40.
            countA = phone != null ? phone.length() : 0;
            mobileOK = countA == 11;

            if ((dirtyFlags & 0x23L) != 0) {
                if (mobileOK) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }
        }


        if ((dirtyFlags & 0x28L) != 0) {

            sendSmsEnabled = ViewDataBinding.safeUnbox(loginEnabled);
            if ((dirtyFlags & 0x28L) != 0) {
                if (sendSmsEnabled) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }

            // safeUnbox turns a null flag into false, which disables subtitleView and picks the
            // color_c7c7cc resource; true picks color_56ccd0.
            subtitleViewTextColor = ViewDataBinding.getColorFromResource(subtitleView, sendSmsEnabled ? R.color.color_56ccd0 : R.color.color_c7c7cc);
        }
        // The code length is checked only when bit 0x80 was set above, that is, when the phone
        // passed the length test. Otherwise smsIsSix stays false.
        if ((dirtyFlags & 0x80L) != 0) {


            countA = smsCode != null ? smsCode.length() : 0;

            smsIsSix = countA == 6;
        }

        if ((dirtyFlags & 0x23L) != 0) {


            // Example: an 11-character phone with a 6-character code enables login. The same phone
            // with a 5-character code, or any code with a 10-character phone, leaves it disabled.
            canLogin = mobileOK ? smsIsSix : false;
        }
        if ((dirtyFlags & 0x22L) != 0) {

            // Runs on a phone change or a full refresh, so the field also reflects values set from
            // code, not only typed ones.
            MobileEditView.setCenterText(this.mobileInput, phone);
        }
        // Only invalidateAll sets 0x20, so the watchers and click listeners are attached in the
        // first pass scheduled by the constructor and again on later full refreshes, never on
        // single-field changes.
        if ((dirtyFlags & 0x20L) != 0) {


            MobileEditView.bindTextChanged(mobileInput, mPhoneTextWatcher);
            TextViewBindingAdapter.setTextWatcher(passwordInput, null, null, null, mCodeTextWatcher);

            this.loginButton.setOnClickListener(mOnClickListener2);
            this.forgetPwdButton.setOnClickListener(mOnClickListener3);
            this.titleView.setOnClickListener(mOnClickListener4);
            this.subtitleView.setOnClickListener(mOnClickListener1);
        }
        if ((dirtyFlags & 0x21L) != 0) {

            // TextViewBindingAdapter.setText leaves the view untouched when the text is unchanged,
            // so writing back a typed code does not loop through mCodeTextWatcher.
            TextViewBindingAdapter.setText(this.passwordInput, smsCode);
        }
        if ((dirtyFlags & 0x23L) != 0) {

            this.loginButton.setEnabled(canLogin);
        }
        if ((dirtyFlags & 0x28L) != 0) {

            this.subtitleView.setEnabled(sendSmsEnabled);
            this.subtitleView.setTextColor(subtitleViewTextColor);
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
            // 0x20 is part of masks 0x21, 0x22, 0x23 and 0x28, and is the only bit that triggers
            // listener setup.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }
}

/*
 * Binds an SMS login form: a phone number in a MobileEditView, a verification code in an EditText,
 * and two TextViews whose clicks are forwarded to an OnIndexClickListener. setPhone and
 * setVerifyCode store into title and subtitle, and the views feed both back through inverse
 * listeners, so each edit sets a dirty bit and schedules a pass. executeBindings derives the
 * enabled states from lengths: rightText needs an 11-character phone, and leftText needs that plus
 * a 6-character code. Clicks go through PositionClickListener instances built with positions 1 and
 * 2, and onPositionClick maps each position to a view id for the handler.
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

import com.quariria.trialdrive.R;
import com.quariria.trialdrive.base.OnIndexClickListener;
import com.quariria.trialdrive.base.widget.MobileEditView;
import com.quariria.trialdrive.listener.PositionClickListener;

public class LoginSmsBinding extends AbstractUserActionBinding implements PositionClickListener.Callback {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewsWithIds = null;
    // views
    private final MobileEditView mobileEdit;
    private final EditText codeEdit;

    /**
     * Built with position 2 and set on leftText, so its clicks reach case 2 of onPositionClick.
     */
    private final View.OnClickListener mCallback29;

    private final LinearLayout rootLayout;
    /**
     * Built with position 1 and set on rightText, and case 1 of onPositionClick reports it.
     */
    private final View.OnClickListener mCallback30;
    /**
     * Calls setPhone, so each edit marks bit 0x2 and reruns the phone length check.
     */
    private InverseBindingListener mobileInputListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the number typed into mobileEdit back to the phone variable
            final String phone = MobileEditView.getCenterText(mobileEdit);
            LoginSmsBinding binding = LoginSmsBinding.this;
            final String phoneOldValue = binding.title;
            if (binding != null) {
                binding.setPhone(phone);
            }
        }
    };
    /**
     * Calls setVerifyCode, marking bit 0x1 so the next pass rechecks the code length.
     */
    private InverseBindingListener codeInputListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the code typed into codeEdit back to the verify code variable
            final String verifyCode = TextViewBindingAdapter.getTextString(codeEdit);
            LoginSmsBinding binding = LoginSmsBinding.this;
            final String verifyCodeOldValue = binding.subtitle;
            if (binding != null) {
                binding.setVerifyCode(verifyCode);
            }
        }
    };
    // dirty bits: 0x1 verify code, 0x2 phone, 0x4 handler, 0x8 hint, 0x10 listeners,
    // 0x20 / 0x40 phone length invalid / valid
    private long dirtyFlags = -1;

    public LoginSmsBinding(DataBindingComponent bindingComponent, View root) {
        // Five slots: 0 is the root LinearLayout, 1 the MobileEditView, 2 the code EditText, and 3
        // and 4 the two TextViews passed to the superclass.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includedLayouts, viewsWithIds));
    }

    private LoginSmsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, ((TextView) bindings[4]), ((TextView) bindings[3]));
        this.rootLayout = ((LinearLayout) bindings[0]);
        this.rootLayout.setTag(null);
        this.mobileEdit = ((MobileEditView) bindings[1]);
        this.mobileEdit.setTag(null);
        this.codeEdit = ((EditText) bindings[2]);
        this.codeEdit.setTag(null);
        this.leftText.setTag(null);
        this.rightText.setTag(null);
        setRootTag(root);
        // listeners
        this.mCallback29 = new PositionClickListener(this, 2);
        this.mCallback30 = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            // Four ids are accepted, and each maps to the setter that notifies that same id; any
            // other id returns false.
            if (90 == variableId) {
                setVerifyCode((java.lang.String) variable);
            }
            else if (62 == variableId) {
                setPhone((java.lang.String) variable);
            }
            else if (18 == variableId) {
                setHandler((OnIndexClickListener) variable);
            }
            else if (11 == variableId) {
                setHint((java.lang.String) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setHint(java.lang.String hint) {
        this.hint = hint;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Override
    public void setHandler(OnIndexClickListener handler) {
        this.handler = handler;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    /**
     * Stores the phone in the inherited title field, and bit 0x2 drives both the text push and the
     * length check.
     */
    public void setPhone(java.lang.String title) {
        this.title = title;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(62);
        super.requestRebind();
    }
    /**
     * Stores the code in the inherited subtitle field under bit 0x1.
     */
    public void setVerifyCode(java.lang.String subtitle) {
        this.subtitle = subtitle;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(90);
        super.requestRebind();
    }

    @Override
    public final void onPositionClick(int position, android.view.View callbackArg_0) {
        // A null handler makes either click do nothing. Position 1 reports R.id.txt_send_sms and
        // position 2 reports R.id.txt_next.
        switch(position) {
            case 1: {
                OnIndexClickListener handler = this.handler;
                boolean handlerJavaLangObjectNull = false;
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {
                    handler.onClick(R.id.txt_send_sms);
                }
                break;
            }
            case 2: {
                OnIndexClickListener handler = this.handler;
                boolean handlerJavaLangObjectNull = false;
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {
                    handler.onClick(R.id.txt_next);
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String subtitle = this.subtitle;
        java.lang.String title = this.title;
        java.lang.String hint = this.hint;
        boolean viewModelIsPhoneValid;
        boolean viewModelIsPhoneValidViewModelIsCodeValid = false;

        // Mask 0x13 covers the code, phone and listener bits, and the check runs on any of them
        // because both enabled states depend on the phone length.
        if ((dirtyFlags & 0x13L) != 0) {
            int viewModelPhoneLength = 0;
            if (title != null) {
                viewModelPhoneLength = title.length();
            }
            // Only an exact length of 11 counts, and a null phone has length 0. Example: 11
            // characters sets bit 0x40, while 10 or 12 sets bit 0x20.
            viewModelIsPhoneValid = (viewModelPhoneLength) == (11);
            if ((dirtyFlags & 0x13L) != 0) {
                if (viewModelIsPhoneValid) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
        }
        else {
            viewModelIsPhoneValid = false;
        }
        // the code is only checked once the phone number is valid
        boolean viewModelIsCodeValid = (dirtyFlags & 0x40L) != 0
                && (subtitle != null ? subtitle.length() : 0) == 6;
        // Example: an 11-character phone with a 6-character code gives true; an 11-character phone
        // with a 5-character code gives false, as does a 10-character phone whatever the code.
        if ((dirtyFlags & 0x13L) != 0 && viewModelIsPhoneValid) {
            viewModelIsPhoneValidViewModelIsCodeValid = viewModelIsCodeValid;
        }

        // Runs on the phone or listener bits, so rightText's enabled state is refreshed on each
        // phone edit and on the first pass.
        if ((dirtyFlags & 0x12L) != 0) {
            MobileEditView.setCenterText(this.mobileEdit, title);
            this.rightText.setEnabled(viewModelIsPhoneValid);
        }
        // Bit 0x10 is set only by invalidateAll, so the watchers and click listeners are attached
        // once per full invalidation, not on every edit.
        if ((dirtyFlags & 0x10L) != 0) {
            MobileEditView.bindTextChanged(this.mobileEdit, mobileInputListener);
            TextViewBindingAdapter.setTextWatcher(this.codeEdit, null, null, null, codeInputListener);
            this.leftText.setOnClickListener(this.mCallback29);
            this.rightText.setOnClickListener(this.mCallback30);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            TextViewBindingAdapter.setText(this.codeEdit, subtitle);
        }
        if ((dirtyFlags & 0x13L) != 0) {
            this.leftText.setEnabled(viewModelIsPhoneValidViewModelIsCodeValid);
        }
        // leftText shows the hint string as its text, updated on the hint bit or on a full pass.
        if ((dirtyFlags & 0x18L) != 0) {
            TextViewBindingAdapter.setText(this.leftText, hint);
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Clears any earlier bits and leaves only 0x10, which every mask above includes,
                // so the next pass refreshes every view.
                dirtyFlags = 0x10L;
        }
            super.requestRebind();
    }

}

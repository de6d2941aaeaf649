/*
 * Binds an SMS code check screen. It shows a tip, mirrors the entered code in both directions,
 * enables submit only for a six-character code, and routes taps on the send and submit views to
 * the click handler. Setters set dirty bits (1 tip, 2 code, 4 click handler) and request a rebind,
 * while invalidateAll sets bit 8. executeBindings clears the bits under the lock and updates only
 * the views whose bits, or bit 8, are set. Typing goes from the text watcher to setCode, and the
 * next pass re-evaluates whether submit is enabled.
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
import com.quariria.trialdrive.listener.PositionClickListener;
import com.quariria.trialdrive.base.OnIndexClickListener;

/**
 * 短信验证
 */
public class SmsVerifyBinding extends AbstractSmsVerifyBinding implements PositionClickListener.Callback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No id table is used because all five mapped views carry binding tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView tipView;
    @NonNull
    private final EditText codeInput;
    @Nullable
    private final android.view.View.OnClickListener sendSmsListener;
    @Nullable
    private final android.view.View.OnClickListener submitListener;

    /**
     * Reads the input's current text on each change and stores it through setCode. This marks the
     * code dirty and schedules the pass that updates the submit button.
     */
    private InverseBindingListener codeWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // 获取
            String code = TextViewBindingAdapter.getTextString(codeInput);

            // 更新
            SmsVerifyBinding binding = SmsVerifyBinding.this;
            String oldValue = binding.code;
            if (binding != null) {
                binding.setCode(code);
            }
        }
    };

    /**
     * Bits: 1 tip, 2 code, 4 click handler, 8 full rebind. Starting at all ones keeps the binding
     * pending until the first pass.
     */
    private long mDirtyFlags = -1L;

    public SmsVerifyBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: root, tip view, code input, send view and submit view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 35 is the tip, 91 the code and 18 the click handler. Any other id returns false.
        if (35 == variableId) {
            setTip((String) variable);
        } else if (91 == variableId) {
            setCode((String) variable);
        } else if (18 == variableId) {
            setClickHandler((OnIndexClickListener) variable);
        } else {
            return false;
        }

        return true;
    }

    @Override
    public void setClickHandler(@Nullable OnIndexClickListener clickHandler) {
        this.clickHandler = clickHandler;
        synchronized (this) {
            // The handler is read only at tap time, so bit 4 has no branch in executeBindings.
            mDirtyFlags |= 4;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    public void setTip(@Nullable String tip) {
        this.tip = tip;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    /**
     * Public so callers can preset the code. The same path is taken for user input through
     * codeWatcher.
     */
    public void setCode(@Nullable String code) {
        this.code = code;
        synchronized (this) {
            mDirtyFlags |= 2;
        }
        notifyPropertyChanged(91);
        super.requestRebind();
    }

    @Override
    public final void onPositionClick(int position, View view) {
        boolean variableSet;
        // Position 1 comes from the send listener and 2 from the submit listener. Any other
        // position, or a null handler, does nothing.
        switch (position) {
            case 1:
                variableSet = clickHandler != null;
                if (variableSet) {
                    clickHandler.onClick(R.id.txt_send_sms);
                }
                break;

            case 2:
                variableSet = clickHandler != null;
                if (variableSet) {
                    clickHandler.onClick(R.id.txt_sms_verify_submit);
                }
                break;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        java.lang.String tipValue = tip;
        java.lang.String code = this.code;

        boolean isName4;
        // Mask 9 is the tip bit plus the full-rebind bit, and mask 10 is the code bit plus the
        // full-rebind bit. After setCode the flags are 2, so only the code branch runs.
        boolean isName8 = (dirtyFlags & 9) != 0;

        boolean isCodeValid = false;

        isName4 = (dirtyFlags & 10) != 0;

        if (isName4) {
            // Length is counted as 0 for null. For example, "12345" gives 5 and leaves submit
            // disabled, while "123456" gives 6 and enables it.
            isCodeValid = ((code != null) ? code.length() : 0) == 6;
        }

        if (isName8) {
            TextViewBindingAdapter.setText(this.tipView, tipValue);
        }

        if (isName4) {
            // TextViewBindingAdapter.setText skips text equal to what is already shown, so writing
            // back a code that was just typed does not restart the watcher loop.
            TextViewBindingAdapter.setText(this.codeInput, code);
            this.submitView.setEnabled(isCodeValid);
        }

        // The watcher and click listeners are attached only on a full rebind, which the
        // constructor triggers, so they are set once.
        if ((dirtyFlags & 8) != 0) {
            // codeWatcher is registered as the text-change callback, so each edit flows back into
            // the code field.
            TextViewBindingAdapter.setTextWatcher(codeInput, null, null, null, codeWatcher);
            this.sendSmsView.setOnClickListener(sendSmsListener);
            this.submitView.setOnClickListener(submitListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This replaces pending bits with 8, which matches both value masks and the wiring
            // check.
            mDirtyFlags = 8L;
        }
        requestRebind();
    }

    private SmsVerifyBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (TextView) bindings[3],
                (TextView) bindings[4]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tipView = (TextView) bindings[1];
        this.tipView.setTag(null);
        this.codeInput = (EditText) bindings[2];
        this.codeInput.setTag(null);
        this.sendSmsView.setTag(null);
        this.submitView.setTag(null);

        setRootTag(root);

        // These position numbers must match the cases in onPositionClick: 1 for send and 2 for
        // submit.
        this.sendSmsListener = new PositionClickListener(this, 1);
        this.submitListener = new PositionClickListener(this, 2);

        // The first pass runs after the listeners exist. It shows the tip, sets the code and its
        // submit state, and wires the watcher and taps.
        invalidateAll();
    }
}

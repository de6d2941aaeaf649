/*
 * Binds the safety-settings screen. statusText goes to the right-hand text of the pattern-lock
 * row, and clicks on both rows are routed through one callback to the bound OnIndexClickListener.
 * Each row gets a PositionClickListener tagged with its own position, and onPositionClick maps
 * that position back to a view id. The setters raise a dirty bit and request a rebind.
 * executeBindings reads and clears the bits under the lock and attaches the row listeners only on
 * a full rebind.
 */
package com.quariria.trialdrive.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quariria.trialdrive.R;
import com.quariria.trialdrive.base.OnIndexClickListener;
import com.quariria.trialdrive.base.widget.HeadTailTextView;
import com.quariria.trialdrive.listener.PositionClickListener;

/**
 * Binds activity_safe_setting. Dirty bits: 0x1 clickListener, 0x2 statusText, 0x4 full rebind.
 */
public class SafeSettingActivityBinding extends SafeSettingBinding implements PositionClickListener.Callback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // These two rows are found by id, not by binding tag, and fill slots 1 and 2 of the
        // bindings array.
        sViewsWithIds.put(R.id.txt_pattern_lock, 1);
        sViewsWithIds.put(R.id.txt_login_password, 2);
    }

    @NonNull
    private final View rootLayout;
    private final View.OnClickListener patternLockClickListener;
    private final View.OnClickListener loginPasswordClickListener;
    private long mDirtyFlags = -1L;

    public SafeSettingActivityBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root at 0, the pattern-lock row at 1 and the login-password row at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private SafeSettingActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor takes the login-password row first, so slot 2 is passed before slot
        // 1.
        super(bindingComponent, root, 0, (View) bindings[2], (HeadTailTextView) bindings[1]);
        this.rootLayout = (View) bindings[0];
        this.rootLayout.setTag(null);
        this.patternLockRow.setTag(null);
        setRootTag(root);
        // Positions 1 and 2 are what onPositionClick later receives to tell the two rows apart.
        this.patternLockClickListener = new PositionClickListener(this, 1);
        this.loginPasswordClickListener = new PositionClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (18 == variableId) {
            setClickListener((OnIndexClickListener) variable);
        } else if (55 == variableId) {
            setStatusText((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setClickListener(@Nullable OnIndexClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    public void setStatusText(@Nullable String statusText) {
        this.statusText = statusText;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(55);
        super.requestRebind();
    }

    @Override
    public final void onPositionClick(int position, View view) {
        // clickListener is read at click time, so a new one takes effect without a rebind; that is
        // why executeBindings never tests bit 0x1. If it is null, the click is dropped.
        OnIndexClickListener clickListener = this.clickListener;
        if (clickListener != null) {
            // Position 1 maps to the pattern-lock id. Every other position, not just 2, maps to
            // the login-password id.
            clickListener.onClick(position == 1 ? R.id.txt_pattern_lock : R.id.txt_login_password);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String statusText = this.statusText;
        // 0x6 covers a new statusText or a full rebind.
        if ((dirtyFlags & 0x6L) != 0) {
            HeadTailTextView.bindRightText(this.patternLockRow, statusText);
        }
        // The listeners are final, so they are attached only when the full-rebind bit is set.
        if ((dirtyFlags & 0x4L) != 0) {
            this.patternLockRow.setOnClickListener(patternLockClickListener);
            this.loginPasswordRow.setOnClickListener(loginPasswordClickListener);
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
            // This is an assignment, not an OR. The 0x4 bit alone passes both masks in
            // executeBindings.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }
}

/*
 * Binding for a settings screen with two HeadTailTextView rows and an exit-login text, built on
 * HeadTailBinding. The constructor maps four views by id and hands them to the base class in the
 * order clear-cache row, safe-setting row, exit text, then calls invalidateAll. The dirty flag is
 * its only state; the scheduled executeBindings just clears it, and hasPendingBindings reports it.
 */
package com.quariria.trialdrive.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quariria.trialdrive.R;

public class SettingBinding extends HeadTailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slot 0 is the root layout, 1 is safe_setting, 2 is clear_cache and 3 is txt_exit_login,
        // and the 4 passed to mapBindings is this slot count.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.safe_setting, 1);
        sViewsWithIds.put(R.id.clear_cache, 2);
        sViewsWithIds.put(R.id.txt_exit_login, 3);
    }

    @NonNull
    private final LinearLayout rootLayout;
    private long mDirtyFlags = -1L;

    public SettingBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes,
                sViewsWithIds));
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Variable id 13 goes to setTitle, and unknown ids return false.
        if (13 == variableId) {
            setTitle((String) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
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
            // Marks a pending pass so hasPendingBindings stays true until executeBindings clears
            // the flag.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    private SettingBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (com.quariria.trialdrive.base.widget.HeadTailTextView) bindings[2]
                , (com.quariria.trialdrive.base.widget.HeadTailTextView) bindings[1]
                , (TextView) bindings[3]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void setTitle(@Nullable java.lang.String Title) {
    }
}

/*
 * Binds a pattern-lock screen whose only bound value is a prompt string. setPatternText stores it,
 * sets dirty bit 0x2 and requests a rebind, and executeBindings writes it into the text view. The
 * indicator and locker views are found by id and handed to the base class without any binding, and
 * bit 0x4 marks a full refresh from invalidateAll.
 */
package com.quariria.trialdrive.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.github.ihsg.patternlocker.PatternIndicatorView;
import com.github.ihsg.patternlocker.PatternLockerView;
import com.quariria.trialdrive.R;
import com.quariria.trialdrive.base.OnIndexClickListener;

public class PatternLockBinding5 extends PatternIndicatorBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Both pattern views have no binding expression, so they are found by id into slots 2 and
        // 3 of the four mapped slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.pattern_indicator_view, 2);
        sViewsWithIds.put(R.id.pattern_lock_view, 3);
    }

    @NonNull
    private final LinearLayout mRootLayout;
    @NonNull
    private final TextView mPatternTextView;
    private long mDirtyFlags = -1L;

    public PatternLockBinding5(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private PatternLockBinding5(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root layout and slot 1 the prompt text view; both have their tags cleared
        // and are kept as private fields.
        super(bindingComponent, root, 0, (PatternIndicatorView) bindings[2]
                , (PatternLockerView) bindings[3]);
        mRootLayout = (LinearLayout) bindings[0];
        mRootLayout.setTag(null);
        mPatternTextView = (TextView) bindings[1];
        mPatternTextView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Unknown ids return false so the caller knows this layout has no such variable.
        if (18 == variableId) {
            setPresenter((OnIndexClickListener) variable);
        } else if (109 == variableId) {
            setPatternText((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setPresenter(@Nullable OnIndexClickListener Presenter) {
    }

    @Override
    public void setPatternText(@Nullable String PatternText) {
        this.pattern = PatternText;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(109);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copy and clear under the lock, so a setPatternText call during this pass schedules
            // another one.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }

        String isTwoPatternText = this.pattern;

        // Mask 0x6 matches a new pattern text (0x2) or a full refresh (0x4). For example,
        // invalidateAll leaves 0x4, and 0x4 & 0x6 is nonzero, so the text is written.
        if ((dirtyFlags & 0x6L) != 0) {

            TextViewBindingAdapter.setText(this.mPatternTextView, isTwoPatternText);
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
            // Bit 0x4 alone forces a full refresh because it lies in the only mask executeBindings
            // tests.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }
}

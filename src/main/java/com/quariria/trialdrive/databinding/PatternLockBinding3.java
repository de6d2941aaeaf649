/*
 * Binds a hint string into the hint view of a pattern-lock layout and passes the indicator and
 * locker views, found through the id table, to the base class. setVariable routes variable ids to
 * the setters. setHintText sets bit 2 and requests a rebind, and executeBindings writes the hint
 * when bit 2 or the full-rebind bit 4 is present. Dirty bits are read and cleared under the object
 * lock so a bit set by a setter is not wiped by a pass already running.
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

public class PatternLockBinding3 extends AbstractPatternLockBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The indicator and locker views have no binding expressions, so they are looked up by id
        // into slots 2 and 3. Slot 0 is the root and slot 1 is the hint view.
        sViewsWithIds.put(R.id.pattern_indicator_view, 2);
        sViewsWithIds.put(R.id.pattern_lock_view, 3);
    }

    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView hintView;

    /**
     * Starting with every bit set keeps hasPendingBindings true until the first pass runs.
     */
    private long mDirtyFlags = -1L;

    public PatternLockBinding3(DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots are mapped: the root, the hint view, the indicator view and the locker view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 109 goes to the hint text and id 18 to the click handler. Both return true, and any
        // other id returns false.
        if (18 != variableId) {
            if (109 != variableId) {
                return false;
            }
            setHintText((String) variable);
        } else {
            setClickHandler((OnIndexClickListener) variable);
        }

        return true;
    }

    @Override
    public void setHintText(@Nullable String hintText) {
        this.hintText = hintText;
        synchronized (this) {
            // Bit 2 is the hint bit, which is separate from the full-rebind bit 4 set by
            // invalidateAll.
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(109);
        super.requestRebind();
    }

    public void setClickHandler(@Nullable OnIndexClickListener clickHandler) {
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        String hintText = this.hintText;
        // Mask 6 is the hint bit (2) plus the full-rebind bit (4). A setHintText call leaves flags
        // at 2, and 2 & 6 = 2, so the hint view is updated.
        if ((dirtyFlags & 6) != 0) {
            TextViewBindingAdapter.setText(this.hintView, hintText);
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
            // This replaces pending bits with 4. Mask 6 includes 4, so a full rebind rewrites the
            // hint.
            mDirtyFlags = 4;
        }
        requestRebind();
    }

    private PatternLockBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (PatternIndicatorView) bindings[2],
                (PatternLockerView) bindings[3]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.hintView = (TextView) bindings[1];
        // The hint view's binding tag is cleared once it is captured. The indicator and locker
        // views came from the id table and carry no such tag.
        this.hintView.setTag(null);
        setRootTag(root);

        // This queues the first binding pass so the hint view shows the current hint text.
        invalidateAll();
    }
}

/*
 * Abstract binding base for a pattern-lock screen. It exposes the indicator and locker views that
 * layout mapping finds, and keeps the hint text that subclasses push into their own hint view
 * during a rebind.
 */
package com.quariria.trialdrive.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.github.ihsg.patternlocker.PatternIndicatorView;
import com.github.ihsg.patternlocker.PatternLockerView;

public abstract class AbstractPatternLockBinding extends ViewDataBinding {
    // variables
    protected String hintText;

    @NonNull
    public final PatternIndicatorView indicatorView;
    @NonNull
    public final PatternLockerView lockerView;

    protected AbstractPatternLockBinding(Object bindingComponent, View root, int localFieldCount,
                                         PatternIndicatorView indicatorView, PatternLockerView lockerView) {
        super(bindingComponent, root, localFieldCount);
        this.indicatorView = indicatorView;
        this.lockerView = lockerView;
    }

    /**
     * Implementations store the value, set their hint dirty bit and request a rebind, so the view
     * changes on the next binding pass rather than at once.
     */
    public abstract void setHintText(@Nullable String hintText);
}

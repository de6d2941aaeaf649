/*
 * Abstract binding for a pattern-lock screen, holding the library's PatternIndicatorView and
 * PatternLockerView plus a bindable pattern string whose setter a concrete subclass implements.
 * The constructor only stores the two views the subclass passes in after mapping the layout.
 */
package com.quariria.trialdrive.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.github.ihsg.patternlocker.PatternIndicatorView;
import com.github.ihsg.patternlocker.PatternLockerView;

public abstract class PatternLockBinding4 extends ViewDataBinding {

    @Bindable
    protected String pattern;

    @NonNull
    public final PatternIndicatorView indicatorView;
    @NonNull
    public final PatternLockerView lockerView;

    protected PatternLockBinding4(Object bindingComponent, View root, int localFieldCount,
                                 PatternIndicatorView indicator,
                                 PatternLockerView pl404) {

        super(bindingComponent, root, localFieldCount);

        this.indicatorView = indicator;
        this.lockerView = pl404;

    }

    public abstract void setPattern(@Nullable String pattern);

}

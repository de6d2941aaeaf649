/*
 * Abstract base for a pattern lock screen binding. It keeps the pattern indicator, the locker view
 * and a hint TextView, together with a click handler and a pattern string that subclass setters
 * store and their executeBindings reads. Subclasses supply setClickHandler and setPattern.
 */
package com.quariria.trialdrive.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.github.ihsg.patternlocker.PatternIndicatorView;
import com.github.ihsg.patternlocker.PatternLockerView;
import com.quariria.trialdrive.base.OnIndexClickListener;

public abstract class PatternLockBinding6 extends ViewDataBinding {

    protected OnIndexClickListener clickHandler;
    public final PatternIndicatorView indicatorView;
    public final PatternLockerView lockerView;
    /**
     * In PatternSkipBinding this string is shown in a separate status TextView.
     */
    protected String pattern;
    public final TextView hintText;

    protected PatternLockBinding6(Object bindingComponent,
                                  View root,
                                  int localFieldCount,
                                  PatternIndicatorView indicatorView,
                                  PatternLockerView lockerView,
                                  TextView hintText){
        super(bindingComponent, root, localFieldCount);
        this.indicatorView = indicatorView;
        this.lockerView = lockerView;
        this.hintText = hintText;
    }

    public abstract void setClickHandler(OnIndexClickListener clickHandler);

    public abstract void setPattern(String pattern);
}

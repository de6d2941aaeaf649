/*
 * Abstract binding base for a screen with a title bar and three TextImageView items. The
 * constructor stores the four views for callers. The base holds a visibility flag for each item
 * and an OnIndexClickListener. It exposes getters for the first and second visibility only. All
 * four setters are left abstract, so the concrete binding pairs each store with its own rebind
 * logic.
 */
package com.quariria.trialdrive.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quariria.trialdrive.base.widget.TextImageView;
import com.quariria.trialdrive.base.widget.TitleBarView;
import com.quariria.trialdrive.base.OnIndexClickListener;

public abstract class TextImageBinding extends ViewDataBinding {

    @NonNull
    public final TextImageView firstItem;
    @NonNull
    public final TextImageView secondItem;
    @NonNull
    public final TextImageView thirdItem;
    @NonNull
    public final TitleBarView titleBar;
    /**
     * Boxed Booleans, so each visibility stays null until its setter runs.
     */
    @Nullable
    protected Boolean secondVisible;
    @Nullable
    protected Boolean firstVisible;
    @Nullable
    protected Boolean thirdVisible;
    /**
     * One listener serves all items; it is held here, and its use is up to the concrete binding.
     */
    @Nullable
    protected OnIndexClickListener clickHandler;

    protected TextImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
                               @NonNull TextImageView firstItem, @NonNull TextImageView secondItem,
                               @NonNull TextImageView thirdItem, @NonNull TitleBarView titleBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstItem = firstItem;
        this.secondItem = secondItem;
        this.thirdItem = thirdItem;
        this.titleBar = titleBar;
    }

    public abstract void setThirdVisible(@Nullable Boolean thirdVisible);

    @Nullable
    public Boolean getSecondVisible() {
        return secondVisible;
    }

    @Nullable
    public Boolean getFirstVisible() {
        return firstVisible;
    }

    public abstract void setClickHandler(@Nullable OnIndexClickListener clickHandler);

    public abstract void setFirstVisible(@Nullable Boolean firstVisible);

    public abstract void setSecondVisible(@Nullable Boolean secondVisible);

}

/*
 * Abstract binding base for a title bar with an icon below it. It stores both views and keeps a
 * nullable title that can be read back through getTitle. The setter is left abstract for the
 * concrete binding.
 */
package com.quariria.trialdrive.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quariria.trialdrive.base.widget.TitleBarView;

public abstract class TitleImageBinding extends ViewDataBinding {

    @NonNull
    public final ImageView iconView;
    @NonNull
    public final TitleBarView titleBar;
    @Nullable
    protected String title;

    protected TitleImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                @NonNull ImageView iconView, @NonNull TitleBarView titleBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconView = iconView;
        this.titleBar = titleBar;
    }

    public abstract void setTitle(@Nullable String title);

    @Nullable
    public String getTitle() {
        // Returns null until setTitle has stored a value.
        return title;
    }

}

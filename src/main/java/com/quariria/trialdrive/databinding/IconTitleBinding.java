/*
 * Abstract binding base for a title bar layout with back, right, more, share and close icons plus
 * a title text. A subclass locates the views and passes them to the constructor, which keeps them
 * in public final fields for screens to use directly. The layout's six variables live in protected
 * fields, and their setters are left abstract. Each concrete subclass therefore decides how
 * setting a value marks itself dirty and updates the views.
 */
package com.quariria.trialdrive.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quariria.trialdrive.base.widget.TitleBarView;

public abstract class IconTitleBinding extends ViewDataBinding {

    @NonNull
    public final ImageView backButton;
    @NonNull
    public final ImageView rightButton;
    @NonNull
    public final ImageView moreButton;
    @NonNull
    public final ImageView shareButton;
    @NonNull
    public final ImageView closeButton;
    @NonNull
    public final RelativeLayout titleLayout;
    @NonNull
    public final TitleBarView titleBar;
    @NonNull
    public final TextView titleText;
    /**
     * The variable fields use boxed or reference types, so each one is null until its setter has
     * been called.
     */
    @Nullable
    protected String subtitle;
    @Nullable
    protected Boolean showBack;
    @Nullable
    protected Boolean showRight;
    /**
     * Held as a nullable Integer rather than an int, so an unset count is distinguishable from
     * zero.
     */
    @Nullable
    protected Integer badgeCount;
    @Nullable
    protected String title;
    @Nullable
    protected Boolean showClose;

    /**
     * _localFieldCount is passed straight to ViewDataBinding, which sizes its tracking of observed
     * fields with it; the view arguments are stored as given.
     */
    protected IconTitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
                               @NonNull ImageView backButton, @NonNull ImageView rightButton,
                               @NonNull ImageView moreButton, @NonNull ImageView shareButton,
                               @NonNull ImageView closeButton, @NonNull RelativeLayout titleLayout,
                               @NonNull TitleBarView titleBar, @NonNull TextView titleText,
                               @NonNull TextView subtitleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.rightButton = rightButton;
        this.moreButton = moreButton;
        this.shareButton = shareButton;
        this.closeButton = closeButton;
        this.titleLayout = titleLayout;
        this.titleBar = titleBar;
        this.titleText = titleText;
    }

    /**
     * Setters are abstract so the concrete binding can pair each store with its own dirty bit and
     * rebind request.
     */
    public abstract void setSubtitle(@Nullable String subtitle);

    public abstract void setShowBack(@Nullable Boolean showBack);

    public abstract void setShowRight(@Nullable Boolean showRight);

    public abstract void setBadgeCount(@Nullable Integer badgeCount);

    public abstract void setTitle(@Nullable String title);

    public abstract void setShowClose(@Nullable Boolean showClose);

}

/*
 * Abstract binding for a profile layout. It keeps six nullable profile strings for subclasses to
 * bind, and exposes the root layout and four text views as public final fields assigned once in
 * the constructor. How each value reaches a view is left to the subclass that implements the six
 * setters.
 */
package com.quariria.trialdrive.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quariria.library.widget.CircleImageView;

public abstract class AbstractProfileBinding extends ViewDataBinding {
    // variables
    protected String mobile;
    protected String idNumber;
    protected String email;
    protected String birthday;
    protected String gender;
    protected String name;

    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final TextView nameView;
    @NonNull
    public final TextView mobileView;
    @NonNull
    public final TextView idNumberView;
    @NonNull
    public final TextView emailView;

    protected AbstractProfileBinding(Object bindingComponent, View root, int localFieldCount,
                                     CircleImageView avatar, RelativeLayout rootLayout, TextView nameView,
                                     TextView mobileView, TextView idNumberView, TextView emailView) {
        super(bindingComponent, root, localFieldCount);

        // The view fields are final and set only here, so callers may read them as soon as
        // construction returns.
        this.rootLayout = rootLayout;
        this.nameView = nameView;
        this.mobileView = mobileView;
        this.idNumberView = idNumberView;
        this.emailView = emailView;
    }

    /**
     * Each setter takes null. The base class offers no getters for these values, so they are read
     * back only inside subclasses.
     */
    public abstract void setMobile(@Nullable String mobile);

    public abstract void setIdNumber(@Nullable String idNumber);

    public abstract void setEmail(@Nullable String email);

    public abstract void setBirthday(@Nullable String birthday);

    public abstract void setGender(@Nullable String gender);

    public abstract void setName(@Nullable String name);
}

/*
 * Abstract binding for a password entry layout that exposes a PasswordEditView with title and hint
 * TextViews. It declares three bindable values: a click handler, the password and a hint. A
 * concrete subclass maps the layout, passes the views to the constructor in the order input,
 * title, hint, and implements setClickHandler and setPassword. The getters read back the stored
 * strings.
 */
package com.quariria.trialdrive.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.quariria.trialdrive.base.widget.PasswordEditView;
import com.quariria.trialdrive.base.OnIndexClickListener;

public abstract class PasswordInputBinding extends ViewDataBinding {

    @Bindable
    protected OnIndexClickListener handler;

    @Bindable
    protected String password;

    @Bindable
    protected String hint;

    @NonNull
    public final PasswordEditView passwordView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView hintView;

    protected PasswordInputBinding(Object bindingComponent, View root, int localFieldCount,
                                   PasswordEditView InputView,
                                   TextView Title,
                                   TextView HintMsg) {
        super(bindingComponent, root, localFieldCount);
        this.passwordView = InputView;
        this.titleView = Title;
        this.hintView = HintMsg;
    }

    public abstract void setClickHandler(@Nullable OnIndexClickListener ClickHandler);

    public abstract void setPassword(@Nullable String Password);

    @Nullable
    public String getPassword() {
        return password;
    }

    /**
     * This class declares no setter for hint, so only code in a subclass or in this package can
     * assign the protected field.
     */
    @Nullable
    public String getHint() {
        return hint;
    }

}

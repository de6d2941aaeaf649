/*
 * Abstract base for a binding that keeps three view references as public fields. It also holds
 * four nullable state fields (a presenter, a code, a phone and an agreed flag) that subclasses
 * fill through the abstract setters. The getters return whatever was last stored, or null before
 * any store.
 */
package com.quariria.trialdrive.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.quariria.trialdrive.base.OnIndexClickListener;
import com.quariria.trialdrive.base.widget.TitleBarView;

public abstract class NumberStatusBindingBase extends ViewDataBinding {

    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final Button confirmButton;
    @NonNull
    public final ImageView closeButton;
    /**
     * Protected so subclasses can store the values their setters receive.
     */
    @Nullable
    protected OnIndexClickListener mPresenter;
    @Nullable
    protected String mSmsCode;
    @Nullable
    protected String mPhone;
    @Nullable
    protected Boolean mAgreed;

    /**
     * localFieldCount is handed to ViewDataBinding as the number of observable fields it tracks.
     * rootLayout, confirmButton and closeButton are kept as public final fields for callers.
     */
    protected NumberStatusBindingBase(@NonNull Object bindingComponent, @NonNull View root, int localFieldCount
            , CardView menuContainer, RelativeLayout rootLayout, Button confirmButton, ImageView confirmContainer
            , ImageView closeButton, LinearLayout leftContainer, LinearLayout rightContainer, ScrollView refreshContainer, TitleBarView titleView, TextView titleTextView) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.confirmButton = confirmButton;
        this.closeButton = closeButton;
    }

    /**
     * Returns the value of mSmsCode.
     *
     * @return The value of String
     */
    @Nullable
    public String getSmsCode() {
        return mSmsCode;
    }

    /**
     * Returns the value of mPhone.
     *
     * @return The value of String
     */
    @Nullable
    public String getPhone() {
        return mPhone;
    }

    public abstract void setPresenter(@Nullable OnIndexClickListener Presenter);

    /**
     * getSmsCode reads mSmsCode, so an implementation that does not write that field leaves the
     * getter returning null.
     */
    public abstract void setSmsCode(@Nullable String SmsCode);

    /**
     * getPhone reads mPhone, so it only reflects this setter when the implementation stores the
     * value there.
     */
    public abstract void setPhone(@Nullable String Phone);
}

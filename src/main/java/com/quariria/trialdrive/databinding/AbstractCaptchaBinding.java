/*
 * Abstract data-binding base for a captcha layout. It keeps the captcha text view in a public
 * final field so callers can reach it without a lookup, and concrete subclasses map the views and
 * supply the binding logic.
 */
package com.quariria.trialdrive.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractCaptchaBinding extends ViewDataBinding {

    @NonNull
    public final TextView captchaText;

    protected AbstractCaptchaBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView imgCaptcha
            , TextView captchaText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.captchaText = captchaText;
    }
}

package com.quariria.library.dialog;

import android.text.SpannableString;

/**
 * Spannable text for dialog content.
 */
public class CustomSpannableSpan extends SpannableString {

    public CustomSpannableSpan(CharSequence source) {
        super(source);
    }
}

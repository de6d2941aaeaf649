/*
 * Clickable text span that passes its click, with the clicked view, to the listener given at
 * construction; with a null listener a click does nothing.
 */
package com.quariria.trialdrive.business.splash;

import android.text.style.ClickableSpan;
import android.view.View;

public class CustomUrlSpan extends ClickableSpan {

    private OnLinkClickListener mListener;

    public CustomUrlSpan(OnLinkClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View widget) {
        if (mListener != null) {
            mListener.onLinkClick(widget);
        }
    }

    public interface OnLinkClickListener {
        /**
         * 点击
         */
        void onLinkClick(View v);
    }
}

package com.quariria.library.dialog;

import android.view.View;

public interface CustomerFragmentCallBack {
    /** @param tag the dialog's tag; returns the dialog's whole content view */
    View getCustomerView(String tag);
}

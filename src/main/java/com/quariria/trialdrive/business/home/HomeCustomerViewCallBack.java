/*
 * Adapts a fixed view to CustomerFragmentCallBack: each request hands that same view and the
 * string to HomeActivity.prepareCustomerView, then returns it.
 */
package com.quariria.trialdrive.business.home;

import android.view.View;

import com.quariria.library.dialog.CustomerFragmentCallBack;

public final class HomeCustomerViewCallBack implements CustomerFragmentCallBack {
    public final View view;

    public HomeCustomerViewCallBack(View view) {
        this.view = view;
    }

    @Override
    public final View getCustomerView(String str) {
        View view = this.view;
        HomeActivity.prepareCustomerView(view, str);
        return view;
    }
}

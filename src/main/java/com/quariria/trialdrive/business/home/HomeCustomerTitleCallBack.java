/*
 * Adapts a fixed view to CustomerFragmentCallBack: each request hands that same view and the
 * string to HomeActivity.prepareCustomerTitleView, then returns it.
 */
package com.quariria.trialdrive.business.home;

import android.view.View;

import com.quariria.library.dialog.CustomerFragmentCallBack;

public final class HomeCustomerTitleCallBack implements CustomerFragmentCallBack {
    public final View view;

    public HomeCustomerTitleCallBack(View view) {
        this.view = view;
    }

    @Override
    public final View getCustomerView(String str) {
        View view = this.view;
        HomeActivity.prepareCustomerTitleView(view, str);
        return view;
    }
}

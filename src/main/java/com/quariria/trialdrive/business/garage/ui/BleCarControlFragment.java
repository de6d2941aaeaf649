/*
 * Hooks into the binding-fragment base with empty view-model and data setup, and reports 0 as its
 * layout id.
 */
package com.quariria.trialdrive.business.garage.ui;

import com.quariria.trialdrive.base.fragment.BaseBindingFragment;

public class BleCarControlFragment extends BaseBindingFragment {

    @Override
    protected void initViewModel() {

    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initData() {

    }
}

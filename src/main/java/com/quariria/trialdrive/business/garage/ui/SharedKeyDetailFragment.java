package com.quariria.trialdrive.business.garage.ui;

import android.os.Bundle;
import android.view.View;

import com.quariria.trialdrive.R;
import com.quariria.trialdrive.base.fragment.BaseBindingFragment;
import com.quariria.trialdrive.base2.BaseViewModel;
import com.quariria.trialdrive.databinding.SharedKeyBinding;
import com.quariria.trialdrive.datasource.network.entity.SharedKeyEntity;

/**
 * Shows one shared key (car, receiver, permission and validity) passed in KEY_ENTITY.
 */
public class SharedKeyDetailFragment extends BaseBindingFragment<SharedKeyBinding, BaseViewModel> {
    public static String TAG = "SharedKeyDetailFragment";
    public static String KEY_ENTER_FROM = "KEY_ENTER_FROM";
    public static String KEY_ENTITY = "KEY_ENTITY";

    @Override
    protected int getLayoutId() {
        return R.layout.frag_shared_key_detail;
    }

    @Override
    protected void initViewModel() {
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The detail sits on top of the list, so it consumes touches meant for the screen below.
        view.setClickable(true);
        if (getArguments() != null) {
            SharedKeyEntity entity = getArguments().getParcelable(KEY_ENTITY);
            binding.setSharedKey(entity);
        }
    }
}

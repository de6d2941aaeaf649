/*
 * Binds the maintenance layout with itself as the binding's click target and reads the current vin
 * from CarCache when data is initialised. It also switches off the global loading indicator once
 * the loading layout is taken from the binding. Index clicks arrive in onClick, which ignores
 * them.
 */
package com.quariria.trialdrive.business.garage.ui;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;

import com.quariria.trialdrive.R;
import com.quariria.trialdrive.base.OnIndexClickListener;
import com.quariria.trialdrive.base.fragment.BaseBindingFragment;
import com.quariria.trialdrive.base2.BaseViewModel;
import com.quariria.trialdrive.databinding.BleRepairBinding;
import com.quariria.trialdrive.datasource.memory.CarCache;

/**
 * 蓝牙保养
 */
public class BleRepairFragment extends BaseBindingFragment<BleRepairBinding, BaseViewModel> implements OnIndexClickListener {

    /**
     * 本类简单类名
     */
     public static String TAG = BleRepairFragment.class.getSimpleName();
    /**
     * vin
     */
    private String vin;
    @Override
    protected void initViewModel()
    {
        viewModel = ViewModelProviders.of(this).get(BaseViewModel.class);
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.frag_ble_repair;
    }

    @Override
    protected void initData() {
        // Taken from CarCache, not from fragment arguments as the settings screen does.
        vin = CarCache.getInstance().getVin();
    }

    @Override
    protected void initLoadingLayout() {
        super.initLoadingLayout();
        loadingLayout = binding.loadingLayout;
        // Loading is cleared straight away because initData starts no request.
        viewModel.getShowGlobalLoading().setValue(false);
    }

    @Override
    public void onClick(int id)
    {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.setViewModel(this);
    }
}

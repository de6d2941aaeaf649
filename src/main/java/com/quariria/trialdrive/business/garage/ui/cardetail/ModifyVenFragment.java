/*
 * Edits a car's engine number. initData loads the car from the arguments into the view model, and
 * onViewCreated pre-fills the binding's title text with the current engine number. The title bar's
 * right button submits the text through viewModel.modifyVen. On success the text is published
 * through the shared engine-number LiveData that CarDetailFragment observes, and the screen goes
 * back. A view with id img_clear empties the text.
 */
package com.quariria.trialdrive.business.garage.ui.cardetail;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;

import com.quariria.ares.AnalyticsValue;
import com.quariria.trialdrive.R;
import com.quariria.trialdrive.business.garage.viewmodel.CarDetailViewModel;
import com.quariria.trialdrive.cache.GlobalLiveDataLiveData;
import com.quariria.trialdrive.datasource.network.entity.CarEntity;
import com.quariria.trialdrive.databinding.TitleImageBinding;
import com.quariria.trialdrive.base.fragment.BaseBindingFragment;
import com.quariria.trialdrive.push.BuryingPointUtils;

/**
 * 修改发动机号
 */

public class ModifyVenFragment extends BaseBindingFragment<TitleImageBinding, CarDetailViewModel> implements View
        .OnClickListener {
    public static String KEY_CAR = "KEY_CAR";

    public static String TAG = "ModifyVenFragment";

    /**
     * Kept as a field as well as in the view model, because the save click reads its VIN for
     * analytics.
     */
    private CarEntity carEntity;

    @Override
    protected void initData() {
        if (getArguments() != null) {
            Bundle mBundle = getArguments();
            carEntity = (CarEntity) mBundle.getParcelable(KEY_CAR);
        }
        // Called even when there are no arguments, in which case the view model gets null.
        viewModel.setCarEntity(carEntity);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_modify_ven;
    }

    @Override
    protected void initViewModel() {
        viewModel = ViewModelProviders.of(this).get(CarDetailViewModel.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void observeViewModel() {
        super.observeViewModel();
        if (getActivity() == null) {
            return;
        }
        //修改发动机号成功
        viewModel.getVenSucceed().observe(getViewLifecycleOwner(), succeed -> {
            if (succeed != null && succeed) {
                // binding.getTitle() is read when the success arrives, so it publishes the field's
                // current text.
                GlobalLiveDataLiveData.getInstance().getVenLiveData().setValue(binding.getTitle());
                getActivity().onBackPressed();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.txt_title_bar_right) {
            viewModel.modifyVen(binding.getTitle());
            BuryingPointUtils.addUserIdClickEvent(BuryingPointUtils.
                    Car_Detail_Modify_Engine_Number_Click_Save, new AnalyticsValue().put(BuryingPointUtils.Vin,
                    carEntity.getVinNo()));
        } else if (v.getId() == R.id.img_clear) {
            binding.setTitle("");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The field is pre-filled only when a car was passed in.
        if (viewModel.getCarEntity() != null) {
            binding.setTitle(viewModel.getCarEntity().getVenNo());
        }
        binding.titleBar.findViewById(R.id.txt_title_bar_right).setOnClickListener(this);
        binding.iconView.setOnClickListener(this);
    }

}

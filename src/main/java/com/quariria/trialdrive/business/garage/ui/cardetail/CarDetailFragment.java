/*
 * Shows one car's details and keeps the local copies in step with edits made on other screens.
 * initData puts the CarEntity from the arguments into the view model, and onViewCreated binds the
 * masked VIN and engine number, the licence and the end date. observeViewModel listens to shared
 * LiveData fed by the licence and engine-number editors, and to view-model results for the
 * purchase date and for deletion. Each change is written back to the database, and licence and
 * deletion changes also update CarCache. Deletion disables the secure key by VIN first, and only
 * after that removes the car locally and closes the screen.
 */
package com.quariria.trialdrive.business.garage.ui.cardetail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.quariria.key.QuaririaSecureKeyManager;
import com.quariria.key.business.bean.QuaririaSecureKey;
import com.quariria.key.callback.QuaririaCallback;
import com.quariria.key.exception.QuaririaException;
import com.quariria.trialdrive.R;
import com.quariria.trialdrive.base.widget.CommonDialog;
import com.quariria.trialdrive.business.garage.click.CarDetailClickHandler;
import com.quariria.trialdrive.business.garage.viewmodel.CarDetailViewModel;
import com.quariria.trialdrive.business.user.info.ui.patternlock.CheckPatternLockActivity;
import com.quariria.trialdrive.cache.GlobalLiveDataLiveData;
import com.quariria.trialdrive.common.DateUtils;
import com.quariria.trialdrive.common.ToastUtils;
import com.quariria.trialdrive.datasource.db.DBRepository;
import com.quariria.trialdrive.datasource.memory.CarCache;
import com.quariria.trialdrive.datasource.network.entity.CarEntity;
import com.quariria.trialdrive.databinding.CarDetailBinding;
import com.quariria.trialdrive.base.fragment.BaseBindingFragment;
import com.quariria.trialdrive.lock.UserSessionHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

/**
 * 车辆详情
 */

public class CarDetailFragment extends BaseBindingFragment<CarDetailBinding, CarDetailViewModel> implements View.OnClickListener {

    public static String TAG = "CarDetailFragment";

    private CarDetailClickHandler clickHandler;

    private List<QuaririaSecureKey> keyList;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_car_detail;
    }

    @Override
    protected void initData() {
        // Without arguments the car stays unset, and setInitData then stops right after binding
        // the null car.
        if (getArguments() != null) {
            Bundle mBundle = getArguments();
            viewModel.setCarEntity((CarEntity) mBundle.getParcelable(CarDetailActivity.KEY_CAR_ENTITY));
        }
        clickHandler = new CarDetailClickHandler(getActivity());
    }

    @Override
    protected void initViewModel() {
        // The provider is scoped to this fragment, so this view model instance is separate from
        // the ones used by the modify screens.
        viewModel = new ViewModelProvider(this).get(CarDetailViewModel.class);
    }

    @Override
    protected void observeViewModel() {
        super.observeViewModel();
        if (getActivity() == null) {
            return;
        }

        //发动机号修改回调
        GlobalLiveDataLiveData.getInstance().getVenLiveData().observe(this, ven -> {
            // Receives the value that ModifyVenFragment publishes after a successful save, then
            // stores it, shows it masked and persists the car.
            viewModel.getCarEntity().setVenNo(ven);
            binding.setThirdText(getShownVen());
            DBRepository.getInstance().updateCar(viewModel.getCarEntity());
        });

        //车牌回调
        GlobalLiveDataLiveData.getInstance().getLicenseIdLiveData().observe(this, license -> {
            // Receives the plate published by ModifyLicenseFragment. Unlike the engine number, the
            // plate also refreshes the in-memory CarCache entry, passing false as its second
            // argument.
            binding.setSecondaryText(license);
            viewModel.getCarEntity().setLicenseNo(license);
            DBRepository.getInstance().updateCar(viewModel.getCarEntity());
            CarCache.getInstance().updateCar(viewModel.getCarEntity(), false);
        });

        //购车日期选盘回调
        viewModel.getDateSucceed().observe(this, succeed -> {
            // The value is a boxed Boolean, so the null check comes before unboxing.
            if (succeed != null && succeed) {
                //设置，修改本地车辆信息
                binding.setQuaternaryText(viewModel.getNewDate());
                viewModel.getCarEntity().setPurchaseDate(viewModel.getNewDate());
                DBRepository.getInstance().updateCar(viewModel.getCarEntity());
            }
        });

        //删除车辆成功回调
        viewModel.getDeleteSucceed().observe(this, succeed -> {
            if (succeed != null && succeed) {
                // The key is disabled by VIN before anything is removed locally. On error only a
                // toast is shown, and the car stays in the database and in the cache.
                QuaririaSecureKeyManager.disableSecureKey(viewModel.getCarEntity().getVinNo(), new QuaririaCallback() {
                    @Override
                    public void onError(QuaririaException e) {
                        ToastUtils.showCenterToast(e.getErrorMsg());
                    }

                    @Override
                    public void onSuccess() {
                        //删除车辆成功
                        DBRepository.getInstance().deleteCar(viewModel.getCarEntity());
                        // The callback may arrive after the fragment has left its activity. In
                        // that case the database row is still deleted, but the cache is left alone
                        // and no back navigation happens.
                        if (getActivity() != null) {
                            CarCache.getInstance().deleteCar(viewModel.getCarEntity().getVinNo());
                            getActivity().onBackPressed();

                        }

                    }
                });
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Deletion runs only when the pattern-lock check reports RESULT_OK for its own request
        // code.
        if (resultCode == Activity.RESULT_OK && requestCode == CheckPatternLockActivity.REQUEST_CHECK_PATTERN) {
            //核对手势密码
            viewModel.deleteCar();
        }
    }

    private String getShownVen() {
        String ven = viewModel.getCarEntity().getVenNo();
        // Keeps the first and last three characters around "**". For example, "ABCDE12345" becomes
        // "ABC**345". A five-character value overlaps, so "ABCDE" becomes "ABC**CDE". Values of
        // one to four characters are shown unmasked, and null or empty values show the
        // placeholder.
        if (!TextUtils.isEmpty(ven) && ven.length() >= 5) {
            return ven.substring(0, 3) + "**" + ven.substring(ven.length() - 3);
        } else if (TextUtils.isEmpty(ven)) {
            return "待补充";
        } else {
            return ven;
        }
    }

    private String getShownVin() {
        String vin = viewModel.getCarEntity().getVinNo();
        // Keeps the first and last three characters around "****". For example, "ABCDEF" becomes
        // "ABC****DEF". Anything shorter than six characters, or null, shows the placeholder
        // instead.
        if (!TextUtils.isEmpty(vin) && vin.length() >= 6) {
            return vin.substring(0, 3) + "****" + vin.substring(vin.length() - 3);
        } else {
            return "待补充";
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_purchase_date:
                showTimePicker();
                break;
        }

    }


    /**
     * 删除车辆弹框
     */
    private void showDeleteCarDialog() {
        if (getActivity() == null) {
            return;
        }
        CommonDialog dialog = new CommonDialog(getActivity(), 0, new CommonDialog.BackCallback() {
            @Override
            public void back(String sClickButton) {
                // Only the confirm button acts. When a pattern lock is set, the check screen is
                // opened instead of deleting directly.
                if (sClickButton.equals(CommonDialog.BUTTON_OK)) {
                    if (getActivity() == null) {
                        return;
                    }
                    // An empty stored pattern means no lock, so deletion is requested straight
                    // away.
                    if (UserSessionHelper.getPatternLock().length() > 0) {
                        CheckPatternLockActivity.startFromDefault(getActivity());
                    } else {
                        viewModel.deleteCar();
                    }
                }

            }
        });
        dialog.setContentText(getString(R.string.delete_car_instructions));
        dialog.setConfirmText(getString(R.string.delete_car));
        dialog.setCancelText(getString(R.string.cancel));
        dialog.show();

    }

    /**
     * 显示选盘
     */
    private void showTimePicker() {

        new TimePickerBuilder(getActivity(), (date, v1) -> {
            //选中回调
            selectDataSucceed(date);
        })
                .build()
                .show();
    }

    /**
     * 选择时间成功回调
     */
    private void selectDataSucceed(Date date) {
        // Formats the picked date as yyyy-MM-dd and keeps it in the view model. The dateSucceed
        // observer then reads getNewDate() to update the screen and the database.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", new Locale(Locale.getISOLanguages()[0]));
        viewModel.setNewDate(sdf.format(date));
        viewModel.modifyDate(viewModel.getNewDate());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Passes the binding the click handler that initData built.
        binding.setClickHandler(clickHandler);
        setInitData();
    }

    /**
     * 设置数据
     */
    private void setInitData() {
        // The car is bound even when it is null. The early return then leaves all the text fields
        // unset.
        binding.setCarEntity(viewModel.getCarEntity());
        if (viewModel.getCarEntity() == null) {
            return;
        }
        //判断车辆显示是我的车还是其它人分享的车
        boolean isMyCar = viewModel.getCarEntity().isOwner();
        binding.setSubtitle(getString(isMyCar ? R.string.mine_car : R.string.others_car));
        binding.setThirdText(getShownVen());
        binding.setPrimaryText(getShownVin());
        binding.setSecondaryText(TextUtils.isEmpty(viewModel.getCarEntity().getLicenseNo()) ? getString(R.string.to_be_added) : viewModel.getCarEntity().getLicenseNo());
        // An end date of zero or less counts as missing and shows the to-be-added text.
        binding.setTertiaryText(viewModel.getCarEntity().getEndDate() <= 0 ? getString(R.string.to_be_added) : DateUtils.formatTime(viewModel.getCarEntity().getEndDate()));
    }

}

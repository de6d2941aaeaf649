/*
 * Lets the user enter a licence plate through a custom SoftKeyBoard that types into a hidden
 * EditText. Each character is mirrored into one of eight single-character boxes. Arguments load
 * the car, the entry mode and any preset plate into the view model. In fill mode, save hands the
 * plate straight to the target fragment's onActivityResult and closes the screen. In modify mode
 * the view model submits the plate, and on success the plate is published through the shared
 * licence LiveData that CarDetailFragment observes. The new-energy toggle switches between seven-
 * and eight-character plates.
 */
package com.quariria.trialdrive.business.garage.ui.cardetail;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.quariria.ares.AnalyticsValue;
import com.quariria.library.impl.TextWatcherImpl;
import com.quariria.trialdrive.R;
import com.quariria.trialdrive.business.KeyValue;
import com.quariria.trialdrive.business.RequestCode;
import com.quariria.trialdrive.business.garage.ui.widget.SoftKeyBoard;
import com.quariria.trialdrive.business.garage.viewmodel.CarDetailViewModel;
import com.quariria.trialdrive.cache.GlobalLiveDataLiveData;
import com.quariria.trialdrive.common.ToastUtils;
import com.quariria.trialdrive.datasource.network.entity.CarEntity;
import com.quariria.trialdrive.databinding.LicenseBindingBase;
import com.quariria.trialdrive.base.OnIndexClickListener;
import com.quariria.trialdrive.base.fragment.BaseBindingFragment;
import com.quariria.trialdrive.push.BuryingPointUtils;

/**
 * 修改，添加车牌号
 */

public class ModifyLicenseFragment extends BaseBindingFragment<LicenseBindingBase, CarDetailViewModel> implements View
        .OnClickListener, OnIndexClickListener {
    public static String KEY_CAR = "KEY_CAR";

    /**
     * The entry mode decides how save delivers the plate and which title is shown.
     */
    public static int ENTER_FROM_FILL = 0;

    public static int ENTER_FROM_MODIFY = 1;

    public static String KEY_ENTER_FROM = "KEY_ENTER_FROM";
    public static String LICENSE = "license";
    public static String VIN = "vin";

    public static String TAG = "ModifyLicenseFragment";

    // is car new energy's type
    private int currentCarType =0; //0 normal; 1  new energy

    private SoftKeyBoard keyBoard;

    @Override
    protected void initData() {
        if (getArguments() == null){
            return;
        }
        Bundle bundle = getArguments();

        viewModel.setCarEntity((CarEntity) bundle.getParcelable(KEY_CAR));
        // Bundle.getInt returns 0 when the key is absent, so a missing mode means ENTER_FROM_FILL.
        viewModel.setEnterFrom(getArguments().getInt(KEY_ENTER_FROM));
        viewModel.setCarLicense(getArguments().getString(LICENSE));

    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_modify_license;
    }

    @Override
    protected void initViewModel() {
        viewModel = ViewModelProviders.of(this).get(CarDetailViewModel.class);

    }

    @Override
    protected void observeViewModel() {
        super.observeViewModel();
        if (getActivity() == null) {
            return;
        }
        //修改车牌成功
        viewModel.getLicenseSucceed().observe(getViewLifecycleOwner(), succeed -> {
            // The plate is read from the binding when the success arrives and is then broadcast,
            // which makes CarDetailFragment store it.
            if (succeed != null && succeed) {
                if (getActivity() == null) {
                    return;
                }
                GlobalLiveDataLiveData.getInstance().getLicenseIdLiveData().setValue(binding.getLicense());

                //返回上一层
                getActivity().onBackPressed();
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.setListener(this);
        binding.viewTitle.findViewById(R.id.txt_title_bar_right).setOnClickListener(this);
        //新能源车牌
        binding.txtLicenseType.setOnClickListener(this);
        setUpEditView();

        // The fill title is used only for ENTER_FROM_FILL, and every other mode shows the modify
        // title.
        binding.viewTitle.setTitleText(viewModel.getEnterFrom() == ENTER_FROM_FILL ? "车牌号" : "修改车牌号");

        if (viewModel.getCarLicense() != null) {
            // Resetting to 0 before SwitchLicense makes the toggle land on 1, so a preset
            // eight-character plate opens in new-energy mode with the eight-character limit.
            if (8 == viewModel.getCarLicense().length()) {
                currentCarType = 0;
                SwitchLicense();
            }
            binding.setLicense(viewModel.getCarLicense());
        }
        if (viewModel.getCarEntity() != null) {
            // This runs after the preset check, so the car's own licence overrides the preset
            // plate whenever a car is present.
            if (8 == viewModel.getCarEntity().getLicenseNo().length()) {
                currentCarType = 0;
                SwitchLicense();
            }
            binding.setLicense(viewModel.getCarEntity() == null ? "" : viewModel.getCarEntity().getLicenseNo());
        }
    }

    @Override
    public void onClick(int index) {
        switch (index) {
            case R.id.layout_license://点击呼起键盘
                keyBoard.showSoftKeyboard();
                break;
            case R.id.save_button://点击提交
                if (TextUtils.isEmpty(binding.getLicense())) {
                    ToastUtils.showToast(getString(R.string.empty_license));
                    return;
                }
                // The plate goes back with result code 0 and REQUEST_FILL_LICENSE. When no target
                // fragment is set, nothing is delivered and the screen stays open.
                if (viewModel.getEnterFrom() == ENTER_FROM_FILL) {
                    //输入车牌号, 通过接口回调返回

                    if (getTargetFragment() != null) {
                        Intent intent = new Intent();
                        intent.putExtra(KeyValue.KEY_LICENSE, binding.getLicense());
                        getTargetFragment().onActivityResult(RequestCode.REQUEST_FILL_LICENSE, 0, intent);
                        if (getActivity() != null) {
                            getActivity().onBackPressed();
                        }
                    }
                } else {//修改车牌号

                    viewModel.modifyLicense(binding.getLicense());
                }
                // The click is recorded only when a VIN is known. The car's VIN is used first, and
                // the VIN argument is the fallback.
                if (!TextUtils.isEmpty(getArguments().getString(VIN)) || viewModel.getCarEntity() != null)
                    BuryingPointUtils.addUserIdClickEvent(BuryingPointUtils
                            .Car_Detail_Modify_Car_Number_Click_Save, new AnalyticsValue().put(BuryingPointUtils.Vin,
                            viewModel.getCarEntity() == null ? getArguments().getString(VIN) : viewModel.getCarEntity().getVinNo()));
                break;
            case R.id.switch_btn://点击选择新能源车牌
                SwitchLicense();
                break;
        }

    }

    private void SwitchLicense() {
        // The text is cleared on every switch, so leftover characters never exceed the new limit.
        // Seven characters with the eighth box hidden is the standard plate, and eight characters
        // with the box shown is the new-energy plate.
        if (currentCarType == 1) {
            currentCarType = 0;
            binding.edtLicense.setFilters(new InputFilter[]{new InputFilter.LengthFilter(7)});
            binding.txtLicense7.setVisibility(View.GONE);
            binding.edtLicense.setText("");
            binding.setNewEnergy(false);
        } else {
            currentCarType = 1;
            binding.edtLicense.setText("");
            binding.edtLicense.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
            binding.txtLicense7.setVisibility(View.VISIBLE);
            binding.setNewEnergy(true);
        }

    }

    private void setLicense(String license) {
        TextView[] tvList = {binding.txtLicense0, binding.txtLicense1, binding.txtLicense2, binding.txtLicense3
                , binding.txtLicense4, binding.txtLicense5, binding.txtLicense6, binding.txtLicense7};
        for (int i = 0, length = tvList.length; i < length; i++) {
            tvList[i].setText("");
        }
        // Each character fills the box at the same index. This depends on the text being at most
        // eight characters, which the edit field's length filters keep to.
        for (int i = 0; i < license.length(); i++) {
            tvList[i].setText(String.valueOf(license.charAt(i)));
        }

    }

    /**
     * 编辑车牌信息
     */
    private void setUpEditView() {
        // The edit field keeps focus but draws its text, hint and cursor transparent, so the user
        // sees the plate only in the boxes.
        binding.edtLicense.setFocusable(true);
        binding.edtLicense.setFocusableInTouchMode(true);
        binding.edtLicense.requestFocus();
        //设置最大字符
        binding.edtLicense.setFilters(new InputFilter[]{new InputFilter.LengthFilter(7)});
        //单行显示
        binding.edtLicense.setLines(1);
        binding.edtLicense.setSingleLine(true);
        //设置透明文字
        binding.edtLicense.setTextColor(Color.TRANSPARENT);
        //设置透明Hint
        binding.edtLicense.setHintTextColor(Color.TRANSPARENT);
        //隐藏光标
        binding.edtLicense.setCursorVisible(false);

        binding.edtLicense.setFocusable(true);
        binding.edtLicense.setFocusableInTouchMode(true);


        //文字改变回调
        binding.edtLicense.addTextChangedListener(new TextWatcherImpl() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Redraws the boxes on every edit and moves the selection to the end, so new keys
                // always append.
                setLicense(charSequence.toString());
                binding.edtLicense.setSelection(charSequence.length());
            }
        });
        // The custom keyboard is attached to the hidden field and shown at once, so input comes
        // from it.
        keyBoard = new SoftKeyBoard(getActivity());
        //绑定键盘
        keyBoard.attachTo(binding.edtLicense, true);
        keyBoard.showSoftKeyboard();

        binding.saveButton.setEnabled(false);
    }


}

/*
 * Shows one licence entry as a recycler card with the licence number, the owner's masked phone
 * number and a selected or unselected style, fed through IViewData.update. The card layout is
 * inflated on the first update with valid data, not in the constructors.
 */
package com.quariria.trialdrive.business.garage.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;

import com.quariria.library.recycler.IViewData;
import com.quariria.trialdrive.R;
import com.quariria.trialdrive.common.AppUtils;
import com.quariria.trialdrive.common.ToastUtils;
import com.quariria.trialdrive.databinding.ImageTitleBinding;
import com.quariria.trialdrive.datasource.network.entity.LicenseEntity;

import java.util.Objects;

public class CarItemView extends FrameLayout implements IViewData<LicenseEntity> {

    /**
     * Null until the first update with valid data inflates the layout.
     */
    ImageTitleBinding binding;


    public CarItemView(Context context) {
        super(context);
    }

    public CarItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CarItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) Objects.requireNonNull(getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        binding = DataBindingUtil.inflate(inflater, R.layout.view_car_info_card, this, true);

    }


    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        super.setOnClickListener(listener);
    }

    @Override
    public void update(LicenseEntity data) {
        // Data without an owner mobile number shows a toast and returns before any inflation or
        // binding, so the view keeps whatever it showed before.
        if (data == null || TextUtils.isEmpty(data.getOwnerMobileNo())) {
            ToastUtils.showCenterToast("没有找到车辆");
            return;
        }

        if (binding == null) {
            initView();
        }

        binding.setTitle(data.getLicenseNo());
        // The masked number is followed by a fixed model text.
        binding.setSubtitle(AppUtils.maskPhoneNumber(data.getOwnerMobileNo()) + "的示例汽车X1");
        // Selection switches the background, the binding's visible flag and both text colours
        // together, so each branch sets all four to avoid keeping the other style's values.
        if (data.isSelect()) {
            binding.container.setBackgroundResource(R.drawable.big_green_round_rect);
            binding.setVisible(true);
            binding.titleView.setTextColor(getResources().getColor(R.color.color_56ccd0));
            binding.subtitleView.setTextColor(getResources().getColor(R.color.color_56ccd0));
        } else {
            binding.container.setBackgroundResource(R.drawable.bg_white_big_round_rect);
            binding.setVisible(false);
            binding.titleView.setTextColor(getResources().getColor(R.color.black));
            binding.subtitleView.setTextColor(getResources().getColor(R.color.black));
        }


    }
}

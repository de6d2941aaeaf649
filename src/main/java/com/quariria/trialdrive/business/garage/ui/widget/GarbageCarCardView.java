/*
 * Shows one garage car as a card and picks its label, editability and image from ownership,
 * activation state and key status. update binds the car, marks the card selected when its VIN
 * matches the cached current VIN, then runs updateLabel, which reads everything back from the
 * binding. Owners see labels about activation, and other users see download and key-state labels
 * for key statuses 1 to 6. Every label is set through setLabelTextStatus, which also makes the
 * label visible.
 */
package com.quariria.trialdrive.business.garage.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.databinding.DataBindingUtil;

import com.quariria.library.recycler.IViewData;
import com.quariria.trialdrive.R;
import com.quariria.trialdrive.databinding.CarCardBinding;
import com.quariria.trialdrive.datasource.memory.CarCache;
import com.quariria.trialdrive.datasource.network.entity.CarEntity;

import java.util.Date;

public class GarbageCarCardView extends FrameLayout implements IViewData<CarEntity> {

    /**
     * Stays null if no inflater service is available, and then update does nothing.
     */
    private CarCardBinding binding;

    public GarbageCarCardView(Context context) {
        this(context, null);
    }

    public GarbageCarCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GarbageCarCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every constructor reaches this one, so the layout is inflated once, at construction.
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.view_car_card, this, true);
        }
    }

    @Override
    public void update(CarEntity data) {
        if (binding == null || data == null) {
            return;
        }

        binding.setCar(data);
        // The card is selected only when the VIN equals the cached one; the car's VIN is the
        // receiver of equals, so it must not be null.
        binding.setSelected(data.getVinNo().equals(CarCache.getInstance().getVin()));
        updateLabel();


    }

    private void updateLabel() {

        // Stops when no car has been bound yet.
        if (binding.getCar() == null) {
            return;
        }

        // Every owner path sets the card_car_01 image and returns inside this branch, so the block
        // below runs only for cars the user does not own.
        if (binding.getCar().isOwner()) {
            // Activated cars are labelled by key status; any other car status shows the activation
            // label.
            if (CarEntity.Actived.equals(binding.getCar().getStatus())) {
                // With no key status, the label is hidden and the card is read-only.
                if (binding.getCar().getKeyStatus() == null) {
                    binding.setEditable(false);
                    binding.carNameView.setVisibility(View.GONE);
                    binding.carImage.setImageResource(R.drawable.card_car_01);
                    return;
                }
                // The key status is parsed as a number here. For example, 2 gives the activated
                // label and makes the card editable, the only editable case for owners.
                int status = Integer.valueOf(binding.getCar().getKeyStatus());
                if (status == 1) {//激活钥匙
                    binding.setEditable(false);
                    binding.carNameView.setVisibility(View.VISIBLE);
                    setLabelTextStatus("激活钥匙", R.drawable.bg_round_theme, Color.WHITE);
                    binding.carImage.setImageResource(R.drawable.card_car_01);
                } else if (status == 2) {//已激活
                    binding.setEditable(true);
                    setLabelTextStatus("已激活", R.drawable.bg_round_rect_color_d9dde2, Color.WHITE);
                    binding.carNameView.setVisibility(View.VISIBLE);
                    binding.carImage.setImageResource(R.drawable.card_car_01);
                } else if (status == 5) {//已冻结
                    binding.setEditable(false);
                    binding.carNameView.setVisibility(View.VISIBLE);
                    setLabelTextStatus("已冻结", R.drawable.bg_round_rect_color_d9dde2, Color.WHITE);
                    binding.carImage.setImageResource(R.drawable.card_car_01);
                } else {
                    binding.setEditable(false);
                    binding.carNameView.setVisibility(View.GONE);
                    binding.carImage.setImageResource(R.drawable.card_car_01);
                }
            } else {//未激活的车辆
                // An inactive car gets the same label, background and read-only state as key
                // status 1.
                binding.setEditable(false);
                binding.carNameView.setVisibility(View.VISIBLE);
                setLabelTextStatus("激活钥匙", R.drawable.bg_round_theme, Color.WHITE);
                binding.carImage.setImageResource(R.drawable.card_car_01);
            }

            return;
        }

        {
            // A null or non-numeric key status is treated as an unknown status. The label is
            // shown by setLabelTextStatus. Statuses outside 1 to 6 change nothing on the card.
            int status;
            try {
                status = Integer.parseInt(binding.getCar().getKeyStatus());
            } catch (NumberFormatException e) {
                status = 0;
            }
            // Only status 2 makes the card editable. Status 1 uses the theme background and
            // statuses 2 to 6 the grey one.
            if (status == 1) {
                binding.setEditable(false);
                setLabelTextStatus("下载钥匙", R.drawable.bg_round_theme, Color.WHITE);
                binding.carImage.setImageResource(R.drawable.card_car_01);
            } else if (status == 2) {
                binding.carImage.setImageResource(R.drawable.card_car_01);
                binding.setEditable(true);
                setLabelTextStatus("已下载", R.drawable.bg_round_rect_color_d9dde2, Color.WHITE);
            } else if (status == 3) {
                binding.setEditable(false);
                setLabelTextStatus("已撤销", R.drawable.bg_round_rect_color_d9dde2, Color.WHITE);
                binding.carImage.setImageResource(R.drawable.card_car_01);
            } else if (status == 4) {
                binding.setEditable(false);
                setLabelTextStatus("已过期", R.drawable.bg_round_rect_color_d9dde2, Color.WHITE);
                binding.carImage.setImageResource(R.drawable.card_car_01);
            } else if (status == 5) {
                binding.setEditable(false);
                setLabelTextStatus("已冻结", R.drawable.bg_round_rect_color_d9dde2, Color.WHITE);
                binding.carImage.setImageResource(R.drawable.card_car_01);
            } else if (status == 6) {
                binding.setEditable(false);
                setLabelTextStatus("已失效", R.drawable.bg_round_rect_color_d9dde2, Color.WHITE);
                binding.carImage.setImageResource(R.drawable.card_car_01);
            }
        }
    }

    private boolean checkStartTimeAfterNow(long startTime) {
        Date start = new Date(startTime);
        Date now = new Date();
        return start.after(now);


    }


    /**
     * Sets text, background and color, and makes the label visible.
     */
    private void setLabelTextStatus(String labelText, @DrawableRes int labelBackground, @ColorInt int fontColor) {
        binding.carNameView.setVisibility(View.VISIBLE);
        binding.carNameView.setText(labelText);
        binding.carNameView.setBackgroundResource(labelBackground);
        binding.carNameView.setTextColor(fontColor);
    }


    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        super.setOnClickListener(listener);
        // The listener also goes on the card view and the label, so taps on those children reach
        // it even when a child takes the click itself instead of the frame.
        binding.cardView.setOnClickListener(listener);
        binding.carNameView.setOnClickListener(listener);
    }


}

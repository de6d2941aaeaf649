/*
 * Label with an image beside it, built from the view_text_image data-binding layout after the
 * text, the icon and a clickOnIcon flag are read from attributes. The overridden
 * setOnClickListener uses that flag to attach a listener either to the icon alone or to the whole
 * view. bindRightImgSrc and setRightImgSrc replace the icon after construction.
 */
package com.quariria.trialdrive.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;

import com.quariria.trialdrive.R;
import com.quariria.trialdrive.Styleable;
import com.quariria.trialdrive.databinding.IconLabelBinding;

/**
 * TextView 在右边再添加一个ImageView
 *
 */
public class TextImageView extends LinearLayout {
    private String text;
    private Drawable icon = null;
    private IconLabelBinding binding;
    /**
     * Defaults to false; when true, listeners passed to setOnClickListener go to the icon instead
     * of this view.
     */
    private boolean clickOnIcon;

    public TextImageView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    private void readAttributes(Context context, AttributeSet attributeSet) {
        TypedArray array = context.obtainStyledAttributes(attributeSet,
                Styleable.TextImageView);
        if (null != array) {
            text = array.getString(0);
            clickOnIcon = array.getBoolean(1, false);
            icon = array.getDrawable(2);
        }
        if (null != array) {
            array.recycle();
        }
    }

    public TextImageView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        readAttributes(context, attributeSet);
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // Without an inflater the method returns before creating the binding, so binding stays
        // null.
        if (inflater == null) {
            return;
        }
        binding = DataBindingUtil.inflate(inflater, R.layout.view_text_image, this, true);
        // Empty text and a null icon leave the layout's own values in place.
        if (!TextUtils.isEmpty(text)) {
            binding.labelView.setText(text);
        }
        if (icon != null) {
            binding.iconView.setImageDrawable(icon);
        }
    }

    public static void bindRightImgSrc(TextImageView view, Drawable imgSrc) {
        view.setRightImgSrc(imgSrc);
    }

    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        if (clickOnIcon) {
            binding.iconView.setOnClickListener(onClickListener);
        } else {
            super.setOnClickListener(onClickListener);
        }
    }

    /**
     * A null drawable clears the icon, as ImageView.setImageDrawable does.
     */
    public void setRightImgSrc(Drawable imgSrc) {
        binding.iconView.setImageDrawable(imgSrc);
    }
}

/*
 * Two-state button that swaps its title, title color, icon and background between an active set
 * and an inactive set read from attributes. The constructor reads attributes, inflates
 * view_control_button, and then calls refreshState, which needs the views found in initView.
 * setStatusLock changes the state and reapplies it, and getStatus reports the current state.
 */
package com.quariria.trialdrive.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.quariria.trialdrive.R;
import com.quariria.trialdrive.Styleable;

/**
 * 控制按钮，按状态切换文字、图标和背景
 *

 */
public class ControlButton extends FrameLayout {

    private ImageView iconView;

    private TextView titleView;

    private String activeTitle;
    private String inactiveTitle;

    private int activeIcon;
    private int inactiveIcon;

    private int activeBackground;
    private int inactiveBackground;
    /**
     * Initial state comes from attribute 3 and defaults to false; true selects the active set.
     */
    private boolean status;

    public ControlButton(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    private void readAttributes(Context context, AttributeSet attributeSet) {
        TypedArray array = context.obtainStyledAttributes(attributeSet,
                Styleable.ControlButton);
        if (null != array) {
            activeTitle = array.getString(2);
            inactiveTitle = array.getString(6);
            activeIcon = array.getResourceId(1, 0);
            inactiveIcon = array.getResourceId(5, 0);
            activeBackground = array.getResourceId(0, 0);
            inactiveBackground = array.getResourceId(4, 0);
            status = array.getBoolean(3, false);
        }
        if (null != array) {
            array.recycle();
        }
    }

    public ControlButton(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        readAttributes(context, attributeSet);
        initView();
        refreshState();
    }

    private void initView() {
        inflate(getContext(), R.layout.view_control_button, this);
        iconView = (ImageView) findViewById(R.id.img_control_btn);
        titleView = (TextView) findViewById(R.id.txt_control_name);
    }

    private void refreshState() {
        // Each pair is applied only when both of its values are present. If either title is empty,
        // or either resource id is 0, that part keeps whatever the layout set. For example, with
        // both icons set but one background missing, only the icon changes.
        if (!TextUtils.isEmpty(activeTitle) && !TextUtils.isEmpty(inactiveTitle)) {
            String title = status ? activeTitle : inactiveTitle;
            titleView.setText(title);
            // The text color is fixed for each state and is not read from attributes.
            titleView.setTextColor(Color.parseColor(status ? "#ffffff" : "#767686"));
        }
        if (activeIcon != 0 && inactiveIcon != 0) {
            int iconId = status ? activeIcon : inactiveIcon;
            iconView.setImageResource(iconId);
        }
        if (activeBackground != 0 && inactiveBackground != 0) {
            int resId = status ? activeBackground : inactiveBackground;
            setBackgroundResource(resId);
        }
    }

    public boolean getStatus() {
        return status;
    }

    public void setStatusLock(boolean statusOfLock) {
        this.status = statusOfLock;
        refreshState();
    }
}

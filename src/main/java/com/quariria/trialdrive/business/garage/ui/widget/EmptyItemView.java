/*
 * Hosts the shared-key blank layout in a frame and passes click listeners on to its name view and
 * root layout. Its private helpers turn a SharedSecureKey into display values: a date range, a
 * button text that depends on ownership, and a state label taken from the status code.
 */
package com.quariria.trialdrive.business.garage.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;

import com.quariria.common.utils.TimeUtils;
import com.quariria.trialdrive.R;
import com.quariria.trialdrive.databinding.AbstractProfileBinding;
import com.quariria.trialdrive.datasource.network.entity.SharedSecureKey;
import com.quariria.trialdrive.lock.UserSessionHelper;

import java.util.Objects;

public class EmptyItemView extends FrameLayout {

    AbstractProfileBinding binding;


    /**
     * Both shorter constructors chain to the three-argument one, so every construction path
     * inflates the layout.
     */
    public EmptyItemView(Context context) {
        this(context, null);
    }

    public EmptyItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    private void initView() {
        LayoutInflater inflater = (LayoutInflater) Objects.requireNonNull(getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        // With attachToRoot set to true, the inflated layout becomes this frame's child.
        binding = DataBindingUtil.inflate(inflater, R.layout.view_shared_blank, this, true);

    }

    /**
     * Joins the formatted start and end dates with a fixed separator into one range string.
     */
    private String getTime(SharedSecureKey data) {
        String tid = TimeUtils.formatDate(data.getStartTimestamp());
        tid = tid.concat(" 至 ").concat(TimeUtils.formatDate(data.getEndTimestamp()));
        return tid;
    }

    private String getBtnText(SharedSecureKey data) {
        if (isOwner(data)) {
            if (getKeyState(data) == 2 || getKeyState(data) == 4) {
                return getContext().getString(R.string.cancel_shared);
            }
        } else {
            if (data.getStatus() == 2) {
                return "下载";
            } else if (data.getStatus() == 4) {
            }
        }
        return "";
    }

    private boolean isOwner(SharedSecureKey data) {
        // Compares with equals on the session user id, so a key with a null owner id gives false.
        return UserSessionHelper.getUserId().equals(data.getOwnerUserId());
    }

    /**
     * Starts with the not-found text, which remains for any status that getKeyState maps to 0,
     * such as 1 or 3.
     */
    private String getLabelText(SharedSecureKey data) {
        String state = "钥匙不存在";
        switch (getKeyState(data)) {
            case 2:
                state = "未使用";
                break;
            case 4:
                state = "使用中";
                break;
            case 8:
                state = "已撤销";
                break;
            case 16:
                state = "已过期";
                break;
            case 32:
                state = "已冻结";
                break;
            case 64:
                state = "已失效";
                break;
        }
        return state;
    }

    // maps the raw status to a known state, 0 when unknown
    private int getKeyState(SharedSecureKey data) {
        // For example, a status of 3 falls through every test and returns 0, while 16 returns 16.
        int status = 0;
        if (data.getStatus() == 2) {
            status = 2;
        } else if (data.getStatus() == 4) {
            status = 4;
        } else if (data.getStatus() == 8) {
            status = 8;
        } else if (data.getStatus() == 16) {
            status = 16;
        } else if (data.getStatus() == 32) {
            status = 32;
        } else if (data.getStatus() == 64) {
            status = 64;
        }
        return status;
    }


    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        // Setting the same listener on the inner views means a tap is handled alike, whether it
        // lands on the frame or on a child that takes clicks itself.
        super.setOnClickListener(listener);
        binding.nameView.setOnClickListener(listener);
        binding.rootLayout.setOnClickListener(listener);


    }

}

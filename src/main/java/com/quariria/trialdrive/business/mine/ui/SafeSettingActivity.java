/*
 * Security settings screen. It binds the layout and marks the gesture-lock row as set or pending
 * from the stored pattern lock. Row clicks open the password reset screen, with an entry flag that
 * picks which of its two flows runs.
 */
package com.quariria.trialdrive.business.mine.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.quariria.trialdrive.R;
import com.quariria.trialdrive.base.OnIndexClickListener;
import com.quariria.trialdrive.base.activity.BaseActivity;
import com.quariria.trialdrive.business.user.info.ui.patternlock.ReSetPasswordActivity;
import com.quariria.trialdrive.databinding.SafeSettingBinding;
import com.quariria.trialdrive.lock.UserSessionHelper;

/**
 * description: 安全设置
 */

public class SafeSettingActivity extends BaseActivity implements OnIndexClickListener {
    /**
     * Assigned in onCreate before initView runs; initView and onActivityResult both write through
     * it, so neither may run before the layout is bound.
     */
    SafeSettingBinding binding;

    public static void startSafeSettingActivity(Context context) {
        Intent intent = new Intent(context, SafeSettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_safe_setting);
        initView();
    }

    private void initView() {
        binding.setClickListener(this);
        // An empty stored pattern lock means none is set, so the status shows 待设置 (to be set) and
        // the row reads 手势密码. Any non-empty value blanks the status and offers 重置手势密码 (reset)
        // instead.
        binding.setStatusText(UserSessionHelper.getPatternLock().length() > 0 ? "" :
                "待设置");
        binding.patternLockRow.setLeftText(UserSessionHelper.getPatternLock().length() > 0 ?
                "重置手势密码" : "手势密码");
    }

    @Override
    public void onClick(int viewId) {
        // Both rows open the same reset screen and differ only in the entry constant; any other
        // view id is ignored.
        switch (viewId) {
            case R.id.txt_login_password:
                ReSetPasswordActivity.startReSetPasswordActivity(this, ReSetPasswordActivity
                        .ENTER_FROM_RESET_PASS_WORD);
                break;
            case R.id.txt_pattern_lock:
                ReSetPasswordActivity.startReSetPasswordActivity(this, ReSetPasswordActivity
                        .ENTER_FROM_RESET_LOCK);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 100 clears the pending status; the row label set in
        // initView is left as it was.
        if (resultCode == RESULT_OK && requestCode == 100) {
            binding.setStatusText("");
        }
    }
}

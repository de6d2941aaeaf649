/*
 * Asks the user to redraw their stored gesture pattern and returns RESULT_OK to the caller on a
 * match. Callers start it for a result through one of three static starters, which differ only in
 * the enter-from extra. processEnterFrom reads that extra to set up the title bar. Each drawn
 * pattern is turned into a digit string and compared with UserSessionHelper.getPatternLock(). The
 * forget link starts the password-reset flow for a lock reset.
 */
package com.quariria.trialdrive.business.user.info.ui.patternlock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.github.ihsg.patternlocker.PatternLockerView;
import com.github.ihsg.patternlocker.OnPatternChangeListener;
import com.quariria.trialdrive.R;
import com.quariria.trialdrive.base.OnIndexClickListener;
import com.quariria.trialdrive.base.activity.BaseActivity;
import com.quariria.trialdrive.business.login.ui.LoginActivity;
import com.quariria.trialdrive.databinding.PatternLockBinding;
import com.quariria.trialdrive.lock.UserSessionHelper;

import java.util.List;

public class CheckPatternLockActivity extends BaseActivity implements OnIndexClickListener {

    /**
     * All three starters use this request code, so callers match it in onActivityResult.
     */
    public static int REQUEST_CHECK_PATTERN = 12289;

    public static int ENTER_FROM_DEFAULT = 0;
    /**
     * The enter-from values are 0, 1 and 2 in declaration order; 0 is also what a missing extra
     * reads as.
     */
    public static int ENTER_FROM_SPLASH = ENTER_FROM_DEFAULT + 1;
    public static int ENTER_FROM_MODIFY_MOBILE = ENTER_FROM_SPLASH + 1;
    public static String KEY_ENTER_FROM = "KEY_ENTER_FROM";
    PatternLockBinding binding;

    public static void startFromDefault(Context context) {
        // The context must be an Activity, because the starter casts it to call
        // startActivityForResult.
        Intent intent = new Intent(context, CheckPatternLockActivity.class);
        intent.putExtra(KEY_ENTER_FROM, ENTER_FROM_DEFAULT);
        ((Activity) context).startActivityForResult(intent, REQUEST_CHECK_PATTERN);
    }

    public static void startFromSplash(Context context) {
        Intent intent = new Intent(context, CheckPatternLockActivity.class);
        intent.putExtra(KEY_ENTER_FROM, ENTER_FROM_SPLASH);
        ((Activity) context).startActivityForResult(intent, REQUEST_CHECK_PATTERN);
    }

    public static void startFromModifyMobile(Context context) {
        Intent intent = new Intent(context, CheckPatternLockActivity.class);
        intent.putExtra(KEY_ENTER_FROM, ENTER_FROM_MODIFY_MOBILE);
        ((Activity) context).startActivityForResult(intent, REQUEST_CHECK_PATTERN);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_check_pattern_lock);
        binding.setViewModel(this);
        addPattenChangeListener();
        processEnterFrom();
    }

    private void addPattenChangeListener() {
        binding.patternLocker.setOnPatternChangedListener(new OnPatternChangeListener() {
            @Override
            public void onStart(PatternLockerView patternLockerView) {

            }

            @Override
            public void onChange(PatternLockerView patternLockerView, List<Integer> list) {

            }

            @Override
            public void onComplete(PatternLockerView patternLockerView, List<Integer> list) {
                // A pattern with fewer than six cells is marked as an error without being
                // compared.
                if (list.size() < 6) {
                    // 至少输入六位
                    patternLockerView.updateStatus(true);
                    binding.setInputText(getString(R.string.lock_min_six));
                } else {
                    String lockPword = "";
                    // Cell indices are appended in drawing order, for example cells 0,1,2,5,8,7
                    // give "012587". ReSetLockAgainFragment saves patterns built the same way.
                    for (int i : list
                    ) {
                        lockPword = lockPword.concat(String.valueOf(i));
                    }
                    // A mismatch changes only the hint text; unlike the too-short case, the locker
                    // view's error status is not set.
                    if (!lockPword.equals(UserSessionHelper.getPatternLock())) {
                        binding.setInputText("手势密码错误");
                    } else {
                        // The caller receives RESULT_OK under REQUEST_CHECK_PATTERN.
                        setResult(RESULT_OK);
                        finish();
                    }
                }
            }

            @Override
            public void onClear(PatternLockerView patternLockerView) {
                // Clearing the drawing also clears any warning text.
                binding.setInputText("");
            }
        });

    }


    @Override
    public void onClick(int id) {
        if (id == R.id.txt_forget) {
            // Passes ENTER_FROM_RESET_LOCK, the same constant that CheckLoginMobileFragment checks
            // before choosing ReSetLockFragment.
            ReSetPasswordActivity.startReSetPasswordActivity(this, ReSetPasswordActivity.ENTER_FROM_RESET_LOCK);
        }
    }

    private void processEnterFrom() {
        if (getIntent() == null) {
            return;
        }
        // A missing extra reads as 0, which is the default entry.
        int enterfrom = getIntent().getIntExtra(KEY_ENTER_FROM, 0);
        if (enterfrom == ENTER_FROM_SPLASH) {
            binding.titleBar.setBackImg(R.drawable.icon_close);
            // When started from the splash screen, the title-bar icon opens login with the task
            // cleared instead of going back; every other entry only gets a title.
            binding.titleBar.getBackImg().setOnClickListener(v -> LoginActivity.startLoginClearTask(CheckPatternLockActivity.this));
        } else {
            binding.titleBar.setTitleText("验证手势密码");
        }
    }
}

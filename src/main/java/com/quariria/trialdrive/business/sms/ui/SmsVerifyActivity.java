/*
 * Confirms an account deletion with an SMS code. onCreate binds the layout and view model,
 * initData reads the SMS type from the launching intent and wires the observers, and initViews
 * shows the masked mobile and starts the resend countdown. Tapping send requests a new code, and a
 * successful send restarts the countdown. Tapping submit checks the entered code; a passing check
 * triggers account deletion, and a successful deletion returns RESULT_OK to the caller and closes
 * the screen. Cover progress dialogs follow the view model's loading flag.
 */
package com.quariria.trialdrive.business.sms.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.quariria.library.widget.corverloading.NetDialogFragment;
import com.quariria.trialdrive.R;
import com.quariria.trialdrive.base.OnIndexClickListener;
import com.quariria.trialdrive.base.activity.BaseActivity;
import com.quariria.trialdrive.business.KeyValue;
import com.quariria.trialdrive.business.sms.viewmodel.SmsVerifyViewModel;
import com.quariria.trialdrive.common.CaptchaDialogFragment;
import com.quariria.trialdrive.common.PhoneUtils;
import com.quariria.trialdrive.common.SmsCountdown;
import com.quariria.trialdrive.databinding.AbstractSmsVerifyBinding;
import com.quariria.trialdrive.lock.UserSessionHelper;

public class SmsVerifyActivity extends BaseActivity implements OnIndexClickListener {

    /**
     * Countdown helper shared by initViews, the send-result observer and onDestroy, which disposes
     * its running subscription.
     */
    private SmsCountdown smsCodeManager;

    private SmsVerifyViewModel viewModel;

    private AbstractSmsVerifyBinding binding;

    /**
     * Must run after initData, because smsCodeManager is created there and dereferenced here; the
     * countdown starts at once, before any send from this screen.
     */
    private void initViews() {
        binding.setClickHandler(this);

        binding.setTip(getString(R.string.login_send_sms_to_mobile,
            PhoneUtils.maskPhone(UserSessionHelper.getMobile())));

        smsCodeManager.startCountdown(binding.sendSmsView);
    }

    private NetDialogFragment dialogFragment;


    /**
     * 进入本页面
     */
    public static void startSelf(Context context, int smsType, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(context, SmsVerifyActivity.class);
        intent.putExtra(KeyValue.KEY_SMS_TYPE, smsType);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    protected void initData() {
        Intent intent = getIntent();

        if (intent != null) {
            // A missing extra falls back to -1, which the view model then sends as the type string
            // "-1".
            viewModel.setSmsType(intent.getIntExtra(KeyValue.KEY_SMS_TYPE, -1));
        }

        smsCodeManager = new SmsCountdown();

        observeViewModel();
    }

    protected void observeViewModel() {
        viewModel.getCoverLoading().observe(this, isLoading -> {
            if (isLoading != null && isLoading) {
                showCoverProgress();
            } else {
                removeCoverProgress();
            }
        });
        // Only a true result records the send and restarts the countdown; false or null leaves the
        // send view unchanged.
        viewModel.getSendSmsResult().observe(this, result -> {
            if (result != null && result) {
                smsCodeManager.recordSmsSent();

                smsCodeManager.startCountdown(binding.sendSmsView);
            }
        });

        // A passing code check chains straight into the deletion request, and the deletion
        // observer below then closes the screen.
        viewModel.getCheckSmsResult().observe(this, checkSmsResult -> {
            if (checkSmsResult != null && checkSmsResult) {
                viewModel.accountDel();
            }
        });
        viewModel.getCheckImageCaptcha().observe(this, isShow -> {
            if (isShow != null && isShow) {
                CaptchaDialogFragment.showCaptchaDialog(this, UserSessionHelper.getMobile(), "5");
            }
        });
        viewModel
            .getAccountDelResult()
            .observe(this, accountDelResult -> {
                if (accountDelResult != null && accountDelResult) {
                    // The caller receives RESULT_OK under startSelf's requestCode only after
                    // deletion succeeds; no other path here sets a result.
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            });
    }

    @Override
    public void onClick(int id) {
        if (id == R.id.txt_send_sms) {
            viewModel.getSmsCode(UserSessionHelper.getMobile());
        } else if (id == R.id.txt_sms_verify_submit) {
            viewModel.checkSmsCode(UserSessionHelper.getMobile(), binding.getCode());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = (AbstractSmsVerifyBinding) DataBindingUtil.setContentView(this, R.layout.activity_sms_verify);

        viewModel = new ViewModelProvider(this).get(SmsVerifyViewModel.class);

        initData();

        initViews();
    }

    @Override
    public void onDestroy() {
        if (smsCodeManager != null && smsCodeManager.getDisposable() != null &&
            !smsCodeManager.getDisposable().isDisposed()) {
            // Stops a countdown subscription that is still running, so it is not left going after
            // the activity is gone.
            smsCodeManager.getDisposable().dispose();
        }
        super.onDestroy();
    }

    public void removeCoverProgress() {
        if (dialogFragment != null) {
            dialogFragment.dismiss();
        }
    }

    public void showCoverProgress() {
        // A dialog still shown is dismissed before dialogFragment is replaced, so only one is open.
        removeCoverProgress();
        dialogFragment = NetDialogFragment.getInstance(null);
        dialogFragment.show(getSupportFragmentManager(), "wait_dialog");
    }
}

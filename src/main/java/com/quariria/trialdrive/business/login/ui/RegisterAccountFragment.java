/*
 * Runs the registration step that verifies a phone number by SMS before a password is created. The
 * mobile number comes in through the arguments and is shown as the binding's subtitle, and the SMS
 * code is the binding's title. A click either requests a code or checks the entered code through
 * RegisterAccountViewModel. A successful send starts a 60-second countdown on the send button. A
 * successful check opens CreatePwdFragment with the number and the code. The countdown's
 * Disposable is kept in a field so onDestroy can stop it.
 */
package com.quariria.trialdrive.business.login.ui;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.quariria.library.impl.BaseObserver;
import com.quariria.library.utils.FragmentOps;
import com.quariria.trialdrive.R;
import com.quariria.trialdrive.base.fragment.BaseBindingFragment;
import com.quariria.trialdrive.business.dialog.ui.ImageCaptchaDialog;
import com.quariria.trialdrive.business.login.viewmodel.RegisterAccountViewModel;
import com.quariria.trialdrive.datasource.network.request.CheckSmsCodeRequest;
import com.quariria.trialdrive.databinding.TwoTextBinding;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

public class RegisterAccountFragment extends BaseBindingFragment<TwoTextBinding, RegisterAccountViewModel>
    implements View.OnClickListener {

    public static String TAG = "RegisterAccountFragment";

    /**
     * Argument key whose value initData copies into mobile.
     */
    public static String KEY_MOBILE = "KEY_MOBILE";

    private Disposable disposable;
    /**
     * Stays empty when the fragment has no arguments.
     */
    private String mobile = "";

    @Override
    protected int getLayoutId() {
        return R.layout.frag_register;
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            mobile = getArguments().getString(KEY_MOBILE);
        }
    }

    @Override
    protected void initViewModel() {
        viewModel = ViewModelProviders.of(this).get(RegisterAccountViewModel.class);
    }

    @Override
    protected void observeViewModel() {
        super.observeViewModel();
        // Each success emission starts a new countdown and replaces the stored Disposable.
        viewModel.getSmsSucceed().observe(this, value -> timeDown());
        viewModel.getCheckSucceed().observe(this, aBoolean -> startCreatePwdFragment());

        viewModel.getCheckImageCaptcha().observe(this, aBoolean -> {
            // The LiveData value can be null, so only an explicit true opens the captcha dialog,
            // which gets the current mobile and the REGISTER purpose.
            if (aBoolean != null && aBoolean) {
                //展示输入图形验证码对话框
                ImageCaptchaDialog
                    .showCaptchaDialog(getActivity(), binding.getSubtitle(), CheckSmsCodeRequest.REGISTER);
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.txt_register_next) {
            // The subtitle holds the mobile number and the title holds the SMS code the user
            // typed.
            viewModel.checkSmsCode(binding.getSubtitle(), binding.getTitle());
        } else if (view.getId() == R.id.txt_send_sms) {
            viewModel.getSmsCode(binding.getSubtitle());
        }
    }

    private void timeDown() {
        // interval starts at once and take(61) emits 0 through 60, so the label counts 60 down to
        // 0 and then completes; the views are updated only after observeOn moves delivery to the
        // main thread.
        Observable.interval(0, 1, TimeUnit.SECONDS).take(61).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(new BaseObserver<Long>() {
                @Override
                public void onComplete() {
                    super.onComplete();
                    // The button is enabled again only when the subtitle has exactly 11
                    // characters, so a number that was edited to another length leaves it
                    // disabled.
                    binding.secondaryText.setEnabled(binding.getSubtitle().length() == 11);
                    binding.secondaryText.setText(getString(R.string.get_sms_code));
                }

                @Override
                public void onSubscribe(Disposable d) {
                    super.onSubscribe(d);
                    // Stored so onDestroy can stop the ticks once the view is gone.
                    disposable = d;
                }

                @Override
                public void onNext(Long aLong) {
                    super.onNext(aLong);
                    // For example, tick 0 shows 60 and tick 60 shows 0.
                    long second = 60 - aLong;
                    binding.secondaryText.setEnabled(false);
                    binding.secondaryText.setText(getString(R.string.time_down, second));
                }
            });
    }

    private void startCreatePwdFragment() {
        // Without an attached activity there is no fragment manager, so the step is skipped
        // silently.
        if (getActivity() != null) {
            Fragment fragment = new CreatePwdFragment();
            Bundle bundle = new Bundle();
            bundle.putString(CreatePwdFragment.KEY_MOBILE, binding.getSubtitle());
            bundle.putString(CreatePwdFragment.KEY_SMS_CODE, binding.getTitle());
            // The enter-from value is passed as 0.
            bundle.putInt(CreatePwdFragment.KEY_ENTER_FROM, 0);
            fragment.setArguments(bundle);
            FragmentOps.addFragment(getActivity().getSupportFragmentManager(), fragment, CreatePwdFragment.TAG);
        }
    }

    @Override
    public void onDestroy() {
        // The countdown is disposed before super.onDestroy, so no later tick writes to the binding
        // after teardown.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Pre-fills the number field with the mobile read in initData.
        binding.setSubtitle(mobile);
        binding.primaryText.setOnClickListener(this);
        binding.secondaryText.setOnClickListener(this);
        binding.primaryText.setOnClickListener(this);
    }
}

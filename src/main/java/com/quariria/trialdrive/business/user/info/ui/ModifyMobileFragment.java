/*
 * Second step of the mobile change: the user enters a new number, confirms it and types an SMS
 * code. The code is requested for the mobile stored in the session. When the change succeeds, the
 * confirmed number is saved in the session and the activity is finished; the global mobile
 * LiveData is not updated here. A captcha request opens the image-captcha dialog, and a successful
 * SMS request starts a 60-second countdown on the send button. Its Disposable is kept so onDestroy
 * can stop it.
 */
package com.quariria.trialdrive.business.user.info.ui;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.quariria.library.impl.BaseObserver;
import com.quariria.library.impl.TextWatcherImpl;
import com.quariria.trialdrive.R;
import com.quariria.trialdrive.base.fragment.BaseBindingFragment;
import com.quariria.trialdrive.business.dialog.ui.ImageCaptchaDialog;
import com.quariria.trialdrive.business.user.info.viewmodel.UserInfoViewModel;
import com.quariria.trialdrive.databinding.MobileInputBinding;
import com.quariria.trialdrive.datasource.network.request.CheckSmsCodeRequest;
import com.quariria.trialdrive.lock.UserSessionHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class ModifyMobileFragment extends BaseBindingFragment<MobileInputBinding, UserInfoViewModel> implements View.OnClickListener {

    public static String TAG = "ModifyMobileFragment";
    /**
     * Holds the latest countdown subscription, replaced on each timeDown call and disposed in
     * onDestroy.
     */
    private Disposable disposable;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_modify_mobile;
    }

    @Override
    protected void initViewModel() {
        viewModel = new ViewModelProvider(this).get(UserInfoViewModel.class);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void observeViewModel() {
        super.observeViewModel();
        viewModel.getSmsSucceed().observe(this, aBoolean -> {
            if (aBoolean != null && aBoolean) {
                timeDown();
            }
        });

        viewModel.getModifySucceed().observe(this, aBoolean -> {
            if (aBoolean != null && aBoolean) {
                // The confirmation field is the value saved, and finish closes the whole activity
                // rather than popping this fragment.
                UserSessionHelper.setMobile(binding.getConfirmPhoneNumber());
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });

        viewModel.getCheckImageCaptcha().observe(this, aBoolean -> {
            if (aBoolean != null && aBoolean) {
                // The captcha dialog is given the bound phone number together with the
                // MODIFY_PHONE request type.
                ImageCaptchaDialog.showCaptchaDialog(getActivity(),
                        binding.getPhoneNumber(), CheckSmsCodeRequest.MODIFY_PHONE);
            }
        });

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.txt_send_sms) {
            // The code is requested for the session's current mobile, not for the new number typed
            // here.
            viewModel.getSmsCode(UserSessionHelper.getMobile());
        } else if (v.getId() == R.id.txt_sure_modify) {
            // The three values go to the ViewModel as they are; this screen does not compare the
            // number with its confirmation.
            viewModel.modifyMobileNum(binding.getPhoneNumber(),
                    binding.getConfirmPhoneNumber(),
                    binding.getVerifyCode());
        }
    }

    @Override
    public void onDestroy() {
        // Disposing stops the interval so its callbacks never update the binding of a destroyed
        // fragment.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setDefaultViewData(); //设置一些默认的数据
        addTextWatcher();
        binding.submitButton.setOnClickListener(this);
        binding.sendCodeButton.setOnClickListener(this);

    }

    private void addTextWatcher() {
        binding.phoneInput.getCenterEdit().addTextChangedListener(new TextWatcherImpl() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // Each keystroke resets the bound phone number to the session's stored mobile; the
                // typed characters in s are not used.
                binding.setPhoneNumber(UserSessionHelper.getMobile());
            }
        });
    }

    /**
     * 配置一些默认的数据
     */
    private void setDefaultViewData() {
        binding.setActionText(getString(R.string.get_sms_code));
    }

    private void timeDown() {
        // Emits 0 at once and then one value per second; take(61) keeps 0 through 60. The button
        // label counts 60 down to 0 while the button is disabled, and onComplete re-enables it and
        // restores the label. Values are observed on the main thread because the callbacks update
        // views.
        Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .take(60 + 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Long>() {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        binding.sendCodeButton.setEnabled(true);
                        binding.setActionText(getString(R.string.get_sms_code));
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposable = d;
                    }

                    @Override
                    public void onNext(Long value) {
                        super.onNext(value);
                        long count = 60 - value;
                        binding.sendCodeButton.setEnabled(false);
                        binding.setActionText(getString(R.string.time_down, count));
                    }
                });
    }
}

/*
 * Drives the first step of password recovery: the user asks for an SMS code for a phone number,
 * then submits that code for checking. Clicks call the view model, and its LiveData results come
 * back through observers. A sent code starts a 60-second countdown on the send button, a passed
 * check adds CreatePwdFragment for the same number in forget mode, and a captcha request opens the
 * image captcha dialog. The countdown subscription is kept in a field and disposed when the
 * fragment is destroyed.
 */
package com.quariria.trialdrive.business.login.ui;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.quariria.library.impl.BaseObserver;
import com.quariria.library.utils.FragmentOps;
import com.quariria.trialdrive.R;
import com.quariria.trialdrive.business.dialog.ui.ImageCaptchaDialog;
import com.quariria.trialdrive.business.login.viewmodel.ForgetPwdViewModel;
import com.quariria.trialdrive.datasource.network.request.CheckSmsCodeRequest;
import com.quariria.trialdrive.base.fragment.BaseBindingFragment;
import com.quariria.trialdrive.databinding.ForgetPwdBinding;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class ForgetPwdFragment extends BaseBindingFragment<ForgetPwdBinding, ForgetPwdViewModel>
        implements View.OnClickListener {

    public static String TAG = "ForgetPwdFragment";
    /**
     * Holds the running countdown subscription; set in onSubscribe and disposed in onDestroy so
     * timer ticks stop touching the binding after destruction.
     */
    private Disposable disposable;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_forget_pwd;
    }

    @Override
    protected void initViewModel() {
        viewModel = ViewModelProviders.of(this).get(ForgetPwdViewModel.class);
    }

    @Override
    protected void observeViewModel() {
        super.observeViewModel();
        viewModel.getSmsSucceed().observe(this, succeed -> {
            if (succeed != null && succeed) {
                timeDown();
            }
        });
        viewModel.getCheckSucceed().observe(this, succeed -> {
            if (succeed != null && succeed) {
                startCreatePwdFragment();
            }
        });
        viewModel.getCheckImageCaptcha().observe(this, succeed -> {
            if(succeed != null && succeed){
                // The dialog gets the current phone number and the FORGET_PASSWORD request type,
                // so the captcha is tied to this recovery flow.
                ImageCaptchaDialog.showCaptchaDialog(getActivity(), binding.getPhoneNumber(), CheckSmsCodeRequest.FORGET_PASSWORD);
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.submitButton.setOnClickListener(this);
        binding.sendCodeButton.setOnClickListener(this);
    }

    private void startCreatePwdFragment() {
        if (getActivity() != null) {
            Fragment f = new CreatePwdFragment();
            Bundle bundle = new Bundle();
            // Only the phone number and ENTER_FROM_FORGET are passed, so CreatePwdFragment takes
            // its reset path.
            bundle.putString(CreatePwdFragment.KEY_MOBILE, binding.getPhoneNumber());
            bundle.putInt(CreatePwdFragment.KEY_ENTER_FROM,
                    CreatePwdFragment.ENTER_FROM_FORGET);
            f.setArguments(bundle);
            FragmentOps.addFragment(getActivity().getSupportFragmentManager(), f,
                    CreatePwdFragment.TAG, false);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.txt_send_sms) {
            viewModel.getSmsCode(binding.getPhoneNumber());
        } else if (id == R.id.txt_next) {
            viewModel.checkSmsCode(binding.getPhoneNumber(), binding.getVerifyCode());
        }
    }

    @Override
    public void onDestroy() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        super.onDestroy();
    }


    // 60-second countdown shown on the send-SMS button
    private void timeDown() {
        // interval(0, 1s) emits 0 at once and then one value per second; take(61) keeps 0..60, so
        // the label counts 60, 59 ... 0 over about a minute before onComplete. Results are
        // observed on the main thread because they change views.
        Observable.interval(0,
                        1, TimeUnit.SECONDS)
                .take(61).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Long>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        super.onNext(aLong);
                        long countDown = 60 - aLong;
                        binding.sendCodeButton.setEnabled(false);
                        binding.sendCodeButton.setText(getString(R.string.time_down, countDown));
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // After the countdown the button is enabled again only if the phone number
                        // is exactly 11 characters long; for example, a 10-character entry leaves
                        // it disabled.
                        binding.sendCodeButton.setEnabled(binding.getPhoneNumber().length() == 11);
                        binding.sendCodeButton.setText(getString(R.string.get_sms_code));
                    }
                });
    }
}

/*
 * Checks that the user controls the mobile number they are signed in with, before a pattern-lock
 * or password reset. The user types the number and an SMS code. Sending a code starts a 60-second
 * countdown on the send button, and a successful code check moves on to the next screen. The
 * enterFrom value read from the arguments picks both the button label and the next screen. The
 * countdown subscription is kept in disposable so onDestroy can stop it.
 */
package com.quariria.trialdrive.business.user.info.ui.patternlock;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.quariria.library.impl.BaseObserver;
import com.quariria.library.utils.FragmentOps;
import com.quariria.trialdrive.R;
import com.quariria.trialdrive.base.OnIndexClickListener;
import com.quariria.trialdrive.base.fragment.BaseBindingFragment;
import com.quariria.trialdrive.business.login.ui.CreatePwdFragment;
import com.quariria.trialdrive.business.user.info.viewmodel.CheckLoginMobileViewModel;
import com.quariria.trialdrive.common.ToastUtils;
import com.quariria.trialdrive.databinding.AbstractUserActionBinding;
import com.quariria.trialdrive.lock.UserSessionHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class CheckLoginMobileFragment extends BaseBindingFragment<AbstractUserActionBinding, CheckLoginMobileViewModel>
        implements OnIndexClickListener {

    public static String TAG = CheckLoginMobileFragment.class.getSimpleName();

    /**
     * Stays 0 without arguments, which leads to CreatePwdFragment unless 0 equals
     * ENTER_FROM_RESET_LOCK.
     */
    private int enterFrom = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_check_login_mobile;
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            enterFrom = getArguments().getInt(ReSetPasswordActivity.KEY_ENTER_FROM);
        }
    }

    @Override
    protected void initViewModel() {
        viewModel = ViewModelProviders.of(this).get(CheckLoginMobileViewModel.class);
    }

    @Override
    protected void observeViewModel() {
        super.observeViewModel();
        // The countdown starts only after the view model reports that the code was sent, not on
        // the tap itself.
        viewModel.getSmsSucceed().observe(this, succeed -> {
            if (succeed != null && succeed) {
                timeDown();
            }
        });
        viewModel.getCheckSmsSucceed().observe(this, succeed -> {
            if (succeed != null && succeed) {
                processSmsSucceed();
            }
        });
    }

    @Override
    public void onClick(int id) {
        if (id == R.id.txt_next) {
            // The code is checked only when the typed number equals the session mobile; otherwise
            // a toast is shown and no request is made.
            if (binding.getTitle().equals(UserSessionHelper.getMobile())) {
                viewModel.checkSmsCode(binding.getTitle(), binding.getSubtitle());
            } else {
                ToastUtils.showCenterToast("\u60a8\u8f93\u5165\u7684\u624b\u673a\u53f7\u4e0d\u662f\u5f53\u524d\u767b\u5f55\u624b\u673a\u53f7");
            }

        } else if (id == R.id.txt_send_sms) {
            // The SMS request goes to whatever number was typed; the match with the session mobile
            // is enforced only on the next step.
            viewModel.getSmsCode(binding.getTitle());
        }
    }

    private Disposable disposable;

    private void timeDown() {
        // interval(0, 1s) limited by take(61) emits 0 through 60, so the label counts from 60 down
        // to 0, for example tick 15 shows 45. onComplete re-enables the button about 60 seconds
        // after the start.
        Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .take(61L)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Long>() {

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        binding.rightText.setEnabled(true);
                        binding.rightText.setText(getString(R.string.get_sms_code));
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Stored so that onDestroy can stop the remaining ticks.
                        disposable = d;
                    }

                    @Override
                    public void onNext(Long time) {
                        super.onNext(time);
                        long resetTime = 60 - time; //还剩秒数
                        // The button stays disabled on every tick, so no new code can be requested
                        // until the countdown completes.
                        binding.rightText.setEnabled(false);
                        binding.rightText.setText(getString(R.string.time_down, resetTime));

                    }

                });

    }

    private void processSmsSucceed() {
        if (enterFrom == ReSetPasswordActivity.ENTER_FROM_RESET_LOCK) {
            // A lock reset continues to ReSetLockFragment with no arguments.
            FragmentOps.addFragment(getActivity().getSupportFragmentManager(), new ReSetLockFragment(),
                    ReSetLockFragment.TAG);
        } else {
            Fragment fragment = new CreatePwdFragment();
            Bundle bundle = new Bundle();
            bundle.putString(CreatePwdFragment.KEY_MOBILE, binding.getTitle());
            // The checked number is passed on as KEY_MOBILE, together with the enter-from value 2
            // for CreatePwdFragment.
            bundle.putInt(CreatePwdFragment.KEY_ENTER_FROM, 2);
            fragment.setArguments(bundle);
            FragmentOps.addFragment(getActivity().getSupportFragmentManager(), fragment, CreatePwdFragment.TAG);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.setHandler(this);
        // The label depends on enterFrom, so it relies on initData having read the arguments
        // first.
        binding.setHint(
                enterFrom == ReSetPasswordActivity.ENTER_FROM_RESET_LOCK ? "\u786e\u5b9a"
                        : "\u4e0b\u4e00\u6b65");
    }

    @Override
    public void onDestroy() {
        // Stops any pending ticks, so onNext and onComplete do not touch the binding after the
        // fragment is destroyed.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        super.onDestroy();
    }

}

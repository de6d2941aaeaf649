/*
 * Screen for starting a phone-number change: the user types a number, asks for an SMS code and
 * submits. Clicks call UserInfoViewModel, and three LiveData results drive the UI. A successful
 * SMS request starts a 60-second countdown on the timer text. A successful change updates the
 * session and the global mobile LiveData, then closes the activity. A captcha request opens an
 * image-captcha dialog. The countdown's Disposable is kept in a field so onDestroy can stop it.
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
import com.quariria.trialdrive.cache.GlobalLiveDataLiveData;
import com.quariria.trialdrive.databinding.PhoneEditBinding;
import com.quariria.trialdrive.datasource.network.request.CheckSmsCodeRequest;
import com.quariria.trialdrive.lock.UserSessionHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class ChangePhoneFragment extends BaseBindingFragment<PhoneEditBinding, UserInfoViewModel> implements View.OnClickListener {

    public static String TAG = ChangePhoneFragment.class.getSimpleName();
    public static String KEY_ENTER_FROM = "KEY_ENTER_FROM";
    public static int ENTER_FROM_MODIFY_MOBILE = 2;

    public static int REQUEST_CHECK_PATTERN = 12289;
    /**
     * Set in onSubscribe of each countdown, so each call to timeDown overwrites it with the newest
     * subscription. onDestroy disposes it.
     */
    private Disposable disposable;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_change_phone;
    }

    @Override
    protected void initViewModel() {
        // ViewModelProvider(this) scopes the ViewModel to this fragment, so its LiveData is not
        // shared with other fragments in the same activity.
        viewModel = new ViewModelProvider(this).get(UserInfoViewModel.class);
    }

    @Override
    protected void initData() {

    }


    @Override
    protected void observeViewModel() {
        super.observeViewModel();
        // All three observers check for null first, because a LiveData may hold null and unboxing
        // it would throw.
        viewModel.getSmsSucceed().observe(this, aBoolean -> {
            if (aBoolean != null && aBoolean) {
                timeDown(); //倒计时
            }
        });

        viewModel.getModifySucceed().observe(this, aBoolean -> {
            if (aBoolean != null && aBoolean) {
                // The session is written before the global LiveData, so observers of that LiveData
                // that read the session see the new value. The activity is finished last.
                UserSessionHelper.setMobile(binding.getAreaCode());
                GlobalLiveDataLiveData.getInstance().getMobileLiveData().setValue(binding.getAreaCode());
                if (getActivity() != null) {
                    getActivity().finish(); //返回上个页面
                }
            }
        });

        // The dialog uses the mobile stored in the session and the MODIFY_PHONE request type, not
        // the number typed on this screen.
        viewModel.getCheckImageCaptcha().observe(this, aBoolean -> {
            if (aBoolean != null && aBoolean) {
                ImageCaptchaDialog.showCaptchaDialog(getActivity(),
                        UserSessionHelper.getMobile(), CheckSmsCodeRequest.MODIFY_PHONE);
            }
        });


    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id. Any other id does nothing.
        if (v.getId() == R.id.txt_send_sms) {
            viewModel.getSmsCode(binding.getAreaCode());
        } else if (v.getId() == R.id.txt_next) {
            viewModel.modifyMobileNum(UserSessionHelper.getMobile(),
                    binding.getAreaCode(),
                    binding.getPhoneNumber());
        }
    }

    @Override
    public void onDestroy() {
        // Stops a running countdown so its onNext and onComplete no longer touch the binding after
        // the fragment is destroyed.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * 添加编辑监听
     */
    private void addEditWatcher() {
        binding.phoneEditView.getCenterEdit().addTextChangedListener(new TextWatcherImpl() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // Sending is enabled only at exactly 11 characters. For example, 10 or 12
                // characters disable it again.
                binding.setSendEnabled(s.length() == 11);
            }
        });

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts disabled, so sending stays off until the watcher sees 11 characters.
        binding.setSendEnabled(false);
        //设置默认不可用
        addEditWatcher(); //添加编辑监听
        setDefaultViewData();
        binding.sendButton.setOnClickListener(this);
        binding.timerText.setOnClickListener(this);
    }

    private void setDefaultViewData() {
        binding.setVerifyCode(getString(R.string.get_sms_code));
    }

    private void timeDown() {
        // interval emits 0 at once and then one value each second, and take(61) keeps 0 through
        // 60. The label therefore counts 60, 59 … 0 over 60 seconds, then onComplete re-enables
        // the timer text and restores the label. Values are observed on the main thread because
        // the callbacks update views.
        Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .take(60 + 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Long>() {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        binding.timerText.setEnabled(true);
                        binding.setVerifyCode(getString(R.string.get_sms_code));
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
                        binding.timerText.setEnabled(false);
                        binding.setVerifyCode(getString(R.string.time_down, count));
                    }
                });

    }

}

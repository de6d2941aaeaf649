/*
 * Runs SMS-code login: the user types a mobile number, requests a code, and logs in with mobile
 * and code through the view model. A sent code starts a 60-second countdown on the subtitle view,
 * and a captcha request opens the image captcha dialog. A login result closes the loading dialog
 * and, on success, records the mobile, sets a push alias and opens HomeActivity. A text watcher
 * and the countdown both set the binding's login-enabled flag, and a global-layout listener on the
 * window's decor view pads the form for the soft keyboard until the view is destroyed.
 */
package com.quariria.trialdrive.business.login.ui;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.lifecycle.ViewModelProvider;

import com.quariria.ares.AnalyticsValue;
import com.quariria.library.impl.BaseObserver;
import com.quariria.library.impl.TextWatcherImpl;
import com.quariria.library.utils.DeviceUtil;
import com.quariria.library.utils.FragmentOps;
import com.quariria.trialdrive.FunDriveApplication;
import com.quariria.trialdrive.R;
import com.quariria.trialdrive.business.dialog.ui.ImageCaptchaDialog;
import com.quariria.trialdrive.business.home.HomeActivity;
import com.quariria.trialdrive.business.login.UserAgreementFragment;
import com.quariria.trialdrive.business.login.UserPrivateAgreementFragment;
import com.quariria.trialdrive.business.login.viewmodel.LoginBySmsViewModel;
import com.quariria.trialdrive.datasource.network.request.CheckSmsCodeRequest;
import com.quariria.trialdrive.base.OnIndexClickListener;
import com.quariria.trialdrive.base.activity.BaseActivity;
import com.quariria.trialdrive.base.fragment.BaseBindingFragment;
import com.quariria.trialdrive.databinding.LoginFormBinding;
import com.quariria.trialdrive.lock.UserSessionHelper;
import com.quariria.trialdrive.push.BuryingPointUtils;
import com.xiaomi.mipush.sdk.MiPushClient;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class LoginBySmsFragment extends BaseBindingFragment<LoginFormBinding,
        LoginBySmsViewModel> implements OnIndexClickListener {

    /**
     * Argument key that LoginActivity sets to whether the launch was a device change.
     */
    public static String KEY_DEVICE_CHANGED = "KEY_DEVICE_CHANGED";

    public static String TAG = "LoginBySmsFragment";
    /**
     * Countdown subscription, kept from onSubscribe so onDestroy can dispose it.
     */
    private Disposable disposable;
    /**
     * Decor view and listener are kept so onDestroyView can remove exactly the listener added in
     * changeScrollView.
     */
    private View layoutDecorView;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_login_by_sms;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViewModel() {
        viewModel = new ViewModelProvider(this).get(LoginBySmsViewModel.class);
    }

    @Override
    protected void observeViewModel() {
        super.observeViewModel();
        viewModel.getSmsSucceed().observe(this, succeed -> {
            if (succeed != null && succeed) {
                timeDown();
            }
        });
        viewModel.getLoginSucceed().observe(this, succeed -> {
            if (succeed != null && succeed) {
                // The mobile is saved to the session before the detached check, so it is stored
                // even when the activity is gone.
                UserSessionHelper.setMobile( binding.getMobile() );
                if(getActivity() == null){
                    return;
                }
                // The push alias is the user id string followed directly by the device id, with no
                // separator.
                MiPushClient.setAlias(FunDriveApplication.getInstance(), UserSessionHelper.getUserId()+DeviceUtil.getDeviceId(FunDriveApplication.getInstance()), null);
                BaseActivity.closeLoadingDialog();
                getActivity().startActivity(new Intent(getActivity(), HomeActivity.class));
                getActivity().finish();

            }else {
                // False or null results still close the loading dialog opened by the login click.
                BaseActivity.closeLoadingDialog();
            }
        });
        viewModel.getCheckImageCaptcha().observe(this, succws ->{
            if(succws != null && succws && getActivity() != null){
                ImageCaptchaDialog.showCaptchaDialog(getActivity(), binding.getMobile(), CheckSmsCodeRequest.LOGIN);
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Login starts disabled; the text watcher and the countdown set it afterwards.
        binding.setLoginEnabled(false);
        binding.setHandler(this);
        changeScrollView();
        addEditWatcher();
    }

    // Pads and scrolls the form by the height covered by the soft keyboard
    private void changeScrollView(){
        if(getActivity() == null || getActivity().getWindow() == null){
            return;
        }
        View decorView = getActivity().getWindow().getDecorView();
        // Runs on every global layout until the view is destroyed. Example: root height 2000 and visible
        // bottom 1200 gives 800 of padding and scroll.
        layoutDecorView = decorView;
        // One-element array because the lambda can only capture an effectively final variable;
        // starting at -1 makes the first layout apply even when the covered height is 0.
        final int[] lastHeightDifference = {-1};
        layoutListener = () -> {
            Rect r = new Rect();
            decorView.getWindowVisibleDisplayFrame(r);
            int screenHeight = decorView.getRootView().getHeight();
            int heightDifference = screenHeight - r.bottom;
            // Layout passes that leave the covered height unchanged are skipped, so padding and
            // scroll are not reapplied on each pass.
            if (heightDifference == lastHeightDifference[0]) {
                return;
            }
            lastHeightDifference[0] = heightDifference;
            binding.scrollView.setPadding(0,0,0, heightDifference);
            // When the keyboard hides, the difference becomes 0 and the padding is removed.
            binding.scrollView.scrollBy(0, heightDifference);
        };
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    private void addEditWatcher() {
        binding.mobileInput.getCenterEdit().addTextChangedListener(new TextWatcherImpl() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // True only for exactly 11 characters while the subtitle shows one of the two idle
                // labels; for example, an 11-character number typed during the countdown, when the
                // subtitle shows the time_down text, leaves it false.
                binding.setLoginEnabled(
                        s.length() == 11
                        &&
                                (getString(R.string.get_sms_code)
                        .equals(binding.subtitleView.getText().toString())
                        || getString(R.string.get_sms_code_again).equals(binding.subtitleView.getText().toString()))
                );
            }
        });
    }

    @Override
    public void onClick(int viewId) {
        if (viewId == R.id.txt_login) {
            ((BaseActivity) Objects.requireNonNull(getActivity())).showLoading(getActivity(),"加载中...");
            viewModel.login(binding.getMobile(), binding.getPassword());
        } else if (viewId == R.id.txt_send_sms) {
            // The click event records the typed mobile before the code is requested.
            BuryingPointUtils.addClickEvent(BuryingPointUtils.Login_By_Code_Click_Get_Code,
                    new AnalyticsValue()
                            .put(BuryingPointUtils.Mobile, binding.getMobile()));
            viewModel.getSmsCode(binding.getMobile());
        } else if (viewId == R.id.txt_protocal) {
            // Agreement screens are added on top through the activity's fragment manager.
            FragmentOps.addFragment(Objects.requireNonNull(getActivity()).getSupportFragmentManager(), new UserAgreementFragment(),
                    UserAgreementFragment.TAG);
        } else if (viewId == R.id.txt_protocal_private) {
            FragmentOps.addFragment(Objects.requireNonNull(getActivity()).getSupportFragmentManager(), new UserPrivateAgreementFragment(),
                    UserPrivateAgreementFragment.TAG);
        }
    }

    @Override
    public void onDestroyView() {
        if (layoutDecorView != null && layoutListener != null) {
            // The decor view belongs to the activity and outlives this view, so the listener is
            // removed here to stop it touching a destroyed binding.
            layoutDecorView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
        layoutDecorView = null;
        layoutListener = null;
        super.onDestroyView();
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
        // interval(0, 1s).take(61) emits 0 to 60, one per second starting at once, so the subtitle
        // shows 60 down to 0; updates are observed on the main thread.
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
                        binding.setLoginEnabled(false);
                        binding.subtitleView.setEnabled(false);
                        binding.subtitleView.setText(getString(R.string.time_down, countDown));
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Completion enables login without checking the mobile length; the
                        // get-again label set here is one of the two labels the text watcher
                        // accepts.
                        binding.setLoginEnabled(true);
                        binding.subtitleView.setEnabled(true);
                        binding.subtitleView.setText(getString(R.string.get_sms_code_again));
                    }
                });
    }
}

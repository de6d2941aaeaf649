/*
 * Collects a new password and a hint, then either registers the account or resets its password,
 * depending on the enter-from value that readArgument copies from the fragment arguments into the
 * view model. Clicks pass the binding's password and hint to the view model. Its success LiveData
 * values drive navigation: registration opens pattern-lock setup, a reset shows a toast, and both
 * then finish the host activity.
 */
package com.quariria.trialdrive.business.login.ui;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;

import com.quariria.trialdrive.R;
import com.quariria.trialdrive.business.login.viewmodel.CreatePwdViewModel;
import com.quariria.trialdrive.business.user.info.ui.patternlock.SetLockActivity;
import com.quariria.trialdrive.base.fragment.BaseBindingFragment;
import com.quariria.trialdrive.databinding.PasswordBinding;

public class CreatePwdFragment extends
        BaseBindingFragment<PasswordBinding, CreatePwdViewModel> implements View.OnClickListener {

    /**
     * Argument keys read in readArgument; ForgetPwdFragment sets only the mobile and enter-from
     * keys, so the SMS code arrives as null in that flow.
     */
    public static String KEY_MOBILE = "KEY_MOBILE";
    public static String KEY_SMS_CODE = "KEY_SMS_CODE";
    public static String KEY_ENTER_FROM = "KEY_ENTER_FROM";

    public static final int ENTER_FROM_REGISTER = 0;
    public static final int ENTER_FROM_FORGET = 1;
    public static final int ENTER_FROM_RESET_PASSWORD = 2;

    public static String TAG = "CreatePwdFragment";

    @Override
    protected int getLayoutId() {
        return R.layout.frag_create_pwd;
    }

    @Override
    protected void initViewModel() {
        viewModel = ViewModelProviders.of(this).get(CreatePwdViewModel.class);
    }

    @Override
    protected void observeViewModel() {
        super.observeViewModel();
        // Null and false are ignored, and nothing happens once the fragment is detached from its
        // activity.
        viewModel.getRegisterSucceed().observe(this, succeed -> {
            if (succeed != null && succeed && getActivity() != null) {
                SetLockActivity.startSetLockActivity(getActivity());
                getActivity().finish();
            }
        });
        viewModel.getResetPwdSucceed().observe(this, succeed -> {
            if (succeed != null && succeed && getActivity() != null) {
                // The success text is set on the view model's toast LiveData before the activity
                // finishes.
                viewModel.getToastMessage().setValue("密码重置成功");
                getActivity().finish();
            }
        });
    }

    @Override
    protected void initData() {
        readArgument();
    }

    private void setClickListener(){
        binding.errorText.setOnClickListener(this);
        // Each tap on the show-password image flips the binding's visibility flag, which
        // setDefaultViewData starts at false.
        binding.passwordEdit.getShowPwdImg().setOnClickListener(v-> binding.setPasswordVisible(!binding.getPasswordVisible()));
    }

    private void setDefaultViewData(){
        binding.setPasswordVisible(false);
        binding.setEnabled(viewModel.getEnterFrom() == ENTER_FROM_REGISTER);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setDefaultViewData();
        setClickListener();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.txt_register){
            if(getActivity() == null){
                return;
            }
            // Registration is chosen only for ENTER_FROM_REGISTER; any other value, including 1
            // and 2, falls through to resetPassWord.
            if(viewModel.getEnterFrom() == ENTER_FROM_REGISTER){
                viewModel.register(binding.getPassword(), binding.getPasswordHint());
                return;
            }
            viewModel.resetPassWord(binding.getPassword(), binding.getPasswordHint());
        }
    }

    private void readArgument() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            String mobile = bundle.getString(KEY_MOBILE);
            viewModel.setMobile(mobile);
            String smsCode = bundle.getString(KEY_SMS_CODE);
            viewModel.setSmsCode(smsCode);
            // getInt falls back to 0 when the key is absent, so a bundle without an enter-from
            // value is treated as ENTER_FROM_REGISTER.
            int enterFrom = bundle.getInt(KEY_ENTER_FROM);
            viewModel.setEnterFrom(enterFrom);
        }
    }
}

/*
 * Signs in with a password and a hint from the binding, passing both to the view model on the
 * login click. A successful login opens HomeActivity and finishes the host. A non-empty
 * account-freeze message instead shows a single-button dialog whose button goes back. The
 * forget-password link opens ForgetPwdActivity.
 */
package com.quariria.trialdrive.business.login.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.quariria.library.dialog.DialogInfo;
import com.quariria.library.dialog.DialogOps;
import com.quariria.library.dialog.DialogType;
import com.quariria.trialdrive.R;
import com.quariria.trialdrive.business.home.HomeActivity;
import com.quariria.trialdrive.business.login.viewmodel.LoginByPwdViewModel;
import com.quariria.trialdrive.base.OnIndexClickListener;
import com.quariria.trialdrive.base.fragment.BaseBindingFragment;
import com.quariria.trialdrive.databinding.PasswordInputBinding;

public class LoginByPwdFragment extends
        BaseBindingFragment<PasswordInputBinding, LoginByPwdViewModel> implements OnIndexClickListener {

    public static String KEY_MOBILE = "KEY_MOBILE";

    /**
     * Defaults to an empty string; initData replaces it with the KEY_MOBILE argument, which may be
     * null when the key is absent.
     */
    private String mobile = "";

    public static String TAG = "LoginByPwdFragment";

    @Override
    protected int getLayoutId() {
        return R.layout.frag_login_by_pwd;
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            mobile = getArguments().getString(KEY_MOBILE);
        }
    }

    @Override
    protected void initViewModel() {
        viewModel = new ViewModelProvider(this).get(LoginByPwdViewModel.class);
    }

    @Override
    protected void observeViewModel() {
        super.observeViewModel();
        viewModel.getLoginSucceed().observe(this, aBoolean -> {
            if (aBoolean != null && aBoolean) {
                if (getActivity() != null) {
                    startActivity(new Intent(getActivity(), HomeActivity.class));
                    getActivity().finish();
                }
            }
        });
        viewModel.getAccountFreeze().observe(this, message -> {
            // TextUtils.isEmpty skips both null and empty messages, so only a real message opens
            // the dialog.
            if(TextUtils.isEmpty(message)){
                return ;
            }
            if(getActivity() != null){
               showFreezeDialog(message);
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.setClickHandler(this);
        binding.setPassword(mobile);
    }

    @Override
    public void onClick(int viewId) {
        if (viewId == R.id.txt_login) {
            // Both branches return early when detached, since each needs the activity.
            if(getActivity() == null){
                return;
            }
            viewModel.login(binding.getPassword(), binding.getHint());
        } else if (viewId == R.id.txt_forget_pwd) {
            if(getActivity() == null){
                return;
            }
            ForgetPwdActivity.startForgetPwdActivity(getActivity());
        }
    }

    private void showFreezeDialog(String message){
        // The dialog is built even when detached, but it is shown through the activity's fragment
        // manager only if the activity is still there. Its button calls onBackPressed on the
        // activity, again only when attached.
        DialogInfo dialogInfo = new DialogInfo.Builder(DialogType.SINGLE, "freeze")
                .setTitleText("帐号锁定")
                .setDialogContext(message)
                .setSingleText("已了解")
                .setSingleDialogFragmentCallBack(dialog -> {
                    if(getActivity() != null){
                        getActivity().onBackPressed();
                    }
                })
                .setBackAble(false)
                .setSpaceAble(false)
                .create();
        if(getActivity() == null){
            return;
        }
        DialogOps.showDialogFragment(getActivity().getSupportFragmentManager(), dialogInfo);
    }
}

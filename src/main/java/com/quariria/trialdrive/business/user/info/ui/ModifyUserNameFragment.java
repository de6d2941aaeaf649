/*
 * Edits the user's display name. The field is pre-filled from the session, and an empty name is
 * refused with a toast before any request is sent. On a successful modifyUserName result, the name
 * is saved to the session and published on the global user-name LiveData, then the screen goes
 * back through onBackPressed.
 */
package com.quariria.trialdrive.business.user.info.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.quariria.trialdrive.R;
import com.quariria.trialdrive.base.fragment.BaseBindingFragment;
import com.quariria.trialdrive.business.user.info.viewmodel.UserInfoViewModel;
import com.quariria.trialdrive.cache.GlobalLiveDataLiveData;
import com.quariria.trialdrive.common.ToastUtils;
import com.quariria.trialdrive.databinding.EditInputBinding;
import com.quariria.trialdrive.lock.UserSessionHelper;

public class ModifyUserNameFragment extends BaseBindingFragment<EditInputBinding, UserInfoViewModel> implements View.OnClickListener {

    /**
     * TAG takes ModifyEmailFragment's simple name, so both fragments use the same tag string.
     */
    public static String TAG = ModifyEmailFragment.class.getSimpleName();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_name;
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
        viewModel.getModifySucceed().observe(this, aBoolean -> {
            if (aBoolean != null && aBoolean) {
                // The input is read again when the result arrives and saved to the session before
                // the global LiveData.
                UserSessionHelper.saveUserName(binding.getInputText());
                GlobalLiveDataLiveData.getInstance().getUserNameLiveData().setValue(binding.getInputText());
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.txt_ok) {
            // TextUtils.isEmpty rejects both null and "", but a name made only of spaces passes
            // through to the request.
            if (TextUtils.isEmpty(binding.getInputText())) {
                ToastUtils.showToast(getString(R.string.empty_not_name));
                return;
            }
            viewModel.modifyUserName(binding.getInputText());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.setInputText(UserSessionHelper.getUserName());
        binding.submitView.setOnClickListener(this);
    }
}

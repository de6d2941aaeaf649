/*
 * Edits the user's identity number. The field is pre-filled from the session, and the OK click
 * sends the text to modifyIdentityNo. On success the number is saved in the session and pushed to
 * the global identity LiveData, then the screen goes back through onBackPressed.
 */
package com.quariria.trialdrive.business.user.info.ui;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.quariria.trialdrive.R;
import com.quariria.trialdrive.base.fragment.BaseBindingFragment;
import com.quariria.trialdrive.business.user.info.viewmodel.UserInfoViewModel;
import com.quariria.trialdrive.cache.GlobalLiveDataLiveData;
import com.quariria.trialdrive.databinding.TextBinding;
import com.quariria.trialdrive.lock.UserSessionHelper;

public class ModifyIDCardFragment extends BaseBindingFragment<TextBinding, UserInfoViewModel> implements View.OnClickListener {

    public static String TAG = "ModifyIDCardFragment";

    @Override
    protected int getLayoutId() {
        return R.layout.frag_modify_id;
    }

    @Override
    protected void initViewModel() {
        // The ViewModel is created only while the fragment is attached to an activity.
        if (getActivity() != null) {
            viewModel = new ViewModelProvider(this).get(UserInfoViewModel.class);
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void observeViewModel() {
        super.observeViewModel();
        viewModel.getModifySucceed().observe(this, aBoolean -> {
            if (aBoolean != null && aBoolean) {
                // The text is read again when the result arrives and written to the session before
                // the global LiveData.
                UserSessionHelper.setIdCard(binding.getText());
                GlobalLiveDataLiveData.getInstance().getIdentityNoLiveData().setValue(binding.getText());
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.txt_ok) {
            // The text is sent without an emptiness check.
            viewModel.modifyIdentityNo(binding.getText());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.setText(UserSessionHelper.getIdCard());
        binding.label.setOnClickListener(this);
    }
}

/*
 * Edits the user's email. The field is pre-filled from the session, and the OK click sends the
 * text to UserInfoViewModel.modifyEmail. On success the email is saved to the session and
 * published on the global email LiveData, then the screen goes back through onBackPressed.
 */
package com.quariria.trialdrive.business.user.info.ui;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.quariria.library.impl.TextWatcherImpl;
import com.quariria.trialdrive.R;
import com.quariria.trialdrive.base.fragment.BaseBindingFragment;
import com.quariria.trialdrive.business.user.info.viewmodel.UserInfoViewModel;
import com.quariria.trialdrive.cache.GlobalLiveDataLiveData;
import com.quariria.trialdrive.databinding.AbstractEditBinding;
import com.quariria.trialdrive.lock.UserSessionHelper;

public class ModifyEmailFragment extends BaseBindingFragment<AbstractEditBinding, UserInfoViewModel> implements View.OnClickListener {

    public static String TAG = ModifyEmailFragment.class.getSimpleName();

    private void setEditTextListener() {
        // The watcher only calls super. The text is not validated, so an empty email is sent as it
        // is.
        binding.editText.addTextChangedListener(new TextWatcherImpl() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_modify_email;
    }

    @Override
    protected void initViewModel() {
        // The ViewModel is scoped to this fragment, so only this screen observes its modify
        // result.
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
                // binding.getText() is read again when the result arrives, so text edited after
                // submitting is the value that gets saved. The session is written before the
                // LiveData.
                UserSessionHelper.setEmail(binding.getText());
                GlobalLiveDataLiveData.getInstance().getEmailLiveData().setValue(binding.getText());
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.txt_ok) {
            viewModel.modifyEmail(binding.getText());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setEditTextListener();
        // Pre-fills the field with the stored email, which may be null for a user who has none.
        binding.setText(UserSessionHelper.getEmail());
        binding.label.setOnClickListener(this);
    }
}

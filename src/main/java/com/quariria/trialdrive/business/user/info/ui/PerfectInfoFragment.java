/*
 * Collects a nickname, email, gender and birthday for the signed-in user and submits them through
 * PerfectInfoViewModel. Taps reach onClick as view ids, because onViewCreated makes this fragment
 * the binding's handler. The gender and birthday pickers write their choice both to the view model
 * and to the binding. When the view model's success flag turns true, perfectSucceed copies the
 * four binding values into UserSessionHelper and closes the host activity.
 */
package com.quariria.trialdrive.business.user.info.ui;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;

import com.quariria.library.utils.SystemOps;
import com.quariria.trialdrive.R;
import com.quariria.trialdrive.base.OnIndexClickListener;
import com.quariria.trialdrive.base.fragment.BaseBindingFragment;
import com.quariria.trialdrive.business.user.info.model.PerfectInfoViewModel;
import com.quariria.trialdrive.databinding.UserInfoBinding;
import com.quariria.trialdrive.lock.UserSessionHelper;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PerfectInfoFragment extends BaseBindingFragment<UserInfoBinding, PerfectInfoViewModel> implements
        OnIndexClickListener {

    public static String TAG = "PerfectInfoFragment";

    @Override
    protected int getLayoutId() {
        return R.layout.frag_perfect_info;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initViewModel() {
        viewModel = ViewModelProviders.of(this).get(PerfectInfoViewModel.class);
    }

    @Override
    protected void observeViewModel() {
        super.observeViewModel();

        // Only a non-null true value acts; false or null leaves the screen open so the user can
        // retry or skip.
        viewModel.getPerfectSucceed().observe(this, this::perfectSucceed);
    }

    private void perfectSucceed(Boolean succeed) {
        if (succeed != null && succeed && getActivity() != null) {
            // Values are read from the binding, so the session keeps whatever the fields show at
            // the moment success arrives.
            UserSessionHelper.saveUserName(binding.getNickname());
            UserSessionHelper.setEmail(binding.getEmail());
            UserSessionHelper.setBirthday(binding.getBirthday());
            UserSessionHelper.setSex(binding.getGender());
            getActivity().finish();
        }
    }

    @Override
    public void onClick(int id) {

        // Skip closes the activity without writing anything to the session.
        if (id == R.id.txt_skip) {
            if (getActivity() != null) {
                getActivity().finish();
            }
        } else if (id == R.id.id_birthday) {
            if (getActivity() != null) {
                // The soft keyboard is hidden before the picker opens.
                SystemOps.hideSoftInput(getActivity());
            }
            showTimePicker();
        } else if (id == R.id.id_sex) {
            if (getActivity() != null) {
                SystemOps.hideSoftInput(getActivity());
            }
            showSexPicker();
        } else if (id == R.id.txt_submit) {
            // Only nickname and email are passed here; gender and birthday were handed to the view
            // model earlier by the pickers.
            viewModel.setUserInfo(binding.getNickname(), binding.getEmail());
        }
    }

    private void showSexPicker() {
        List<String> items = new ArrayList<>(2);
        items.add("男");
        items.add("女");
        // Index 0 (first item) maps to sex code "1" and index 1 to "0"; the view model gets the
        // code while the binding gets the item's label text.
        OptionsPickerView<String> pickerView = new OptionsPickerBuilder(getActivity(), (options1, option2, option3, options4) -> {
            viewModel.setSex(options1 == 0 ? "1" : "0");
            binding.setGender(items.get(options1));
        }).build();
        pickerView.setPicker(items);
        pickerView.show();
    }

    private void showTimePicker() {
        new TimePickerBuilder(getActivity(), (date, v) -> {
            selectDataSucceed(date);
        }).build().show();
    }

    private void selectDataSucceed(Date date) {

        // The pattern gives a four-digit year, then a two-digit month and day, joined by hyphens.
        // The locale is built from the first entry of Locale.getISOLanguages() instead of the
        // device default.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", new Locale(Locale.getISOLanguages()[0]));
        String dateTime = dateFormat.format(date);
        viewModel.setBirthday(dateTime);
        // The binding shows the value read back from the view model, so the field matches what
        // will be sent.
        binding.setBirthday(viewModel.getBirthday());

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Makes this fragment the binding's click handler; onClick receives the tapped view id.
        binding.setViewModel(this);
    }
}

/*
 * Shows the user's masked mobile number and starts the number-change flow. A click on the modify
 * view opens a confirmation dialog, and confirming adds ChangePhoneFragment. Separately, when
 * CheckPatternLockActivity returns RESULT_OK for its request code, onActivityResult adds
 * ModifyMobileFragment. No ViewModel is created; the data comes from UserSessionHelper.
 */
package com.quariria.trialdrive.business.user.info.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quariria.library.utils.FragmentOps;
import com.quariria.trialdrive.R;
import com.quariria.trialdrive.base.widget.CommonDialog;
import com.quariria.trialdrive.base.fragment.BaseBindingFragment;
import com.quariria.trialdrive.base2.BaseViewModel;
import com.quariria.trialdrive.business.user.info.ui.patternlock.CheckPatternLockActivity;
import com.quariria.trialdrive.databinding.ModifyMobileBinding;
import com.quariria.trialdrive.lock.UserSessionHelper;

public class CurrentMobileFragment extends BaseBindingFragment<ModifyMobileBinding, BaseViewModel> implements View.OnClickListener {

    public static String TAG = "CurrentMobileFragment";

    @Override
    protected int getLayoutId() {
        return R.layout.frag_current_mobile;
    }

    @Override
    protected void initViewModel() {
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only the masked form of the stored mobile is bound to the view.
        binding.setMobile(UserSessionHelper.getMaskedMobile());
        binding.mobileView.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and RESULT_OK must match. A cancelled result or any other request
        // is ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == CheckPatternLockActivity.REQUEST_CHECK_PATTERN) { //跳转到下一个页面
            if (getActivity() != null) {
                if (getActivity() != null) {
                    FragmentOps.addFragment(getActivity().getSupportFragmentManager(), new ModifyMobileFragment(), ModifyMobileFragment.TAG); //输入手机号码
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.modify_mobile) {
            if (getActivity() == null) {
                return;
            }
            // The callback runs later, when a dialog button is pressed, so getActivity is checked
            // again inside it because the fragment may have been detached by then.
            CommonDialog commonDialog = new CommonDialog(getActivity(), 0, new CommonDialog.BackCallback() {
                @Override
                public void back(String value) {
                    // Only the OK button value continues the flow; any other value does nothing
                    // here.
                    if (value.equals(CommonDialog.BUTTON_OK)) {

                        if (getActivity() != null) {
                            FragmentOps.addFragment(getActivity().getSupportFragmentManager(),
                                    new ChangePhoneFragment(), ChangePhoneFragment.TAG);
                        }

                    }
                }
            });
            commonDialog.setContentText(getString(R.string.change_phone_notice));
            commonDialog.setConfirmText(getString(R.string.continue_change));
            commonDialog.setCancelText(getString(R.string.cancel));
            commonDialog.show();
        }
    }
}

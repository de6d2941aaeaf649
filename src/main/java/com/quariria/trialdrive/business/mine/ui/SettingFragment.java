/*
 * Settings page fragment that sends its rows' clicks to one handler. The exit row asks for logout
 * confirmation in a dialog, and the safe-setting row opens SafeSettingActivity. Listeners are
 * attached in onActivityCreated, once the base class has the binding ready. Each step that needs
 * the host activity checks getActivity() first, since it returns null while the fragment is
 * detached.
 */
package com.quariria.trialdrive.business.mine.ui;

import android.os.Bundle;
import android.view.View;

import com.quariria.library.dialog.DialogInfo;
import com.quariria.library.dialog.DialogOps;
import com.quariria.library.dialog.DialogType;
import com.quariria.library.dialog.ExecuteDialogFragmentCallBack;
import com.quariria.trialdrive.R;
import com.quariria.trialdrive.base.activity.BaseActivity;
import com.quariria.trialdrive.base.fragment.BaseBindingFragment;
import com.quariria.trialdrive.base2.BaseViewModel;
import com.quariria.trialdrive.databinding.HeadTailBinding;

public class SettingFragment extends BaseBindingFragment<HeadTailBinding, BaseViewModel>
        implements View.OnClickListener {
    public static String TAG = "SettingFragment";

    @Override
    protected void initViewModel() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_setting;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onClick matches on layout view ids, not on these binding fields, so a click acts only
        // when the clicked view's id is one tested there.
        binding.footerText.setOnClickListener(this);
        binding.subtitleRow.setOnClickListener(this);
        binding.titleRow.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.txt_exit_login) {
            showExitDialog();
        } else if (v.getId() == R.id.safe_setting) {
            if (getActivity() != null) {
                SafeSettingActivity.startSafeSettingActivity(getActivity());
            }
        } else if (v.getId() == R.id.value_row) {

        }
    }

    private void showExitDialog() {
        // Builds an execute-type dialog tagged "dialog" asking to confirm logout (确定退出登录). Only
        // the positive button acts, calling userLogout with the host activity; the negative
        // callback does nothing.
        DialogInfo myDialogInfo = new DialogInfo.Builder(DialogType.EXECUTE, "dialog")
                .setDialogContext("确定退出登录")
                .setExecuteDialogFragmentCallBack(new ExecuteDialogFragmentCallBack() {
                    @Override
                    public void onPositiveBtnClick(String viewId) {
                        BaseActivity.userLogout(getActivity(), true);
                    }

                    @Override
                    public void onNegativeBtnClick(String viewId) {
                    }
                })
                .create();
        // Without an activity there is no fragment manager to show the dialog on, so the built
        // dialog is dropped.
        if (getActivity() != null) {
            DialogOps.showDialogFragment(getActivity().getSupportFragmentManager(), myDialogInfo);
        }
    }
}

/*
 * Profile tab that routes taps to other screens and shows account and version details. initData
 * reads an optional car entity from the arguments into the view model and creates a
 * CarDetailClickHandler. onViewCreated binds that handler, along with this fragment as the click
 * handler. View clicks are dispatched by id to activities, agreement fragments, shared-key lists
 * or a version check, while index clicks open messages or user info. onResume refreshes the
 * version text, and a global LiveData keeps the masked mobile number current.
 */
package com.quariria.trialdrive.business.mine.ui;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.quariria.library.utils.Avoid2Click;
import com.quariria.library.utils.FragmentOps;
import com.quariria.trialdrive.R;
import com.quariria.trialdrive.base.OnIndexClickListener;
import com.quariria.trialdrive.base.fragment.BaseBindingFragment;
import com.quariria.trialdrive.base.widget.UpdateDialog;
import com.quariria.trialdrive.business.garage.click.CarDetailClickHandler;
import com.quariria.trialdrive.business.garage.ui.cardetail.CarDetailActivity;
import com.quariria.trialdrive.business.login.UserAgreementFragment;
import com.quariria.trialdrive.business.login.UserPrivateAgreementFragment;
import com.quariria.trialdrive.business.message.ui.MessageActivity;
import com.quariria.trialdrive.business.mine.viewmodel.MineViewModel;
import com.quariria.trialdrive.business.user.info.ui.UserInfoActivity;
import com.quariria.trialdrive.cache.GlobalLiveDataLiveData;
import com.quariria.trialdrive.common.AppUtils;
import com.quariria.trialdrive.common.ToastUtils;
import com.quariria.trialdrive.common.VersionChecker;
import com.quariria.trialdrive.databinding.MineBinding;
import com.quariria.trialdrive.datasource.network.entity.CarEntity;
import com.quariria.trialdrive.datasource.network.entity.VersionEntity;
import com.quariria.trialdrive.lock.UserSessionHelper;
import com.tencent.mars.xlog.Log;

public class MineFragment extends BaseBindingFragment<MineBinding,MineViewModel> implements View.OnClickListener, OnIndexClickListener {
    private CarDetailClickHandler clickHandler;
    private String AppVersion;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_mine;
    }


    @Override
    protected void initData() {
        // Arguments are optional; without them setCarEntity is not called.
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            viewModel.setCarEntity((CarEntity) bundle.getParcelable(CarDetailActivity.KEY_CAR_ENTITY));
        }
        // onViewCreated binds this handler and the shared-key branches call it, so it must exist
        // before either runs.
        clickHandler = new CarDetailClickHandler(getActivity());
    }

    @Override
    protected void initViewModel() {
        viewModel = new ViewModelProvider(this).get(MineViewModel.class);
    }

    @Override
    public void onClick(View v) {
        // Every tap is ignored while the fragment has no activity.
        if (getActivity() != null) {
            if (v.getId() == R.id.llayout_user_info) {
                UserInfoActivity.startUserInfoActivity(getActivity());
            } else if (v.getId() == R.id.llayout_setting) {
                SettingActivity.startSettingActivity(getActivity());
            } else if (v.getId() == R.id.llayout_feed_back) {
                FeedBackActivity.startFeedBackActivity(getActivity());
            } else if (v.getId() == R.id.llayout_help_center) {
                HelpActivity.startHelpActivity(getActivity());
            } else if (v.getId() == R.id.layout_shared_key) {
                //将我的钥匙分享给别人
                clickHandler.showSharedAllList();
            } else if (v.getId() == R.id.layout_beShared_key) {
                //已被别人分享的钥匙
                clickHandler.showBeSharedAllList();
            } else if (v.getId() == R.id.layout_user_xieyi) {
                // Agreement pages are added as fragments over the current activity rather than
                // started as new activities.
                FragmentOps.addFragment(getActivity().getSupportFragmentManager(), new UserAgreementFragment(), UserAgreementFragment.TAG);
            } else if (v.getId() == R.id.layout_yszc) {
                FragmentOps.addFragment(getActivity().getSupportFragmentManager(), new UserPrivateAgreementFragment(), UserPrivateAgreementFragment.TAG);
            } else if (v.getId() == R.id.layout_update) {
                checkVersionUpdate();
            } else if (v.getId() == R.id.layout_about_us) {
                AboutUsActivity.startAboutUsActivity(getActivity());
            }
        }
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.setClickHandler(this);
        binding.setHandler(clickHandler);
        // The masked mobile number is shown through the carName binding variable.
        binding.setCarName(UserSessionHelper.getMaskedMobile());
        // All of these rows report taps to onClick(View), which dispatches by view id.
        binding.statusRow.setOnClickListener(this);
        binding.vinRow.setOnClickListener(this);
        binding.plateRow.setOnClickListener(this);
        binding.dateRow.setOnClickListener(this);
        binding.nameItem.setOnClickListener(this);
        binding.ownerRow.setOnClickListener(this);
        binding.priceRow.setOnClickListener(this);
        binding.mileageRow.setOnClickListener(this);
        binding.modelItem.setOnClickListener(this);
        binding.colorItem.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // A failure here is only printed, leaving AppVersion at its previous value, which is
            // null on the first resume.
            AppVersion=getVersionName();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The version row's right text is made visible before it is filled below.
        binding.nameItem.setRightContentTvVisibility(View.VISIBLE);

        try {
            // Prefixes the version name with V; any exception is printed and leaves the previous
            // text in place.
            binding.nameItem.setRightContentTv("V"+ AppUtils.getVersionName(getContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String getVersionName() throws Exception {
        // Asks the package manager for this app's own package info with no flags; a missing
        // context throws, and the caller catches it.
        return getContext().
                getPackageManager().
                getPackageInfo(getContext().getPackageName(), 0).
                versionName;
    }




    @Override
    protected void observeViewModel() {
        super.observeViewModel();
        // Any change to the global mobile value re-reads the masked number from UserSessionHelper
        // rather than using the emitted value.
        GlobalLiveDataLiveData.getInstance().getMobileLiveData().observe(this, s -> {
            binding.setCarName(UserSessionHelper.getMaskedMobile());
        });
    }

    private void checkVersionUpdate() {
        // VersionChecker, given the view model, calls back one of two ways: the same version shows
        // a centered toast, and otherwise an UpdateDialog opens with the entity's download URL.
        VersionChecker.checkVersion(viewModel, new VersionChecker.UpgradeCallback() {
            @Override
            public void equalCurrentVersion() {
                ToastUtils.showCenterToast("当前已是最新版本");
            }

            @Override
            public void upgrade(VersionEntity versionEntity) {
                UpdateDialog updateDialog = new UpdateDialog(getActivity(), versionEntity.getDownloadUrl());
                updateDialog.show();
            }
        });
    }

    @Override
    public void onClick(int position) {
        // The value compared is a view id; the chat icon opens the message list.
        if (position == R.id.img_chat) {
            if (getActivity() != null) {
                MessageActivity.startMessageActivity(getActivity());
            }
        } else if (R.id.tv_Edit_User_Info == position) {
            // A fast second tap is dropped, so user info is not opened twice.
            if (Avoid2Click.isFastDoubleClick()) {
                return;
            }
            if (getActivity() != null) {
                Log.e("clickTime", "goto user info activity");
                UserInfoActivity.startUserInfoActivity(getActivity());
            }
        }
    }
}

/*
 * Shows the signed-in user's profile and lets them edit it, close the account or log out. On start
 * it asks UserInfoViewModel for the account-closing status and the user info, then observes the
 * results. The returned status is cached in accountStatus and decides what the close-account row
 * does. The name, mobile, ID card and email rows open editing fragments in the activity. Gender
 * and birthday are edited in place with pickers and sent straight to the server. A close-account
 * tap first runs an order check; its result either shows a blocking dialog or starts
 * AccountLogoutActivity for a result.
 */
package com.quariria.trialdrive.business.user.info.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;

import com.quariria.library.utils.Avoid2Click;
import com.quariria.library.utils.FragmentOps;
import com.quariria.trialdrive.R;
import com.quariria.trialdrive.base.OnIndexClickListener;
import com.quariria.trialdrive.base.activity.BaseActivity;
import com.quariria.trialdrive.base.fragment.BaseBindingFragment;
import com.quariria.trialdrive.base.widget.ButtonDialog;
import com.quariria.trialdrive.business.RequestCode;
import com.quariria.trialdrive.business.user.info.viewmodel.UserInfoViewModel;
import com.quariria.trialdrive.cache.GlobalLiveDataLiveData;
import com.quariria.trialdrive.common.ToastUtils;
import com.quariria.trialdrive.databinding.PersonalInfoBaseBinding;
import com.quariria.trialdrive.datasource.network.NetObserver;
import com.quariria.trialdrive.datasource.network.NetRepository;
import com.quariria.trialdrive.datasource.network.entity.UserEntity;
import com.quariria.trialdrive.datasource.network.response.HttpResponse;
import com.quariria.trialdrive.lock.UserSession;
import com.quariria.trialdrive.lock.UserSessionHelper;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class UserInfoFragment extends BaseBindingFragment<PersonalInfoBaseBinding, UserInfoViewModel>
        implements OnIndexClickListener {
    public static String TAG = "UserInfoFragment";
    /**
     * Kept in a field because the dialog's own callback must dismiss this same instance.
     */
    ButtonDialog dialogView;

    /**
     * Starts at "0", which onClick treats as a blocking state, so close-account only shows a toast
     * until the status query returns another value.
     */
    private String accountStatus = "0"; //注销账户状态

    @Override
    protected int getLayoutId() {
        return R.layout.frag_user_info;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initViewModel() {
        // Creation is skipped when no activity is attached.
        if (getActivity() != null) {
            viewModel = new ViewModelProvider(this).get(UserInfoViewModel.class);
        }

    }

    @Override
    protected void observeViewModel() {
        super.observeViewModel();

        // A change to the shared user name reloads the label from UserSessionHelper; the emitted
        // value itself is not used.
        GlobalLiveDataLiveData.getInstance().getUserNameLiveData().observe(this, name -> {
            binding.setIdNumber(UserSessionHelper.getUserName());
        });

        //查询用户注销账户状态
        viewModel.inquireLogoutStatus();
        // Both requests go out before their observers are attached below; LiveData hands its
        // latest value to an observer that arrives late.
        viewModel.getUserInfo();

        viewModel.getUserEntity().observe(this, this::userInfoOk);
        observeLogoutStatus();         //查询注销状态
        observeOrderStatus();          //查询是否有订单

        viewModel.getModifySexSucceed().observe(this, succeed -> {
            if (succeed != null && succeed) {
                // The session copy of sex is updated only after the server confirms, using the
                // code that the picker stored in the view model.
                UserSessionHelper.setSex(viewModel.getSex());
            }
        });


    }

    //查询注销状态
    private void observeLogoutStatus() {
        viewModel.getLogoutStatusLiveData().observe(this, entity -> {
            if (entity != null) {
                accountStatus = entity.getStatus();    //判断注销账户
                // Status "4" relabels the close-account row; the same value makes onClick show a
                // pending-application toast instead of querying orders.
                if (entity.getStatus().equals("4")) {
                    binding.closeAccountView.setRightText("\u6ce8\u9500\u5ba1\u6838\u4e2d"); //修改文字
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result queries the status again so accountStatus and the row label catch up; the
        // toast appears only for REQUEST_CLOSE_ACCOUNT.
        if (resultCode == Activity.RESULT_OK) {
            viewModel.inquireLogoutStatus();
            if (requestCode == RequestCode.REQUEST_CLOSE_ACCOUNT) {
                ToastUtils.showCenterToast("\u7533\u8bf7\u6210\u529f");
            }
        }
    }

    /**
     * Called on every user info update, null included.
     */
    private void userInfoOk(UserEntity userEntity) {
        // saveUserInfo runs first, and the ID row then falls back to the to_be_complete text when
        // the session user name is empty. The name row ends up showing UserSessionHelper's mobile,
        // because that setName call comes last.
        if (userEntity != null) {
            saveUserInfo(userEntity);
            binding.setName(userEntity.getMobileNo());
            binding.setIdNumber(TextUtils
                    .isEmpty(UserSessionHelper.getUserName()) ? getString(R.string.to_be_complete)
                    : UserSessionHelper.getUserName());
            binding.setName(UserSessionHelper.getMobile());

        }
    }

    public void saveUserInfo(UserEntity userEntity) {
        if (userEntity != null) {
            UserSession.getInstance().saveUserName(userEntity.getUsrName());
            // Sex is stored as the text form of the entity's value.
            UserSession.getInstance().setSex(String.valueOf(userEntity.getSex()));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.setClickHandler(this);
        // Each row opens its own editing fragment, registered in the activity's fragment manager
        // under the given tag.
        binding.idNumberView.setOnClickListener(v -> openPage(new ModifyUserNameFragment(), ModifyUserNameFragment.TAG));
        binding.nameView.setOnClickListener(v -> openPage(new CurrentMobileFragment(), CurrentMobileFragment.TAG));
        binding.idCardView.setOnClickListener(v -> openPage(new ModifyIDCardFragment(), ModifyIDCardFragment.TAG));
        binding.emailView.setOnClickListener(v -> openPage(new ModifyEmailFragment(), ModifyEmailFragment.TAG));
        binding.sexView.setOnClickListener(v -> showSexPicker());
        // The birthday is sent to the server as soon as a date is picked, with no separate confirm
        // step.
        binding.birthdayView.setOnClickListener(v -> new TimePickerBuilder(getActivity(), (date, picker) -> selectDataSucceed(date)).build().show());
    }

    private void openPage(Fragment page, String tag) {
        // Without an attached activity the tap does nothing.
        if (getActivity() != null) {
            FragmentOps.addFragment(getActivity().getSupportFragmentManager(), page, tag);
        }
    }

    private void showSexPicker() {
        List<String> items = Arrays.asList("男", "女");
        OptionsPickerView<String> pickerView = new OptionsPickerBuilder(getActivity(), (options1, option2, option3, options4) -> {
            // The first item gives code "1" and the second gives "0". The code is stored in the
            // view model and sent at once through modifySex; the session is updated later by the
            // getModifySexSucceed observer.
            viewModel.setSex(options1 == 0 ? "1" : "0");
            viewModel.modifySex(viewModel.getSex());
        }).build();
        pickerView.setPicker(items);
        pickerView.show();
    }


    private void selectDataSucceed(Date date) {

        // Same year-month-day pattern and locale as the birthday picker on the profile-completion
        // screen.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", new Locale(Locale.getISOLanguages()[0]));
        String dateTime = dateFormat.format(date);
        viewModel.setBirthday(dateTime);
        viewModel.modifyBirthday(viewModel.getBirthday());
    }


    @Override
    public void onClick(int id) {

        if (id == R.id.close_account) {
            // Rapid repeat taps are dropped, so one burst of taps starts at most one order query.
            if (Avoid2Click.isFastDoubleClick()) {
                return;
            }
            //判断账户注销状态
            if ("0".equals(accountStatus)) {
                ToastUtils.showCenterToast(getString(R.string.account_status));
            } else if ("4".equals(accountStatus)) {
                ToastUtils.showCenterToast(getString(R.string.account_logout_apply_tip));
            } else {
                // Any other status, including null, asks whether unfinished orders exist;
                // observeOrderStatus handles the answer.
                viewModel.queryOrderStatus();
            }
        } else if (id == R.id.btlogout) {
            userLogout();
        }
    }

    //查询订单状态
    private void observeOrderStatus() {
        viewModel.getOrderStatusResult().observe(this, canApply -> {
            // canApply is unboxed here, so this LiveData must only carry non-null values.
            if (!canApply) {
                //显示提示框
                showMsgDialog(getActivity(),
                        "\u60a8\u8d26\u53f7\u6709\u672a\u5b8c\u6210\u7684\u8ba2\u5355\uff0c\u8bf7\u8ba2\u5355\u5b8c\u6210\u540e\u518d\u7533\u8bf7\u8d26\u53f7\u6ce8\u9500");
            } else {
                Intent intent = new Intent();
                intent.setClass(getContext(), AccountLogoutActivity.class);
                // Started for a result so that onActivityResult can query the status again and
                // show the success toast for REQUEST_CLOSE_ACCOUNT.
                startActivityForResult(intent, RequestCode.REQUEST_CLOSE_ACCOUNT);
            }
        });
    }

    private void userLogout() {

        // Logout waits for the dialog's OK button, and the dialog is dismissed before the server
        // call starts.
        dialogView = new ButtonDialog(getContext(), R.layout.logout_dialog, buttonValue -> {
            if (buttonValue.equals(ButtonDialog.OK) && getActivity() != null) {
                dialogView.dismiss();
                NetRepository.getInstance()
                        .loginOut()
                        .subscribe(new NetObserver<HttpResponse>(viewModel, 18) {
                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                            }

                            @Override
                            public void onNext(HttpResponse httpResponse) {
                                BaseActivity.userLogout(UserInfoFragment.this.getActivity(), true);
                            }
                        });
            }
        });
        dialogView.show();
    }
}

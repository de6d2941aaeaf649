/*
 * Builds the form for sharing a car key with another person: a car, start and end times, a key
 * scope, a recipient phone number and a remark, sent through SharedKeyViewModel after a confirm
 * dialog. onViewCreated fills defaults from the view model and wires click listeners, and onClick
 * routes each tapped view to a picker, the settings fragment or the contacts app. Results return
 * through onActivityResult: PHONE_NUM_REQUEST reads a picked contact, and any other request code
 * is read as the scope choice from SharedKeySettingFragment. The host activity finishes once the
 * view model's shared result turns true.
 */
package com.quariria.trialdrive.business.garage.ui;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;

import com.quariria.common.utils.TimeUtils;
import com.quariria.ares.AnalyticsValue;
import com.quariria.library.dialog.DialogInfo;
import com.quariria.library.dialog.DialogOps;
import com.quariria.library.dialog.DialogType;
import com.quariria.library.dialog.ExecuteDialogFragmentCallBack;
import com.quariria.library.impl.TextWatcherImpl;
import com.quariria.library.permission.PermissionManager;
import com.quariria.library.permission.PermissionResultAction;
import com.quariria.library.permission.Permissions;
import com.quariria.library.utils.FragmentOps;
import com.quariria.library.utils.SystemOps;
import com.quariria.trialdrive.R;
import com.quariria.trialdrive.base.activity.BaseActivity;
import com.quariria.trialdrive.base.fragment.BaseBindingFragment;
import com.quariria.trialdrive.business.garage.viewmodel.SharedKeyViewModel;
import com.quariria.trialdrive.databinding.EditFormBindingBase;
import com.quariria.trialdrive.datasource.memory.CarCache;
import com.quariria.trialdrive.datasource.network.entity.CarEntity;
import com.quariria.trialdrive.push.BuryingPointUtils;
import com.tencent.mars.xlog.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class SharedKeyFragment extends BaseBindingFragment<EditFormBindingBase, SharedKeyViewModel> implements View.OnClickListener {

    /**
     * Flags passed to both time pickers via setType; the first five fields are shown and the sixth
     * hidden, which fits the minute-precision format the pickers write back.
     */
    private boolean[] showMode = new boolean[]{true, true, true, true, true, false};

    /**
     * Request code for the contact pick; onActivityResult compares against it and treats every
     * other code as a settings result.
     */
    public static int PHONE_NUM_REQUEST = 1;

    /**
     * Handed to SharedKeySettingFragment as its target request code; onActivityResult never checks
     * for it, so it falls into the else branch there.
     */
    public static int SETTING_REQUEST = 2;

    public static String TAG = "SharedKeyDetailFragment";


    @Override
    protected int getLayoutId() {
        return R.layout.frag_shared_key;
    }

    @Override
    protected void initData() {
        // Arguments are optional; without them the enter-from value is never set on the view
        // model.
        if (getArguments() != null) {
            viewModel.setEnterFrom(getArguments().getInt(ShareKeyActivity.KEY_ENTER_FROM));
        }
    }

    @Override
    protected void initViewModel() {
        viewModel = ViewModelProviders.of(this).get(SharedKeyViewModel.class);
    }

    @Override
    protected void observeViewModel() {
        super.observeViewModel();
        // Only a non-null true closes the host activity; false or null leaves the form open.
        viewModel.getSharedResultLiveData().observe(this, sharedResult -> {
            if (sharedResult != null && sharedResult) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results are ignored for both kinds of request.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == PHONE_NUM_REQUEST) {
                if (getActivity() != null) {
                    ContentResolver reContentResolver = getActivity().getContentResolver();
                    // A result without a contact Uri ends handling here.
                    Uri contactData = data.getData();
                    if (contactData == null) {
                        return;
                    }
                    Cursor cursor = reContentResolver.query(contactData, null, null, null, null);
                    if (cursor != null) {
                        // Only the first row is used. processContactPhone reads more columns from
                        // this same row, so the cursor must stay open until it returns.
                        cursor.moveToFirst();
                        String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                        viewModel.setName(name);
                        processContactPhone(cursor);
                        cursor.close();
                    }
                }
            } else {
                // Any request other than the contact pick lands here, including the settings
                // fragment's call with code 2; a missing extra counts as 0. Example: 0 shows the
                // trunk label, 1 the door-lock label, and 2 or anything else the full-key label.
                int select = data.getIntExtra("select", 0);
                if (select == 0) {
                    binding.setInput1("开关后备箱");
                } else if (select == 1) {
                    binding.setInput1("开关车门锁");
                } else {
                    binding.setInput1("完整钥匙");
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.txt_auth_car) {
            // Hides the keyboard before the picker opens; requireNonNull throws if the fragment is
            // detached.
            SystemOps.hideSoftInput(Objects.requireNonNull(getActivity()));
            showSelectCar();
        } else if (v.getId() == R.id.txt_share_setting) {
            startSetting();
        } else if (v.getId() == R.id.txt_start_time) {
            SystemOps.hideSoftInput(Objects.requireNonNull(getActivity()));
            showStartTime();
        } else if (v.getId() == R.id.txt_end_time) {
            showEndTime();
            SystemOps.hideSoftInput(Objects.requireNonNull(getActivity()));
        } else if (v.getId() == R.id.img_combination_right) {
            startSystemContact();
        } else if (v.getId() == R.id.tvShared) {
            DialogInfo dialogInfo;

            // The confirm dialog quotes the remark from the binding. The send waits for the
            // positive button, but the analytics event below fires as soon as the dialog is
            // requested.
            dialogInfo = new DialogInfo.Builder(DialogType.EXECUTE, "confirm_share")
                    .setDialogContext(getString(R.string.confirm_share_instructions, "   \"" + binding.getRemarks() + "\"    "))
                    .setPositiveTextStyle(R.style.text_17_0ebeff)
                    .setTitleText(getString(R.string.confirm_share))
                    .setPositiveText("发送")
                    .setNegativeText("取消")
                    .setExecuteDialogFragmentCallBack(new ExecuteDialogFragmentCallBack() {
                        @Override
                        public void onPositiveBtnClick(String s) {
                            Log.e("tag", "===================================" + binding.getRemarks());
                            // Copies the phone field and remark into the view model just before
                            // share, so later edits to the field are what gets sent; the remark
                            // goes through setName, replacing the contact name set in
                            // onActivityResult.
                            viewModel.setMobile(binding.getInput5());
                            viewModel.setName(binding.getRemarks());
                            viewModel.share();
                        }

                        @Override
                        public void onNegativeBtnClick(String s) {

                        }
                    })
                    .create();

            if (getActivity() != null) {
                DialogOps.showDialogFragment(getActivity().getSupportFragmentManager(), dialogInfo);
            }

            // Logs the share tap with owner as 1 or 0, the typed number, the VIN, the current time
            // as start and the view model's end date.
            BuryingPointUtils.addUserIdClickEvent(BuryingPointUtils.Share_Key_Click_Share, new AnalyticsValue()
                    .put(BuryingPointUtils.Owner, viewModel.getCarEntity().isOwner() ? 1 : 0)
                    .put(BuryingPointUtils.ReceiverMobile, binding.getInput5())
                    .put(BuryingPointUtils.Vin, viewModel.getCarEntity().getVinNo())
                    .put(BuryingPointUtils.StartDate, System.currentTimeMillis())
                    .put(BuryingPointUtils.EndDate, viewModel.getEndDate())
            );
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setData();
        setListener();
    }

    private void setData() {
        // Entry 0 of the license list and of the car list becomes the default selection; get(0)
        // throws if either list is empty, and both lists must be in the same order.
        binding.setInput4(viewModel.getSharedLicenses().get(0));
        viewModel.setCarEntity(viewModel.getShareCarList().get(0));
        binding.setInput6(viewModel.getShownStartDate());
        binding.setInput3(viewModel.getShownEndDate());
        binding.setInput1("完整钥匙");

        // The remark counter starts at zero against a 255 limit; setRemarkEdit keeps it current.
        binding.setInput2("0/255");
    }

    private void setListener() {
        setPhoneEditListener();

        setRemarkEdit();

        // All five clickable views share onClick, which tells them apart by view id.
        binding.headTail1.setOnClickListener(this);

        binding.headTail3.setOnClickListener(this);

        binding.headTail4.setOnClickListener(this);

        binding.headTail2.setOnClickListener(this);

        binding.textView.setOnClickListener(this);
    }

    private void setPhoneEditListener() {
        binding.secondInput.getCenterEdit().addTextChangedListener(new TextWatcherImpl() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // Keeps the cursor at the end of the phone field after each change, including when
                // a number is set from a contact.
                binding.secondInput.setSelection(s.length());
            }
        });
    }

    private void setRemarkEdit() {
        binding.editText.addTextChangedListener(new TextWatcherImpl() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // Example: typing 12 characters shows "12/255".
                binding.setInput2(String.valueOf(s.length()).concat("/255"));
            }
        });
    }

    private void showSelectCar() {
        // options1 indexes both the license list and the car list, relying on matching order;
        // nothing changes when the car cache is empty.
        OptionsPickerView<String> pvOptions = new OptionsPickerBuilder(getActivity(), (options1, option2, options3, v) -> {
            if (CarCache.getInstance().getCarList().size() > 0) {
                binding.setInput4(viewModel.getSharedLicenses().get(options1));
                viewModel.setCarEntity(viewModel.getShareCarList().get(options1));
            }
        }).build();
        pvOptions.setPicker(viewModel.getSharedLicenses());
        pvOptions.show();
    }

    private void showStartTime() {
        TimePickerBuilder pvTime = new TimePickerBuilder(getActivity(), (date, v) -> {
            // The displayed text has minute precision, while the view model keeps the raw epoch
            // millis.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm", new Locale(Locale.getISOLanguages()[0]));
            String dateStr = simpleDateFormat.format(date);
            binding.setInput6(dateStr);

            viewModel.setStartDate(date.getTime());
        });
        pvTime.setType(showMode);
        pvTime.build().show();
    }

    private void showEndTime() {
        // The end picker is limited to the span from now to 30 days ahead; addDays returns a
        // string that parseTime turns back into a time for the upper bound.
        long sMillis = TimeUtils.toMillis(TimeUtils.getNow());
        String eMillis = TimeUtils.addDays(sMillis, "30");
        TimePickerBuilder pvTime = new TimePickerBuilder(getActivity(), (date, v) -> {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
            String dateStr = simpleDateFormat.format(date);
            binding.setInput3(dateStr);

            viewModel.setEndDate(date.getTime());
        });
        pvTime.setType(showMode);
        pvTime.setRangDate(TimeUtils.toCalendar(TimeUtils.getNow()), TimeUtils.toCalendar(TimeUtils.parseTime(eMillis)));
        pvTime.build().show();
    }

    private void startSetting() {
        if (getActivity() != null) {
            Fragment fragment = new SharedKeySettingFragment();
            // Registers this fragment as the target, so the settings fragment can call
            // onActivityResult here directly instead of going through the activity.
            fragment.setTargetFragment(this, SETTING_REQUEST);
            FragmentOps.addFragment(getActivity().getSupportFragmentManager(), fragment, SharedKeySettingFragment.TAG);
        }
    }

    private void startSystemContact() {
        if (getActivity() == null) {
            return;
        }
        // With the contacts permission already held, the picker opens at once. Otherwise it opens
        // only after the grant, and a denial does nothing.
        if (PermissionManager.getInstance().hasPermission(getActivity(), Permissions.CONTACTS)) {
            getActivity().startActivityFromFragment(this, new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), PHONE_NUM_REQUEST);
        } else {
            ((BaseActivity) getActivity()).applyPermission(getActivity(), Permissions.getContacts(), new PermissionResultAction() {

                @Override
                public void onGranted() {
                    startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), PHONE_NUM_REQUEST);
                }

                @Override
                public void onDenied(ArrayList<String> deniedPermission) {
                    // nothing
                }
            });
        }

    }

    /**
     * Collects the phone numbers of the contact at the cursor's current row. Zero numbers leave
     * the mobile unchanged, one is applied directly, and more than one opens a list dialog; two
     * numbers, for example, give two choices.
     */
    private void processContactPhone(Cursor cursor) {
        int hasPhone = cursor.getInt(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
        final List<String> phones = new ArrayList<>();
        if (hasPhone > 0) {
            String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            if (getActivity() != null) {
                // The selection is built as CONTACT_ID=<id> by concatenation, and every matching
                // phone row is gathered in cursor order.
                Cursor phone = getActivity().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + contactId, null, null);
                if (phone != null && phone.moveToFirst()) {
                    while (!phone.isAfterLast()) {
                        phones.add(phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)));
                        phone.moveToNext();
                    }
                }
                // Closes the phone cursor whether or not it had rows.
                if (phone != null && !phone.isClosed()) {
                    phone.close();
                }
            }
        }

        if (phones.size() > 1) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            int i = phones.size();
            builder.setTitle("请选择一个号码");
            builder.setItems(phones.toArray(new String[i]), (dialog, which) -> {
                viewModel.setMobile(phones.get(which));
                // The field shows getShownMobile() rather than the raw number, so any formatting
                // comes from the view model.
                binding.setInput5(viewModel.getShownMobile());
            });
            AlertDialog dialog = builder.create();
            dialog.show();
        } else if (!phones.isEmpty()) {
            viewModel.setMobile(phones.get(0));
            binding.setInput5(viewModel.getShownMobile());
        }
    }
}

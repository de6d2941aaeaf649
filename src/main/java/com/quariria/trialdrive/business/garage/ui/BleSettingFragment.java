/*
 * Shows per-car key profile switches and keeps them in step with the key SDK and local storage.
 * initData reads the vin from the arguments and queries the SDK, and the query callback fills the
 * binding options and the CarCache warning type. Taps in onClick either send one or two toggled
 * profile values through QuaririaSecureKeyManager.setProfile or, for the window and scuttle
 * switches, flip a flag kept only in SaverOps under a vin-based key. Each accepted change goes
 * through setProfileSucceed, which updates a binding option and shows a toast.
 */
package com.quariria.trialdrive.business.garage.ui;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;

import com.quariria.ares.AnalyticsValue;
import com.quariria.key.QuaririaSecureKeyManager;
import com.quariria.key.callback.QuaririaCallback;
import com.quariria.key.callback.QuaririaGetProfilesCallback;
import com.quariria.key.exception.QuaririaException;
import com.quariria.library.saver.SaverOps;
import com.quariria.trialdrive.R;
import com.quariria.trialdrive.base.OnIndexClickListener;
import com.quariria.trialdrive.base.fragment.BaseBindingFragment;
import com.quariria.trialdrive.base2.BaseViewModel;
import com.quariria.trialdrive.common.ToastUtils;
import com.quariria.trialdrive.databinding.ToolItemsBinding;
import com.quariria.trialdrive.datasource.constants.ProfilesType;
import com.quariria.trialdrive.datasource.memory.CarCache;
import com.quariria.trialdrive.push.BuryingPointUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 蓝牙设置
 */
public class BleSettingFragment extends BaseBindingFragment<ToolItemsBinding, BaseViewModel> implements OnIndexClickListener {

    /**
     * VIN
     */
    public static String VIN_FLAG = "vinFlag";

    /**
     * 本类简单类名
     */
    public static String TAG = BleSettingFragment.class.getSimpleName();


    /**
     * Set from the arguments in initData and used for every SDK call and every SaverOps key.
     */
    private String vin;

    /**
     * Receives the profile query started in initData; both paths hide the global loading with
     * postValue, which can be called from any thread, and only success applies the returned map.
     */
    private QuaririaGetProfilesCallback getProfileCallback = new QuaririaGetProfilesCallback() {
        @Override
        public void onError(QuaririaException e) {
            viewModel.getShowGlobalLoading().postValue(false);
        }

        @Override
        public void onSuccess(Map<Integer, Boolean> profileInfo) {
            viewModel.getShowGlobalLoading().postValue(false);
            processProfileInfo(profileInfo);
        }
    };

    /**
     * 设置成功回调
     *
     * @param profileType 项
     */
    private void setProfileSucceed(int profileType) {
        // Runs after a profile change is accepted: types 6, 7 and 8 first invert their SaverOps
        // flag for this vin, then each handled type sets one binding option and formats its
        // success string with the open or close label; an unlisted type such as 4 changes nothing
        // and passes null to the toast.
        String openStr = getResources().getString(R.string.ble_setting_open);
        String closeStr = getResources().getString(R.string.ble_setting_close);
        String profile = null;
        switch (profileType) {
            case 7:
                // Local-only switch: the stored flag is read and written back inverted, so two
                // calls restore it.
                SaverOps.getInstance().applyBoolean(ProfilesType.getAutoCloseScuttleKey(vin),
                        !SaverOps.getInstance().getBoolean(ProfilesType.getAutoCloseScuttleKey(vin)));
                binding.
                        setOptionNine(!binding.getOptionSix());
                profile = !binding.getOptionSix() ? getResources().getString(R.string.auto_close_scuttle_succeed, closeStr)
                        : getResources().getString(R.string.auto_close_scuttle_succeed, openStr);
                break;
            case 6:
                SaverOps.getInstance().applyBoolean(ProfilesType.getAutoCloseWindowKey(vin),
                        !SaverOps.getInstance().getBoolean(ProfilesType.getAutoCloseWindowKey(vin)));
                binding.
                        setOptionSix(!binding.getOptionFive());
                profile = !binding.getOptionFive() ? getResources().getString(R.string.auto_close_window_succeed, closeStr)
                        : getResources().getString(R.string.auto_close_window_succeed, openStr);
                break;
            case 5:
                binding.
                        setOptionEight(!binding.getOptionTwo());
                profile = !binding.getOptionTwo() ? getResources().getString(R.string.auto_warning_succeed, closeStr)
                        : getResources().getString(R.string.auto_warning_succeed, openStr);
                break;

            case 1:
                binding.
                        setOptionFour(!binding.getOptionFour());
                profile = !binding.getOptionFour() ? getResources().getString(R.string.flameout_unlock_succeed, closeStr)
                        : getResources().getString(R.string.flameout_unlock_succeed, openStr);
                break;
            case 8:
                SaverOps.getInstance().applyBoolean(ProfilesType.getOneClickCloseWindowKey(vin),
                        !SaverOps.getInstance().getBoolean(ProfilesType.getOneClickCloseWindowKey(vin)));
                binding.
                        setOptionFive(!binding.getOptionSeven());
                profile = !binding.getOptionSeven() ? getResources().getString(R.string.one_click_open_window_succeed, closeStr)
                        : getResources().getString(R.string.one_click_open_window_succeed, openStr);
                break;
            case 2:
                binding.
                        setOptionOne(!binding.getOptionEight());
                profile = !binding.getOptionEight() ? getResources().getString(R.string.opendoor_flash_succeed, closeStr)
                        : getResources().getString(R.string.opendoor_flash_succeed, openStr);
                break;
            case 3:
                binding.
                        setOptionSeven(!binding.getOptionOne());
                profile = !binding.getOptionOne() ? getResources().getString(R.string.passive_entry_succeed, closeStr)
                        : getResources().getString(R.string.passive_entry_succeed, openStr);
                break;
            case 0:
                binding.
                        setOptionTwo(!binding.getOptionThree());
                profile = !binding.getOptionThree() ? getResources().getString(R.string.speed_lock_succeed, closeStr)
                        : getResources().getString(R.string.speed_lock_succeed, openStr);
                break;
            default:
                break;
        }
        ToastUtils.showToast(profile);
    }

    /**
     * 同时设置多个配置项
     *
     * @param profile Map
     */
    private void settingProfile(Map<Integer, Boolean> profile) {
        // Sends every entry in one setProfile call behind the cover loading; its only caller is
        // the passive-entry tap, and success is reported as type 3.
        viewModel.getCoverLoading().setValue(true);
        QuaririaSecureKeyManager.setProfile(vin, profile, new QuaririaCallback() {
            @Override
            public void onSuccess() {
                viewModel.getCoverLoading().postValue(false);
                setProfileSucceed(3);
            }

            @Override
            public void onError(QuaririaException e) {
                viewModel.getCoverLoading().postValue(false);
                // Error code 4000 gets a fixed network-failure message; any other code shows the
                // SDK's own message.
                if (e.getErrorCode() == 4000) {
                    ToastUtils.showToast("网络异常，请检测您的网络状况");
                } else {
                    ToastUtils.showToast(e.getErrorMsg());
                }
            }
        });
    }

    /**
     * 将默认值设置为控件值
     */
    private void setDefaultData() {
        // Initial state before the query result: options seven and eight on and warning type 1;
        // processProfileInfo sets the same three values from the SDK.
        binding.setOptionSeven(true);
        binding.setOptionEight(true);
        CarCache.getInstance().setWarningType(1);
    }

    /**
     * 处理数据
     *
     * @param profile Map
     */
    private void processProfileInfo(Map<Integer, Boolean> profile) {
        // Maps SDK profile keys onto options: 3 to seven, 5 to eight, 0 to two, 1 to four, 2 to
        // one. The map must hold key 5, since its value is unboxed in the if below.
        binding.setOptionSeven(profile.get(3));
        binding.setOptionEight(profile.get(5));
        binding.setOptionTwo(profile.get(0));
        binding.setOptionFour(profile.get(1));
        binding.setOptionOne(profile.get(2));
        // Warning type follows key 5: true gives 1, false gives 2.
        if (profile.get(5)) {
            CarCache.getInstance().setWarningType(1);
        } else {
            CarCache.getInstance().setWarningType(2);
        }
        //本地设置
        binding.setOptionSix(SaverOps.getInstance().getBoolean(ProfilesType.getAutoCloseWindowKey(vin)));
        // These and the line above read the window and scuttle switches from SaverOps, not from
        // the SDK map, because their changes are never sent to the SDK.
        binding.setOptionNine(SaverOps.getInstance().getBoolean(ProfilesType.getAutoCloseScuttleKey(vin)));
        binding.setOptionFive(SaverOps.getInstance().getBoolean(ProfilesType.getOneClickCloseWindowKey(vin)));
    }

    @Override
    protected void initViewModel() {
        viewModel = ViewModelProviders.of(this).get(BaseViewModel.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_ble_setting;
    }


    @Override
    protected void initData() {
        // The arguments must carry VIN_FLAG; the query result arrives in getProfileCallback.
        vin = getArguments().getString(VIN_FLAG);
        QuaririaSecureKeyManager.queryProfiles(vin, getProfileCallback);
    }


    @Override
    protected void initLoadingLayout() {
        super.initLoadingLayout();
        loadingLayout = binding.loadingLayout;
    }

    @Override
    public void onClick(int id) {
        // Each remote toggle sends the negation of its option's current binding value, e.g. with
        // option two true the warning tap sends key 5 as false. Passive entry writes keys 3 and 4
        // together, and the window, scuttle and one-click switches skip the SDK and go straight to
        // setProfileSucceed.
        if (id == R.id.passive_entry) {
            Map<Integer, Boolean> profile = new HashMap<>();
            profile.put(3, !binding.getOptionOne());
            profile.put(4, !binding.getOptionOne());
            settingProfile(profile);
            return;
        }
        if (id == R.id.warning) {
            settingProfile(5, !binding.getOptionTwo());
            return;
        }
        if (id == R.id.locking) {
            settingProfile(0, !binding.getOptionThree());
            return;
        }
        if (id == R.id.misfire_unlock) {
            settingProfile(1, !binding.getOptionFour());
            return;
        }
        if (id == R.id.auto_close_window) {
            setProfileSucceed(6);
            return;
        }
        if (id == R.id.auto_close_scuttle) {
            setProfileSucceed(7);
            return;
        }
        if (id == R.id.one_click_open_window) {
            setProfileSucceed(8);
            return;
        }
        if (id == R.id.open_door_flash_light) {
            settingProfile(2, !binding.getOptionEight());
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.setViewModel(this);
        // Defaults are set once the view exists; the SDK query result replaces them.
        setDefaultData();
    }


    /**
     * Toggles one SDK profile: logs an analytics click, shows the cover loading, sends a one-entry
     * map and on success updates the binding and the CarCache warning type.
     */
    private void settingProfile(final int type, boolean open) {
        // The owner flag needs CarCache to hold a car for this vin; state is 1 for turning on and
        // 2 for turning off, and the type comes from getPersonlizeType.
        BuryingPointUtils.addClickEvent(BuryingPointUtils.Personlize_Setting_Click_Event
                , new AnalyticsValue()
                        .put(BuryingPointUtils.Owner, CarCache.getInstance().getCarByVin(vin).isOwner() ? 1 : 0)
                        .put(BuryingPointUtils.Type, getPersonlizeType(type))
                        .put(BuryingPointUtils.State, open ? 1 : 2)
        );
        viewModel.getCoverLoading().setValue(true);
        Map<Integer, Boolean> profiles = new HashMap<>();
        profiles.put(type, open);
        QuaririaSecureKeyManager.setProfile(vin, profiles, new QuaririaCallback() {
            @Override
            public void onSuccess() {
                viewModel.getCoverLoading().postValue(false);
                setProfileSucceed(type);
                //把报警设置同步到CarCache
                if (binding.getOptionTwo()) {
                    CarCache.getInstance().setWarningType(1);
                } else {
                    CarCache.getInstance().setWarningType(2);
                }
            }

            @Override
            public void onError(QuaririaException e) {
                viewModel.getCoverLoading().postValue(false);
                if (e.getErrorCode() == 4000) {
                    ToastUtils.showToast("网络异常，请检测您的网络状况");
                } else {
                    ToastUtils.showToast(e.getErrorMsg());
                }
            }
        });
    }


    /**
     * Translates a profile type into the analytics type code: 5 gives 2, 0 gives 3 and so on up to
     * 3 giving 9; any unlisted type, such as 4, falls through to 1.
     */
    private int getPersonlizeType(int type) {
        switch (type) {
            case 5:
                return 2;
            case 0:
                return 3;
            case 1:
                return 4;
            case 6:
                return 5;
            case 7:
                return 6;
            case 8:
                return 7;
            case 2:
                return 8;
            case 3:
                return 9;
            default:
                break;
        }
        return 1;
    }
}

/*
 * Coordinates reading, editing and pushing a vehicle's personalization profile, a string of '0'
 * and '1' characters indexed by setting position. Reads go through PersonalProfileFetcher and are
 * turned into a position-to-boolean map. Edits fetch the current string, overwrite the chosen
 * positions and store it through PersonalProfileSetter with a SaveSettingCallback. Pushing to the
 * car goes through sendPersonalized2Ble2, which picks the PKI or plain BlePersonalizer path from
 * the vehicle's key type, and the bitAt and isValidBit helpers let SaveSettingCallback compare
 * single positions of the old and new strings.
 */
package com.quariria.key.business.personalization;

import com.quariria.key.business.SdkContext;
import com.quariria.key.business.store.DigitalKeyStore;
import com.quariria.key.business.vehicle.VehicleRegistry;
import com.quariria.key.cache.ProfileCache;
import com.quariria.key.callback.QuaririaCallback;
import com.quariria.key.callback.QuaririaGetProfilesCallback;
import com.quariria.key.compat.stone.business.check.rule.ConnectionPrecheck;
import com.quariria.key.compat.stone.business.error.BusinessError;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.config.SDKConfigManager;
import com.quariria.key.exception.QuaririaException;
import com.quariria.key.tools.BitTools;
import com.quariria.key.tools.NetTool;

import java.util.Map;

public class PersonalizationManager {
    private static PersonalizationManager instance = new PersonalizationManager();

    private PersonalizationManager() {
    }

    public static PersonalizationManager getInstance() {
        return instance;
    }

    /**
     * 获取个人化设置
     */
    public static void getProfiles(String vin, final QuaririaGetProfilesCallback callback) {
        // Without a callback the fetch is skipped entirely, since there would be nowhere to
        // deliver the result.
        if (callback == null) {
            return;
        }

        PersonalProfileFetcher fetcher = new PersonalProfileFetcher();
        fetcher.requestProfile(vin, new PersonalProfileFetcher.ProfileCallback() {
            @Override
            public void onProfileReceived(String profile) {
                Map<Integer, Boolean> map = BitTools.bitStringToMap(profile);
                callback.onSuccess(map);
            }

            @Override
            public void onError(QuaririaException error) {
                callback.onError(error);
            }
        });
    }

    /**
     * 根据个性化设置的选择，更新个性化数据
     */
    public final void updatePersonalizationSettings(final String vin, final Map<Integer, Boolean> settings, final QuaririaCallback callback) {
        // Any failure in the vin, vehicle or key precheck is reported to the caller and stops the
        // update before any fetch.
        QuaririaException errorCode = new ConnectionPrecheck().prepare().withVin(vin).checkVehicle().checkKey().check(SdkContext.getContext());
        if (errorCode != null) {
            callback.onError(errorCode);
            return;
        }

        // An empty map would change nothing, so it is rejected with error 3000 before any network
        // fetch.
        if (settings.isEmpty()) {
            callback.onError(new QuaririaException(3000));
            return;
        }

        PersonalProfileFetcher fetcher = new PersonalProfileFetcher();
        fetcher.requestProfile(vin, new PersonalProfileFetcher.ProfileCallback() {
            @Override
            public void onProfileReceived(String bitString) {
                // 修改个性化设置
                for (Map.Entry<Integer, Boolean> entry : settings.entrySet()) {
                    // Each entry writes "1" or "0" at the position given by its key, applied in
                    // the map's iteration order onto the freshly fetched string.
                    bitString = BitTools.replaceAtAndFill(bitString, entry.getKey(), entry.getValue() ? "1" : "0");
                }

                // 设置个性化设置
                PersonalProfileSetter personalProfileSetter = new PersonalProfileSetter();
                // The edited string is saved through the setter; SaveSettingCallback then caches
                // it and, if the vehicle is connected, forwards it over BLE.
                personalProfileSetter.setProfile(vin, bitString, new SaveSettingCallback(vin, callback));
            }

            @Override
            public void onError(QuaririaException error) {
                callback.onError(error);
            }
        });


    }

    /**
     * 获取个人化设置，并发送至蓝牙；无网络时发送缓存的设置
     * @param vin vin
     * @param callback 回调
     */
    public final void sendPersonalizedInfo(String vin, QuaririaCallback callback) {
        // Setting type 1 skips personalization: success is reported without fetching or sending
        // anything.
        if (SDKConfigManager.getPersonalizationSettingType() == 1) {
            callback.onSuccess();
            return;
        }

        LogUtils.d(PersonalizationManager.class, "sendPersonalizedInfo() ");
        if (NetTool.isNetOK(SdkContext.getContext())) {
            LogUtils.d(PersonalizationManager.class, "sendPersonalizedInfo() isNetAvailable...");
            PersonalProfileFetcher fetcher = new PersonalProfileFetcher();
            fetcher.requestProfile(vin, new SendPersonalizedCallback(this, vin, callback));
        } else {
            // Offline, the last cached profile is sent as is, without any fetch.
            String network = ProfileCache.getInstance().load(SdkContext.getContext()).getProfile();
            sendPersonalized2Ble2(vin, network, callback);
        }
    }

    static void sendPersonalized2Ble2(final String vin, String personalizedProfile, final QuaririaCallback callback) {
        LogUtils.d(PersonalizationManager.class, "sendPersonalized2Ble()");

        // The key type decides the request variant; the two branches differ only in which
        // BlePersonalizer method they call, and both turn a false result into a QuaririaException
        // wrapping the BusinessError.
        boolean isPKI = DigitalKeyStore.isCertKey(VehicleRegistry.getInstance().get(vin).getVehicleProperty());
        if (isPKI) {
            BlePersonalizer.setPersonalProfilePki(vin, personalizedProfile, new BlePersonalizer.ResultCallback() {
                @Override
                public void onResult(boolean result, BusinessError errorCode) {
                    LogUtils.d(PersonalizationManager.class, "写个性化设置的结果 " + result);
                    if (result) {
                        callback.onSuccess();
                    } else {
                        callback.onError(new QuaririaException(errorCode));
                    }
                }
            });
        } else {
            BlePersonalizer.setPersonalProfile(vin, personalizedProfile, new BlePersonalizer.ResultCallback() {
                @Override
                public void onResult(boolean result, BusinessError errorCode) {
                    LogUtils.d(PersonalizationManager.class, "写个性化设置的结果 " + result);
                    if (result) {
                        callback.onSuccess();
                    } else {
                        callback.onError(new QuaririaException(errorCode));
                    }
                }
            });
        }
    }

    /**
     * 取设置串中指定位的值，越界或非 0/1 时返回 -1
     */
    static int bitAt(String bitString, int throttleCode) {
        // Valid indices run from 0 to length-1; for example, "10" with index 1 returns 0, and
        // index 2 or -1 returns -1.
        if (throttleCode < 0 || throttleCode > (bitString.length() - 1)) {
            return -1;
        }

        char bit = bitString.charAt(throttleCode);
        if (bit == '1') {
            return 1;
        } else if (bit == '0') {
            return 0;
        } else {
            return -1;
        }
    }

    /**
     * Only 0 and 1 pass, so the -1 that bitAt returns for a bad index or character is rejected.
     */
    static boolean isValidBit(int bitValue) {
        if (bitValue == 1 || bitValue == 0) {
            return true;
        } else {
            return false;
        }
    }
}

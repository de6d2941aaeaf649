/*
 * Handles the result of saving an edited profile string. On success it reports which tracked
 * positions changed, caches the new string, and pushes it to the car when the vehicle is
 * connected. Three positions come from VehicleBrandCodes and are read from the cached old string
 * and the new string with PersonalizationManager.bitAt. On failure the error is passed straight to
 * the caller's callback.
 */
package com.quariria.key.business.personalization;

import android.text.TextUtils;

import com.quariria.ares.AnalyticsValue;
import com.quariria.key.business.SdkContext;
import com.quariria.key.business.vehicle.VehicleRegistry;
import com.quariria.key.cache.ProfileCache;
import com.quariria.key.callback.QuaririaCallback;
import com.quariria.key.components.dependence.analytics.AnalyticsReporter;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.exception.QuaririaException;

/**
 * 保存个性化设置回调
 */
final class SaveSettingCallback extends PersonalProfileSetter.SetProfileCallback {

    private QuaririaCallback callback;
    private String vin;

    SaveSettingCallback(String vin, QuaririaCallback callback) {
        this.vin = vin;
        this.callback = callback;
    }

    @Override
    public void onResult(boolean success, String setConf, QuaririaException error) {
        if (success) {
            LogUtils.d(PersonalizationManager.class, "准备埋点个性化设置变更情况()");
            String oldPersonalizedInfo = ProfileCache.getInstance().load(SdkContext.getContext()).getProfile();
            // Change reporting needs both strings, so it is skipped when either is empty, but the
            // caching and sending below still happen.
            if (!TextUtils.isEmpty(oldPersonalizedInfo) && !TextUtils.isEmpty(setConf)) {

                int secondaryCode = VehicleBrandCodes.getSecondaryCode();
                int oldPassiveUnlockLock = PersonalizationManager.bitAt(oldPersonalizedInfo, secondaryCode);
                int newPassiveUnlockLock = PersonalizationManager.bitAt(setConf, secondaryCode);
                // A change counts only if the new bit is 0 or 1, and an old value of -1 still
                // differs; for example, old "1" and new "10" at position 1 give -1 and 0,
                // reporting state 0.
                if (PersonalizationManager.isValidBit(newPassiveUnlockLock) && oldPassiveUnlockLock != newPassiveUnlockLock) {
                    LogUtils.i(PersonalizationManager.class, "被动解锁(被动进入)的设置变了，准备埋点");
                    AnalyticsReporter.getInstance().recordEventDeferred("001003001", new AnalyticsValue().put("vin", vin).put("state", Integer.valueOf(newPassiveUnlockLock)));
                }

                // When the tertiary position equals the secondary one, this block is skipped so
                // the same bit is not reported twice under the same event.
                if (VehicleBrandCodes.getSecondaryCode() != VehicleBrandCodes.getTertiaryCode()) {
                    int tertiaryCode = VehicleBrandCodes.getTertiaryCode();
                    int oldPassiveLock = PersonalizationManager.bitAt(oldPersonalizedInfo, tertiaryCode);
                    int newPassiveLock = PersonalizationManager.bitAt(setConf, tertiaryCode);
                    if (PersonalizationManager.isValidBit(newPassiveLock) && oldPassiveLock != newPassiveLock) {
                        LogUtils.i(PersonalizationManager.class, "被动闭锁的设置变了，准备埋点");
                        AnalyticsReporter.getInstance().recordEventDeferred("001003001", new AnalyticsValue().put("vin", vin).put("state", Integer.valueOf(newPassiveLock)));
                    }
                }

                int primaryCode = VehicleBrandCodes.getPrimaryCode();
                int oldUnlockSoundLight = PersonalizationManager.bitAt(oldPersonalizedInfo, primaryCode);
                int newUnlockSoundLight = PersonalizationManager.bitAt(setConf, primaryCode);
                if (PersonalizationManager.isValidBit(newUnlockSoundLight) && oldUnlockSoundLight != newUnlockSoundLight) {
                    LogUtils.i(PersonalizationManager.class, "离车告警的开关设置变了，准备埋点");
                    AnalyticsReporter.getInstance().recordEventDeferred("001003002", new AnalyticsValue().put("vin", vin).put("state", Integer.valueOf(newUnlockSoundLight)));
                }
            }

            // The cache is overwritten only after the comparisons above, which must read the old
            // profile first.
            ProfileCache.getInstance().load(SdkContext.getContext()).setProfile(setConf).onSave(SdkContext.getContext());
            // A disconnected vehicle gets success with the profile saved and cached but not sent
            // over BLE.
            if (VehicleRegistry.getInstance().get(vin).isConnected()) {
                PersonalizationManager.sendPersonalized2Ble2(vin, setConf, callback);
            } else {
                callback.onSuccess();
            }
        } else {
            callback.onError(error);
        }
    }
}

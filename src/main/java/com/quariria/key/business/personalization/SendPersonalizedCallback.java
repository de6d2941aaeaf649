/*
 * Bridges a profile fetch to the BLE push in PersonalizationManager: a fetched profile is sent
 * directly, and a fetch error falls back to sending the cached profile instead.
 */
package com.quariria.key.business.personalization;

import com.quariria.key.business.SdkContext;
import com.quariria.key.cache.ProfileCache;
import com.quariria.key.callback.QuaririaCallback;
import com.quariria.key.exception.QuaririaException;

final class SendPersonalizedCallback extends PersonalProfileFetcher.ProfileCallback {
    private String vin;
    private QuaririaCallback callback;

    SendPersonalizedCallback(PersonalizationManager manager, String vin, QuaririaCallback callback) {
        this.vin = vin;
        this.callback = callback;
    }

    @Override
    public void onProfileReceived(String profile) {
        PersonalizationManager.sendPersonalized2Ble2(this.vin, profile, this.callback);
    }

    @Override
    public void onError(QuaririaException error) {
        // The fetch error is not passed to the caller; only the BLE result decides success or
        // failure.
        String cachedProfile = ProfileCache.getInstance().load(SdkContext.getContext()).getProfile();
        PersonalizationManager.sendPersonalized2Ble2(this.vin, cachedProfile, this.callback);
    }
}

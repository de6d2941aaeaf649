/*
 * Keeps one process-wide set of MutableLiveData holders for user profile fields, vehicle flags,
 * version information and login and connection state, so any screen can observe or post to the
 * same values. Callers reach it only through getInstance. The getters return the live holders
 * themselves, so any caller can both set and observe them. vEntity sits alongside them as an
 * ordinary field.
 */
package com.quariria.trialdrive.cache;

import androidx.lifecycle.MutableLiveData;

import com.quariria.trialdrive.datasource.network.entity.VersionEntity;

/**
 * description：全局livedata对象，方便监听实时变化
 */

public class GlobalLiveDataLiveData {

    /**
     * The nested class is loaded only on the first getInstance call, and JVM class initialization
     * runs its static initializer once under a lock. This gives lazy, thread-safe creation without
     * explicit synchronization.
     */
    private static class Holder {
        private static GlobalLiveDataLiveData holder = new GlobalLiveDataLiveData();
    }

    public static GlobalLiveDataLiveData getInstance() {
        return Holder.holder;
    }

    private MutableLiveData<String> identityNoLiveData = new MutableLiveData<>();
    private MutableLiveData<String> emailLiveData = new MutableLiveData<>();
    private MutableLiveData<String> userNameLiveData = new MutableLiveData<>();
    private MutableLiveData<String> mobileLiveData = new MutableLiveData<>();
    private MutableLiveData<String> venLiveData = new MutableLiveData<>();
    private MutableLiveData<String> licenseIdLiveData = new MutableLiveData<>();
    private MutableLiveData<Boolean> addCarLiveData = new MutableLiveData<>();
    private MutableLiveData<VersionEntity> versionEntity = new MutableLiveData<>();
    /**
     * Unlike versionEntity, this field notifies no observers when setvEntity replaces it. It
     * starts as a fresh VersionEntity rather than null.
     */
    private VersionEntity vEntity = new VersionEntity();
    private MutableLiveData<Boolean> singleLogin = new MutableLiveData<>();
    private MutableLiveData<Boolean> carConnected = new MutableLiveData<>();

    public MutableLiveData<Boolean> getAddCarLiveData() {
        return addCarLiveData;
    }

    public MutableLiveData<Boolean> getCarConnected() {
        return carConnected;
    }

    public MutableLiveData<String> getEmailLiveData() {
        return emailLiveData;
    }

    public MutableLiveData<String> getIdentityNoLiveData() {
        return identityNoLiveData;
    }

    public MutableLiveData<String> getLicenseIdLiveData() {
        return licenseIdLiveData;
    }

    public MutableLiveData<String> getMobileLiveData() {
        return mobileLiveData;
    }

    public MutableLiveData<Boolean> getSingleLogin() {
        return singleLogin;
    }

    public MutableLiveData<String> getUserNameLiveData() {
        return userNameLiveData;
    }

    public MutableLiveData<String> getVenLiveData() {
        return venLiveData;
    }

    public MutableLiveData<VersionEntity> getVersionEntity() {
        return versionEntity;
    }

    public VersionEntity getvEntity() {
        return vEntity;
    }

    public void setvEntity(VersionEntity vEntity) {
        this.vEntity = vEntity;
    }
}

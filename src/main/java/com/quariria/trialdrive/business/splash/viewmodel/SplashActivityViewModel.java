/*
 * Fetches the server's current version of a protocol document and stores it locally.
 * getServerProtoclVersion sends the type (1 or 2) with a fixed "0.0.0" client version. On a
 * response it saves entity.getVersion() under a key chosen by the type and sets the matching
 * LiveData to true, which the screen reads through the two getters. Errors go only to
 * NetObserver's default handling, so neither LiveData changes when the request fails.
 */
package com.quariria.trialdrive.business.splash.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.quariria.library.saver.SaverOps;
import com.quariria.trialdrive.base2.BaseViewModel;
import com.quariria.trialdrive.datasource.network.NetObserver;
import com.quariria.trialdrive.datasource.network.NetRepository;
import com.quariria.trialdrive.datasource.network.entity.CheckPrivacyAgreementEntity;

public class SplashActivityViewModel extends BaseViewModel {

    private MutableLiveData<Boolean> privacyVersionSucceed = new MutableLiveData<>();
    private MutableLiveData<Boolean> userProtocolVersionSucceed = new MutableLiveData<>();

    public MutableLiveData<Boolean> getPrivacyVersionSucceed() {
        return privacyVersionSucceed;
    }

    /**
     * A type other than 1 or 2 still sends the request, but the response is dropped: nothing is
     * saved and neither LiveData fires.
     */
    public void getServerProtoclVersion(final int protoclType) {
        NetRepository.getInstance().checkPrivacyUpdate(protoclType, "0.0.0")
                .subscribe(new NetObserver<CheckPrivacyAgreementEntity>(this, 18) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(CheckPrivacyAgreementEntity entity) {
                        if (protoclType == 1) {
                            // For both types the version is saved first and the flag is set after
                            // it.
                            SaverOps.getInstance().commitString("privacy_protocol_version", entity.getVersion());
                            privacyVersionSucceed.setValue(true);
                        } else if (protoclType == 2) {
                            SaverOps.getInstance().commitString("user_protocol_version", entity.getVersion());
                            userProtocolVersionSucceed.setValue(true);
                        }
                    }
                });
    }

    public MutableLiveData<Boolean> getUserProtocolVersionSucceed() {
        return userProtocolVersionSucceed;
    }
}

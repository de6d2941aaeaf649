/*
 * Asks the network repository whether an agreement has a newer version and routes the answer by
 * agreement type. Type 1 goes into the privacy LiveData and type 2 into the user LiveData, which
 * the two getters expose for observers. Each call starts its own subscription, and each LiveData
 * keeps only the latest answer.
 */
package com.quariria.trialdrive.business.home.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.quariria.key.util.TextUtils;
import com.quariria.trialdrive.base2.BaseViewModel;
import com.quariria.trialdrive.datasource.network.NetObserver;
import com.quariria.trialdrive.datasource.network.NetRepository;
import com.quariria.trialdrive.datasource.network.entity.CheckPrivacyAgreementEntity;

public class HomeActivityViewModel extends BaseViewModel {
    private MutableLiveData<CheckPrivacyAgreementEntity> checkPrivacyLiveData = new MutableLiveData<>();
    private MutableLiveData<CheckPrivacyAgreementEntity> checkUserLiveData = new MutableLiveData<>();

    public void checkPrivacyUpdate(int protoclType, String protocolVersion) {
        // A version that TextUtils.isNotEmpty rejects is sent as "0.0.0".
        if (!TextUtils.isNotEmpty(protocolVersion)) {
            protocolVersion = "0.0.0";
        }
        NetRepository.getInstance().checkPrivacyUpdate(protoclType, protocolVersion).subscribe(new NetObserver<CheckPrivacyAgreementEntity>(this, 18) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onNext(CheckPrivacyAgreementEntity checkPrivacyAgreementEntity) {
                // The response for any type other than 1 or 2 is dropped.
                if (protoclType == 1) {
                    checkPrivacyLiveData.setValue(checkPrivacyAgreementEntity);
                } else if (protoclType == 2) {
                    checkUserLiveData.setValue(checkPrivacyAgreementEntity);
                }
            }
        });

    }

    /**
     * 隐私协议有更新的livedata;
     */
    public MutableLiveData<CheckPrivacyAgreementEntity> getPrivacyAgreementLiveData() {
        return checkPrivacyLiveData;
    }

    /**
     * 用户协议有更新的livedata;
     */
    public MutableLiveData<CheckPrivacyAgreementEntity> getUserAgreementLiveData() {
        return checkUserLiveData;
    }
}

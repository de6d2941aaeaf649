/*
 * Backs RegisterAccountFragment. getSmsCode calls the register-specific code endpoint, and on
 * success it posts smsSucceed, which starts the fragment's countdown, and shows the server's
 * message. checkSmsCode verifies the code with the REGISTER purpose and posts checkSucceed on
 * success, which makes the fragment open the password step.
 */
package com.quariria.trialdrive.business.login.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.quariria.trialdrive.base2.BaseViewModel;
import com.quariria.trialdrive.datasource.network.NetObserver;
import com.quariria.trialdrive.datasource.network.NetRepository;
import com.quariria.trialdrive.datasource.network.request.CheckSmsCodeRequest;
import com.quariria.trialdrive.datasource.network.response.HttpResponse;

public class RegisterAccountViewModel extends BaseViewModel {

    /**
     * Public as well as exposed through getSmsSucceed, which is what the fragment observes.
     */
    public MutableLiveData<Boolean> smsSucceed = new MutableLiveData<>();

    private MutableLiveData<Boolean> checkSucceed = new MutableLiveData<>();

    public MutableLiveData<Boolean> getCheckSucceed() {
        return checkSucceed;
    }

    public MutableLiveData<Boolean> getSmsSucceed() {
        return smsSucceed;
    }

    /**
     * When the response is non-null, the server message is shown whether or not the check
     * succeeded; true is posted to checkSucceed only on success.
     */
    public void checkSmsCode(String mobile, String smsCode) {
        NetRepository.getInstance().checkSmsCode(mobile, smsCode, CheckSmsCodeRequest.REGISTER)
            .subscribe(new NetObserver<HttpResponse>(this, 18) {
                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                }

                @Override
                public void onNext(HttpResponse response) {
                    if (response != null) {
                        if (response.isSucceed()) {
                            checkSucceed.setValue(true);
                        }
                        RegisterAccountViewModel.this.getToastMessage().setValue(response.getMsg());
                    }
                }
            });
    }

    public void getSmsCode(String mobile) {
        NetRepository.getInstance().getSmsCodeForRegister(mobile).subscribe(new NetObserver<HttpResponse>(
            this) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onNext(HttpResponse response) {
                // A null or failed response posts nothing and shows no message from here.
                if (response != null && response.isSucceed()) {
                    smsSucceed.setValue(true);
                    RegisterAccountViewModel.this.getToastMessage().setValue(response.getMsg());
                }
            }
        });
    }
}

/*
 * Runs the forgot-password steps before a new password is set. getSmsCode asks the repository for
 * a code with purpose "2". checkSmsCode checks the entered code with the FORGET_PASSWORD purpose.
 * Each call posts true to its LiveData only on a successful response.
 */
package com.quariria.trialdrive.business.login.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.quariria.trialdrive.base2.BaseViewModel;
import com.quariria.trialdrive.datasource.network.NetObserver;
import com.quariria.trialdrive.datasource.network.NetRepository;
import com.quariria.trialdrive.datasource.network.request.CheckSmsCodeRequest;
import com.quariria.trialdrive.datasource.network.response.HttpResponse;

public class ForgetPwdViewModel extends BaseViewModel {

    private MutableLiveData<Boolean> smsSucceed = new MutableLiveData<>();
    private MutableLiveData<Boolean> checkSucceed = new MutableLiveData<>();

    public MutableLiveData<Boolean> getCheckSucceed() {
        return checkSucceed;
    }

    public void checkSmsCode(String mobile, String smsCode) {
        // A failed check posts nothing here, so any error feedback is left to NetObserver's own
        // handling.
        NetRepository.getInstance().checkSmsCode(mobile, smsCode, CheckSmsCodeRequest.FORGET_PASSWORD)
            .subscribe(new NetObserver<HttpResponse>(this, 18) {
                @Override
                public void onError(Throwable e) {
                    // Only delegates to NetObserver and adds no handling of its own.
                    super.onError(e);
                }

                @Override
                public void onNext(HttpResponse response) {
                    if (response != null && response.isSucceed()) {
                        checkSucceed.setValue(true);
                    }
                }
            });
    }

    public void getSmsCode(String mobile) {
        NetRepository.getInstance().getSmsCode(mobile, "2")
            .subscribe(new NetObserver<HttpResponse>(this, 18) {
                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                }

                @Override
                public void onNext(HttpResponse response) {
                    // A non-success response sends the server's message to the toast LiveData
                    // instead of signalling success.
                    if (response.isSucceed()) {
                        smsSucceed.setValue(true);
                    } else {
                        ForgetPwdViewModel.this.getToastMessage().setValue(response.getMsg());
                    }
                }
            });
    }

    public MutableLiveData<Boolean> getSmsSucceed() {
        return smsSucceed;
    }

}

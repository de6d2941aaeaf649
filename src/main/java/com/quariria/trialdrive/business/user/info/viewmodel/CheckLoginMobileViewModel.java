/*
 * Drives a two-call phone check: getSmsCode asks the server to send a code, and checkSmsCode
 * verifies the code the user typed. Each call posts true to its own LiveData only on a successful
 * response.
 */
package com.quariria.trialdrive.business.user.info.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.quariria.trialdrive.base2.BaseViewModel;
import com.quariria.trialdrive.datasource.network.NetObserver;
import com.quariria.trialdrive.datasource.network.NetRepository;
import com.quariria.trialdrive.datasource.network.request.CheckSmsCodeRequest;
import com.quariria.trialdrive.datasource.network.response.HttpResponse;

public class CheckLoginMobileViewModel extends BaseViewModel {
    /**
     * Only ever set to true, and setValue notifies observers each time, so the screen reacts to
     * every successful send; a failed response changes nothing.
     */
    private MutableLiveData<Boolean> smsSucceed = new MutableLiveData<>();
    private MutableLiveData<Boolean> checkSmsSucceed = new MutableLiveData<>();

    /**
     * Posts to checkSmsSucceed only on success; failures are left to NetObserver's own handling.
     */
    public void checkSmsCode(String phoneNo, String code) {
        // Checked as the type it was sent with ("2"), which the password reset after it relies on.
        NetRepository.getInstance().checkSmsCode(phoneNo, code, CheckSmsCodeRequest.FORGET_PASSWORD)
                .subscribe(new NetObserver<HttpResponse>(this, 18) {
                    @Override
                    public void onNext(HttpResponse httpResponse) {
                        if (httpResponse.isSucceed()) {
                            checkSmsSucceed.setValue(true);
                        }
                    }
                });
    }

    public MutableLiveData<Boolean> getCheckSmsSucceed() {
        return checkSmsSucceed;
    }

    public void getSmsCode(String phoneNo) {
        // Requests a code of type "2"; the setValue calls in these callbacks need the main thread,
        // as LiveData requires.
        NetRepository.getInstance().getSmsCode(phoneNo, "2").subscribe(new NetObserver<HttpResponse>(this, 18) {
            @Override
            public void onNext(HttpResponse httpResponse) {
                if (httpResponse.isSucceed()) {
                    smsSucceed.setValue(true);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    public MutableLiveData<Boolean> getSmsSucceed() {
        return smsSucceed;
    }
}

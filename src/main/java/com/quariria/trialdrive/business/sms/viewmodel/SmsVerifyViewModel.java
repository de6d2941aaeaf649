/*
 * Holds the SMS verification state for the account deletion flow. Each request goes through
 * NetRepository and reports its outcome through one of three Boolean LiveData fields that the
 * screen observes. The SMS type set by setSmsType is sent as a string with both the send request
 * and the check request.
 */
package com.quariria.trialdrive.business.sms.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.quariria.trialdrive.base2.BaseViewModel;
import com.quariria.trialdrive.common.ToastUtils;
import com.quariria.trialdrive.datasource.network.NetObserver;
import com.quariria.trialdrive.datasource.network.NetRepository;
import com.quariria.trialdrive.datasource.network.response.HttpResponse;

public class SmsVerifyViewModel extends BaseViewModel {

    private MutableLiveData<Boolean> sendSmsResult;

    private MutableLiveData<Boolean> checkSmsResult;

    private MutableLiveData<Boolean> accountDelResult;

    private int smsType;

    public SmsVerifyViewModel() {
        sendSmsResult = new MutableLiveData<>();
        checkSmsResult = new MutableLiveData<>();
        accountDelResult = new MutableLiveData<>();
    }

    /**
     * Converts at call time, so a later setSmsType affects the next request; the field's default
     * of 0 becomes "0".
     */
    private String getSmsType() {
        return String.valueOf(smsType);
    }

    /**
     * 注销账号.
     */
    public void accountDel() {
        NetRepository.getInstance().accountDel().subscribe(new NetObserver<HttpResponse>(this) {

            @Override
            public void onError(Throwable throwable) {
                // On failure the error message is toasted and false is posted; a response that
                // arrives but is not isSucceed posts nothing, so observers waiting for true see no
                // change.
                ToastUtils.showCenterToast(throwable.getMessage());

                getAccountDelResult().setValue(false);
            }

            @Override
            public void onNext(HttpResponse response) {
                if (response.isSucceed()) {
                    getAccountDelResult().setValue(true);
                }
            }
        });
    }

    public void checkSmsCode(String mobile, String smsCode) {
        NetRepository.getInstance().checkSmsCode(mobile, smsCode, getSmsType())
            .subscribe(new NetObserver<HttpResponse>(this) {
                @Override
                public void onError(Throwable throwable) {
                    // Falls back to a fixed message when the error has no text, then posts false;
                    // an unsuccessful response in onNext posts nothing.
                    ToastUtils.showCenterToast(TextUtils.isEmpty(throwable.getMessage()) ?
                        "未知错误" : throwable.getMessage());

                    getCheckSmsResult().setValue(false);
                }

                @Override
                public void onNext(HttpResponse response) {
                    if (response.isSucceed()) {
                        getCheckSmsResult().setValue(true);
                    }
                }
            });
    }

    public MutableLiveData<Boolean> getAccountDelResult() {
        return accountDelResult;
    }

    public MutableLiveData<Boolean> getCheckSmsResult() {
        return checkSmsResult;
    }

    public MutableLiveData<Boolean> getSendSmsResult() {
        return sendSmsResult;
    }

    /**
     * 获取验证码
     */
    public void getSmsCode(String mobile) {
        // Unlike the other two calls, this one posts false for an unsuccessful response as well as
        // on error, and leaves error display to NetObserver's own onError.
        NetRepository.getInstance().getSmsCode(mobile, getSmsType()).subscribe(

            new NetObserver<HttpResponse>(this, 18) {

                @Override
                public void onError(Throwable throwable) {
                    super.onError(throwable);

                    sendSmsResult.setValue(false);
                }

                @Override
                public void onNext(HttpResponse response) {
                    sendSmsResult.setValue(response.isSucceed());
                }
            });
    }

    public void setSmsType(int smsType) {
        this.smsType = smsType;
    }
}

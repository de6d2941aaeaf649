/*
 * Runs the final step that sets a password, either for a new account or as a reset. Callers must
 * first set mobile, smsCode and enterFrom through the setters. register and resetPassWord both
 * reject a password whose confirmation differs and post a toast message instead. register sends
 * mobile, SMS code and password, saves the returned login and posts registerSucceed. resetPassWord
 * sends only mobile and password and posts resetPwdSucceed.
 */
package com.quariria.trialdrive.business.login.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.quariria.trialdrive.base2.BaseViewModel;
import com.quariria.trialdrive.datasource.network.NetObserver;
import com.quariria.trialdrive.datasource.network.NetRepository;
import com.quariria.trialdrive.datasource.network.entity.LoginEntity;
import com.quariria.trialdrive.datasource.network.response.HttpResponse;
import com.quariria.trialdrive.lock.UserSessionHelper;

public class CreatePwdViewModel extends BaseViewModel {

    private MutableLiveData<Boolean> registerSucceed = new MutableLiveData<>();
    private MutableLiveData<Boolean> resetPwdSucceed = new MutableLiveData<>();

    private String mobile;
    private String smsCode;

    private int enterFrom;

    public int getEnterFrom() {
        return enterFrom;
    }

    public String getMobile() {
        return mobile;
    }

    /**
     * Overrides the BaseViewModel getter, so callers get this class's own registerSucceed field.
     */
    @Override
    public MutableLiveData<Boolean> getRegisterSucceed() {
        return registerSucceed;
    }

    public MutableLiveData<Boolean> getResetPwdSucceed() {
        return resetPwdSucceed;
    }

    public String getSmsCode() {
        return smsCode;
    }

    /**
     * Uses the mobile and smsCode stored through the setters; if they were never set, null is
     * sent.
     */
    public void register(String pwd, String againPwd) {
        if (!checkPassWordSucceed(pwd, againPwd)) {
            return;
        }

        NetRepository.getInstance().registerAccount(mobile, smsCode, pwd)
            .subscribe(new NetObserver<LoginEntity>(this, 18) {
                @Override
                public void onNext(LoginEntity entity) {
                    if (entity != null) {
                        // setValue notifies active observers before it returns, so an observer
                        // that reacts to this true runs before saveLoginInfo below has stored the
                        // session.
                        registerSucceed.setValue(true);
                        UserSessionHelper.saveLoginInfo(entity.getUsrid(), entity.getToken(), mobile);
                    }
                }
            });
    }

    public void resetPassWord(String pwd, String againPwd) {
        if (!checkPassWordSucceed(pwd, againPwd)) {
            return;
        }
        // The SMS code is not sent here; only the mobile and the new password are.
        NetRepository.getInstance().resetPassWord(mobile, pwd)
            .subscribe(new NetObserver<HttpResponse>(this) {
                @Override
                public void onNext(HttpResponse response) {
                    // Any emitted response counts as success; the response body is not inspected.
                    resetPwdSucceed.setValue(true);
                }
            });
    }

    public void setEnterFrom(int enterFrom) {
        this.enterFrom = enterFrom;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    private boolean checkPassWordSucceed(String pwd, String againPwd) {
        // pwd must be non-null; two empty strings count as a match and pass.
        if (!pwd.equals(againPwd)) {
            getToastMessage().setValue("两次密码输入不一致");
            return false;
        }
        return true;
    }
}

/*
 * Runs the SMS-code login. getSmsCode asks the repository for a code with purpose "1" and posts
 * smsSucceed only on success. login sends the mobile and the code. A returned entity replaces the
 * stored session and posts true, and each error posts false. Both outcomes log a click event
 * through BuryingPointUtils.
 */
package com.quariria.trialdrive.business.login.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.quariria.ares.AnalyticsValue;
import com.quariria.library.network.exception.ApiException;
import com.quariria.trialdrive.base2.BaseViewModel;
import com.quariria.trialdrive.datasource.network.NetObserver;
import com.quariria.trialdrive.datasource.network.NetRepository;
import com.quariria.trialdrive.datasource.network.entity.LoginEntity;
import com.quariria.trialdrive.datasource.network.response.HttpResponse;
import com.quariria.trialdrive.lock.UserSessionHelper;
import com.quariria.trialdrive.push.BuryingPointUtils;

public class LoginBySmsViewModel extends BaseViewModel {

    private MutableLiveData<Boolean> smsSucceed = new MutableLiveData<>();
    private MutableLiveData<Boolean> loginSucceed = new MutableLiveData<>();

    public MutableLiveData<Boolean> getLoginSucceed() {
        return loginSucceed;
    }

    public void getSmsCode(String mobile) {
        // A non-success response is dropped silently and the countdown signal is not posted.
        NetRepository.getInstance().getSmsCode(mobile, "1").subscribe(new NetObserver<HttpResponse>(this, 18) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onNext(HttpResponse response) {
                if (response.isSucceed()) {
                    smsSucceed.setValue(true);
                }
            }
        });
    }

    public MutableLiveData<Boolean> getSmsSucceed() {
        return smsSucceed;
    }

    public void login(String mobile, String smsCode) {
        NetRepository.getInstance().loginBySms(mobile, smsCode).subscribe(new NetObserver<LoginEntity>(this, 17) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Only an ApiException with code 2009 gets this specific toast and a failure event
                // with result 0 and the same message as its reason. Other errors rely on
                // NetObserver's handling alone.
                if (e instanceof ApiException && ((ApiException) e).getErrorCode() == 2009) {
                    LoginBySmsViewModel.this.getToastMessage().setValue("您的手机号或验证码不正确，请校验后输入");
                    BuryingPointUtils.addClickEvent(BuryingPointUtils.Login_By_Code_Click_Login, new AnalyticsValue().put(BuryingPointUtils.Mobile, mobile).put(BuryingPointUtils.Result, 0).put(BuryingPointUtils.Reason, "您的手机号或验证码不正确，请校验后输入"));
                }
                // False is posted for every error, including code 2009, so observers always learn
                // that the login failed.
                loginSucceed.setValue(false);

            }

            @Override
            public void onNext(LoginEntity entity) {
                BuryingPointUtils.addClickEvent(BuryingPointUtils.Login_By_Code_Click_Login, new AnalyticsValue().put(BuryingPointUtils.Mobile, mobile).put(BuryingPointUtils.UserId, entity.getUsrid()).put(BuryingPointUtils.Result, 1));
                if (entity != null) {
                    // The old session is cleared first, so nothing from a previous user survives
                    // alongside the new id, token and mobile.
                    UserSessionHelper.clearSession();
                    UserSessionHelper.saveLoginInfo(entity.getUsrid(), entity.getToken(), mobile);
                    loginSucceed.setValue(true);
                }else {
                    // A null entity is also reported as a failed login.
                    loginSucceed.setValue(false);
                }
            }
        });
    }
}

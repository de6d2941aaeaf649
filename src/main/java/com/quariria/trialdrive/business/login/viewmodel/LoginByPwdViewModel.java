/*
 * Logs in with mobile and password. A non-null result is saved as the user session, and then
 * loginSucceed is posted.
 */
package com.quariria.trialdrive.business.login.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.quariria.trialdrive.base2.BaseViewModel;
import com.quariria.trialdrive.datasource.network.NetObserver;
import com.quariria.trialdrive.datasource.network.NetRepository;
import com.quariria.trialdrive.datasource.network.entity.LoginEntity;
import com.quariria.trialdrive.lock.UserSessionHelper;

public class LoginByPwdViewModel extends BaseViewModel {

    private MutableLiveData<Boolean> loginSucceed = new MutableLiveData<>();

    public MutableLiveData<Boolean> getLoginSucceed() {
        return loginSucceed;
    }

    public void login(String mobile, String pwd) {
        NetRepository.getInstance().loginByPwd(mobile, pwd).subscribe(new NetObserver<LoginEntity>(this, 18) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onNext(LoginEntity entity) {
                if (entity != null) {
                    // The session is saved before true is posted, so observers that react to the
                    // success already find the token stored. A null entity posts nothing.
                    UserSessionHelper.saveLoginInfo(entity.getUsrid(), entity.getToken(), mobile);
                    loginSucceed.setValue(true);
                }
            }
        });
    }
}

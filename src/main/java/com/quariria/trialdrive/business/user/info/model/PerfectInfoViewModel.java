/*
 * Collects the birthday and sex the user picks, then sends them with a name and identity number to
 * complete the signed-in user's profile. The setters must run before setUserInfo, because it reads
 * both fields when it is called, and a field never set is passed as null. perfectSucceed becomes
 * true only when the server reports success.
 */
package com.quariria.trialdrive.business.user.info.model;

import androidx.lifecycle.MutableLiveData;

import com.quariria.trialdrive.base2.BaseViewModel;
import com.quariria.trialdrive.datasource.network.NetObserver;
import com.quariria.trialdrive.datasource.network.NetRepository;
import com.quariria.trialdrive.datasource.network.response.HttpResponse;
import com.quariria.trialdrive.lock.UserSessionHelper;

public class PerfectInfoViewModel extends BaseViewModel {

    private String birthday;
    private String sex;

    private MutableLiveData<Boolean> perfectSucceed = new MutableLiveData<>();

    public String getBirthday() {
        return birthday;
    }

    public MutableLiveData<Boolean> getPerfectSucceed() {
        return perfectSucceed;
    }

    public String getSex() {
        return sex;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    /**
     * The user id is read from the session at call time. An unsuccessful response leaves
     * perfectSucceed unchanged, so observers see nothing.
     */
    public void setUserInfo(String userName, String identifyNo) {
        NetRepository.getInstance().perfectUserInfo(UserSessionHelper.getUserId(), userName, birthday, identifyNo,
                sex)
                .subscribe(new NetObserver<HttpResponse>( this, 18) {
                    @Override
                    public void onNext(HttpResponse response) {
                        if (response.isSucceed()) {
                            perfectSucceed.setValue(true);
                        }
                    }
                });
    }

}

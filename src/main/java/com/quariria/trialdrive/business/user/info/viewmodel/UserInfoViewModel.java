/*
 * Backs the user profile screens. The request methods each make at most one NetRepository call and
 * report through their own LiveData, with messages sent through the base class's getToastMessage.
 * Each modify call sends the id from UserSessionHelper and posts true plus the server message only
 * on success. Email, identity number, mobile and user name changes share modifySucceed, so its
 * observer cannot tell which one succeeded.
 */
package com.quariria.trialdrive.business.user.info.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.quariria.trialdrive.base2.BaseViewModel;
import com.quariria.trialdrive.common.ToastUtils;
import com.quariria.trialdrive.datasource.network.NetObserver;
import com.quariria.trialdrive.datasource.network.NetRepository;
import com.quariria.trialdrive.datasource.network.entity.LogoutStatusEntity;
import com.quariria.trialdrive.datasource.network.entity.OrderStatusEntity;
import com.quariria.trialdrive.datasource.network.entity.UserEntity;
import com.quariria.trialdrive.datasource.network.response.HttpResponse;
import com.quariria.trialdrive.lock.UserSessionHelper;

public class UserInfoViewModel extends BaseViewModel {
    private MutableLiveData<Boolean> smsSucceed = new MutableLiveData<>();
    private MutableLiveData<Boolean> modifySucceed = new MutableLiveData<>();
    private MutableLiveData<Boolean> modifyBirthdaySucceed = new MutableLiveData<>();
    private MutableLiveData<Boolean> modifySexSucceed = new MutableLiveData<>();
    private MutableLiveData<LogoutStatusEntity> logoutStatusLiveData = new MutableLiveData<>();
    /**
     * True only for a non-null response with code 0; false for any other code, a null response or
     * an error.
     */
    private MutableLiveData<Boolean> orderStatusResult = new MutableLiveData<>();

    /**
     * Held in memory for the screen through the setters and getters; modifySex and modifyBirthday
     * take their values as arguments instead.
     */
    private String sex;
    private String birthday;

    public String getBirthday() {
        return birthday;
    }

    public MutableLiveData<LogoutStatusEntity> getLogoutStatusLiveData() {
        return logoutStatusLiveData;
    }

    public MutableLiveData<Boolean> getModifyBirthdaySucceed() {
        return modifyBirthdaySucceed;
    }

    public MutableLiveData<Boolean> getModifySexSucceed() {
        return modifySexSucceed;
    }

    public MutableLiveData<Boolean> getModifySucceed() {
        return modifySucceed;
    }

    public MutableLiveData<Boolean> getOrderStatusResult() {
        return orderStatusResult;
    }

    public String getSex() {
        return sex;
    }

    public void getSmsCode(String phoneNo) {
        // Requests a code of type "3"; unlike the other view model's request, a failed response
        // also shows the server's message.
        NetRepository.getInstance().getSmsCode(phoneNo, "3").subscribe(new NetObserver<HttpResponse>(this, 18) {
            @Override
            public void onNext(HttpResponse httpResponse) {
                if (httpResponse.isSucceed()) {
                    smsSucceed.setValue(true);
                } else {
                    getToastMessage().setValue(httpResponse.getMsg());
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

    public void getUserInfo() {
        NetRepository.getInstance().getUserInfo().subscribe(new NetObserver<UserEntity>(this, 18) {
            @Override
            public void onNext(UserEntity userEntity) {
                // A null entity posts nothing; a non-null one goes to both getUserEntitySucceed
                // and getUserEntity from the base class, so observers of either see it.
                if (null != userEntity) {
                    getUserEntitySucceed.setValue(userEntity);
                    getUserEntity().setValue(userEntity);
                }
            }
        });
    }

    public void inquireLogoutStatus() {
        NetRepository.getInstance().inquireLogoutStatus()
                .subscribe(new NetObserver<LogoutStatusEntity>(this, 17) {
                    @Override
                    public void onNext(LogoutStatusEntity logoutStatusEntity) {
                        // Posts whatever the server returns with no success check, so observers
                        // must handle any status inside the entity.
                        logoutStatusLiveData.setValue(logoutStatusEntity);
                    }
                });
    }

    public void modifyBirthday(String birthday) {
        NetRepository.getInstance().modifyBirthday(UserSessionHelper.getUserId(), birthday).subscribe(new NetObserver<HttpResponse>(this, 18) {
            @Override
            public void onNext(HttpResponse httpResponse) {
                // As in every modify call below, only a successful response posts and shows a
                // message; a failure is left to NetObserver's handling.
                if (httpResponse.isSucceed()) {
                    modifyBirthdaySucceed.setValue(true);
                    getToastMessage().setValue(httpResponse.getMsg());
                }
            }
        });
    }

    public void modifyEmail(String email) {
        NetRepository.getInstance().modifyEmail(UserSessionHelper.getUserId(), email).subscribe(new NetObserver<HttpResponse>(this, 18) {
            @Override
            public void onNext(HttpResponse httpResponse) {
                if (httpResponse.isSucceed()) {
                    modifySucceed.setValue(true);
                    getToastMessage().setValue(httpResponse.getMsg());
                }
            }
        });
    }

    public void modifyIdentityNo(String id) {
        NetRepository.getInstance().modifyIdentitfy(UserSessionHelper.getUserId(), id).subscribe(new NetObserver<HttpResponse>(this, 18) {
            @Override
            public void onNext(HttpResponse httpResponse) {
                if (httpResponse.isSucceed()) {
                    modifySucceed.setValue(true);
                    getToastMessage().setValue(httpResponse.getMsg());
                }
            }
        });
    }

    public void modifyMobileNum(String mobile, String newMobile, String code) {
        // An unchanged number is rejected before any request, with a toast shown directly through
        // ToastUtils rather than getToastMessage.
        if (checkMobileCorrect(mobile, newMobile)) {
            NetRepository.getInstance().modifyMobileNumber(UserSessionHelper.getUserId(), mobile, newMobile, code).subscribe(new NetObserver<HttpResponse>(this, 18) {
                @Override
                public void onNext(HttpResponse httpResponse) {
                    if (httpResponse.isSucceed()) {
                        modifySucceed.setValue(true);
                        getToastMessage().setValue(httpResponse.getMsg());
                    }
                }
            });
        } else {
            ToastUtils.showToast("新手机号不可与当前手机号一致");
        }

    }

    private boolean checkMobileCorrect(String mobile, String newMobile) {
        // Plain string equality, so mobile must be non-null, and any textual difference, even
        // spacing, counts as a new number.
        return !mobile.equals(newMobile);
    }

    public void modifySex(String sex) {

        // Sends the argument as given; the sex field is neither read nor updated here.
        NetRepository.getInstance().modifySex(UserSessionHelper.getUserId(), sex).subscribe(new NetObserver<HttpResponse>(this, 18) {
            @Override
            public void onNext(HttpResponse httpResponse) {
                if (httpResponse.isSucceed()) {
                    modifySexSucceed.setValue(true);
                    getToastMessage().setValue(httpResponse.getMsg());
                }
            }
        });
    }

    public void modifyUserName(String username) {
        NetRepository.getInstance().modifyUserName(UserSessionHelper.getUserId(), username).subscribe(new NetObserver<HttpResponse>(this, 18) {
            @Override
            public void onNext(HttpResponse httpResponse) {
                if (httpResponse.isSucceed()) {
                    modifySucceed.setValue(true);
                    getToastMessage().setValue(httpResponse.getMsg());
                }
            }
        });
    }

    public void queryOrderStatus() {
        NetRepository.getInstance().getUserStatus().subscribe(new NetObserver<HttpResponse>(this) {
            @Override
            public void onNext(HttpResponse orderStatusEntity) {
                // Only code 0 counts as success, so a non-null response with any other code posts
                // false.
                if (orderStatusEntity != null && orderStatusEntity.getCode() == 0) {
                    orderStatusResult.setValue(true);
                } else
                    orderStatusResult.setValue(false);
            }

            @Override
            public void onError(Throwable e) {
                OrderStatusEntity statusEntity = new OrderStatusEntity();
                statusEntity.setMessage(e.getMessage());
                statusEntity.setOrderStatus(0);
                statusEntity.setOrderNo("0");
                // Any error posts false, so observers see the same value for a failed call and a
                // non-zero code.
                orderStatusResult.setValue(false);
            }

        });
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
}

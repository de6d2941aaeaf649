/*
 * Holds the LiveData channels that the base fragments observe for toasts, loading, cover and
 * failure states, refresh, blank view and load completion, plus user-related results. Each getter
 * returns the same instance, so setValue from a subclass reaches every observer the fragments
 * registered. The one request here asks NetRepository whether the user passed real-name checking.
 * It stores the returned id number and name in UserSessionHelper and publishes the outcome on
 * isRealNameChecked.
 */
package com.quariria.trialdrive.base2;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.trialdrive.business.car.viewmodel.CarMainViewModel;
import com.quariria.trialdrive.datasource.network.NetObserver;
import com.quariria.trialdrive.datasource.network.NetRepository;
import com.quariria.trialdrive.datasource.network.entity.DrivingLicenseEntity;
import com.quariria.trialdrive.datasource.network.entity.IdentityLicenseEntity;
import com.quariria.trialdrive.datasource.network.entity.UserEntity;
import com.quariria.trialdrive.datasource.network.response.HttpResponse;
import com.quariria.trialdrive.lock.UserSessionHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseViewModel extends ViewModel {

    private MutableLiveData<String> toastMessage = new MutableLiveData();//toast提示消息

    private MutableLiveData<Boolean> showGlobalLoading = new MutableLiveData();

    /**
     * Exposed as getCoverLoading(); BaseBindingFragment shows its cover dialog while this is true.
     */
    private MutableLiveData<Boolean> showCoverLoading = new MutableLiveData();

    private MutableLiveData<Boolean> showLoadingFailed = new MutableLiveData();

    private MutableLiveData<Boolean> showBlankView = new MutableLiveData();

    private MutableLiveData<Boolean> showRefresh = new MutableLiveData();

    public MutableLiveData<Boolean> certification = new MutableLiveData();

    public MutableLiveData<IdentityLicenseEntity> licenseLiveData = new MutableLiveData();

    /**
     * BaseRecyclerFragment passes this value straight to setAllLoad.
     */
    private MutableLiveData<Boolean> loadComplete = new MutableLiveData<>();

    public MutableLiveData<UserEntity> getUserEntitySucceed = new MutableLiveData();

    private MutableLiveData<Boolean> checkImageCaptcha = new MutableLiveData();

    public MutableLiveData<DrivingLicenseEntity> drivingLicenseLiveData = new MutableLiveData();

    /**
     * When true, BaseBindingFragment calls changeDevice() on a BaseActivity host.
     */
    private MutableLiveData<Boolean> deviceChange = new MutableLiveData();

    private MutableLiveData<String> accountFreeze = new MutableLiveData();

    public MutableLiveData<Boolean> registerSucceed = new MutableLiveData();

    private MutableLiveData<Boolean> isRealNameChecked = new MutableLiveData();

    /**
     * When true, BaseBindingFragment logs the user out through BaseActivity.userLogout.
     */
    private MutableLiveData<Boolean> userNotExist = new MutableLiveData();


    public MutableLiveData<String> getAccountFreeze() {
        return accountFreeze;
    }

    public MutableLiveData<Boolean> getCertification() {
        return certification;
    }

    public MutableLiveData<Boolean> getCheckImageCaptcha() {
        return checkImageCaptcha;
    }

    public MutableLiveData<Boolean> getCoverLoading() {
        return showCoverLoading;
    }

    public MutableLiveData<Boolean> getDeviceChange() {
        return deviceChange;
    }

    public MutableLiveData<DrivingLicenseEntity> getDrivingLicenseLiveData() {
        return drivingLicenseLiveData;
    }

    //查询是否已实名认证
    public void getIsRealNameChecked() {
        NetRepository.getInstance().getIsRealNameChecked()
            .subscribe(new NetObserver<HttpResponse>(this, 18) {

                @Override
                public void onNext(HttpResponse response) {
                    // A null response or null data clears the stored id number and name to empty
                    // strings and publishes false.
                    if (response == null || response.getData() == null) {
                        LogUtils.d(CarMainViewModel.class, "未实名认证");
                        UserSessionHelper.setIdCard("");
                        UserSessionHelper.saveUserName("");
                        isRealNameChecked.setValue(false);
                        return;
                    }
                    try {
                        // Gson turns the data object back into JSON so its fields can be read by
                        // key with JSONObject.
                        JSONObject object = new JSONObject(new Gson().toJson(response.getData()));
                        LogUtils.d(CarMainViewModel.class, "已实名认证");
                        // getString throws if a key is missing, and the remaining saves are
                        // skipped. If idNo is present but realName is absent, the id card is
                        // saved, the name keeps its old value, and true is still published below.
                        UserSessionHelper.setIdCard(object.getString("idNo"));
                        UserSessionHelper.saveUserName(object.getString("realName"));

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Reached after any non-null data, even when parsing failed, so true means
                    // only that the response had data.
                    isRealNameChecked.setValue(true);
                }

            });

    }

    public MutableLiveData<IdentityLicenseEntity> getLicenseLiveData() {

        return licenseLiveData;
    }

    public MutableLiveData<Boolean> getLoadComplete() {
        return loadComplete;
    }

    public MutableLiveData<Boolean> getRegisterSucceed() {
        return registerSucceed;
    }

    public MutableLiveData<Boolean> getShowBlankView() {
        return showBlankView;
    }

    public MutableLiveData<Boolean> getShowGlobalLoading() {
        return showGlobalLoading;
    }

    public MutableLiveData<Boolean> getShowLoadingFailed() {
        return showLoadingFailed;
    }

    public MutableLiveData<Boolean> getShowRefresh() {
        return showRefresh;
    }

    public MutableLiveData<String> getToastMessage() {
        return toastMessage;
    }

    public MutableLiveData<UserEntity> getUserEntity() {
        return getUserEntitySucceed;
    }

    public MutableLiveData<Boolean> getUserNotExist() {
        return userNotExist;
    }

    /**
     * Returns the channel that getIsRealNameChecked() fills; calling this does not start a
     * request.
     */
    public MutableLiveData<Boolean> isRealNameChecked() {
        return isRealNameChecked;
    }
}

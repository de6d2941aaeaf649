/*
 * Prepares and sends a request that shares a digital key for one vehicle with a receiver's phone
 * number. The screen fills in mobile, name and the end time, then calls share. share builds a
 * VckShareBean from those fields and the current car, shows a cover loading state, and reports the
 * outcome through sharedResultLiveData, toasts and an analytics event. The cars on offer come from
 * CarCache: either the current car or the shared list, depending on enterFrom. The display helpers
 * format the mobile, the license list and the default start and end times, and the date helpers
 * also store the times they show.
 */
package com.quariria.trialdrive.business.garage.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.quariria.ares.AnalyticsValue;
import com.quariria.key.QuaririaSecureKeyManager;
import com.quariria.key.callback.QuaririaCallback;
import com.quariria.key.compat.stone.business.bean.VckShareBean;
import com.quariria.key.exception.QuaririaException;
import com.quariria.library.saver.SaverOps;
import com.quariria.trialdrive.business.garage.ui.ShareKeyActivity;
import com.quariria.trialdrive.datasource.memory.CarCache;
import com.quariria.trialdrive.datasource.network.NetObserver;
import com.quariria.trialdrive.datasource.network.NetRepository;
import com.quariria.trialdrive.datasource.network.entity.CarEntity;
import com.quariria.trialdrive.datasource.network.response.HttpResponse;
import com.quariria.trialdrive.lock.UserSession;
import com.quariria.trialdrive.lock.UserSessionHelper;
import com.quariria.trialdrive.base2.BaseViewModel;
import com.quariria.trialdrive.common.ToastUtils;
import com.quariria.trialdrive.push.BuryingPointUtils;
import com.tencent.mars.xlog.Log;

import org.json.JSONObject;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SharedKeyViewModel extends BaseViewModel {

    private CarEntity carEntity;
    private String mobile;
    private String name;
    private long startDate;
    private long endDate;
    private int enterFrom;

    /**
     * Receives true after a successful share; failures post nothing here and surface as toasts.
     */
    private MutableLiveData<Boolean> sharedResultLiveData = new MutableLiveData<>();


    public CarEntity getCarEntity() {
        return carEntity;
    }

    public void setCarEntity(CarEntity carEntity) {
        this.carEntity = carEntity;
    }

    /**
     * This runs before setEnterFrom can be called, so enterFrom is still 0 when the list is
     * chosen; an empty list makes get(0) throw IndexOutOfBoundsException.
     */
    public SharedKeyViewModel() {
        carEntity = getShareCarList().get(0);
    }


    /**
     * The start sent is the clock time when the bean is built, not the startDate field. The end is
     * endDate, as set by setEndDate or getShownEndDate, and parking latitude and longitude are
     * sent as the string 0.
     */
    private VckShareBean getShareBean() {
        VckShareBean bean = new VckShareBean();
        bean.setVin(carEntity.getVinNo());
        //开始时间
        bean.setStartDate(System.currentTimeMillis());
        //结束时间
        bean.setEndDate(getEndDate());
        //接收用户手机号
        bean.setRecMobileNo(mobile);
        //车辆当前位置,纬度
        String parkingLat = "0";
        //车辆当前位置，经度
        String parkingLng = "0";
        bean.setParkingLng(parkingLng);
        bean.setParkingLat(parkingLat);
        //扩展参数，json格式，里面放置所需传递的字段信息如姓名等
        String extStr = "{\"receiverName\": " + JSONObject.quote(String.valueOf(name)) + "," +
                "\"ownerName\": " + JSONObject.quote(String.valueOf(SaverOps.getInstance().getString(UserSession.userNameKey))) + "}";
        bean.setExtStr(extStr);
        return bean;
    }

    public void share() {
        // setValue is used here, so share must run on the main thread; the callbacks use postValue
        // instead.
        getCoverLoading().setValue(true);
        QuaririaSecureKeyManager.shareSecureKey(getShareBean(), new QuaririaCallback() {
            @Override
            public void onSuccess() {
                // The receiver is notified first, then loading hides, true is posted and a centred
                // toast appears. The logged StartDate is the callback's clock time, not the time
                // that was sent.
                pushShareDigital();
                getCoverLoading().postValue(false);
                sharedResultLiveData.postValue(true);
                ToastUtils.showCenterToast("授权成功");

                BuryingPointUtils.addUserIdClickEvent(BuryingPointUtils.Share_Key_Dialog_Click_Send,
                        new AnalyticsValue()
                                .put(BuryingPointUtils.Owner, carEntity.isOwner() ? 1 : 0)
                                .put(BuryingPointUtils.ReceiverMobile, mobile)
                                .put(BuryingPointUtils.Vin, carEntity.getVinNo())
                                .put(BuryingPointUtils.StartDate, System.currentTimeMillis())
                                .put(BuryingPointUtils.EndDate, endDate)
                                .put(BuryingPointUtils.Result, 1));
            }

            @Override
            public void onError(QuaririaException e) {
                getCoverLoading().postValue(false);
                // failReason starts as the library's message and is replaced by fixed text for
                // codes 2004, 2016 and 4000, so the toast and the logged Reason match; other codes
                // show the library message unchanged.
                String failReason = e.getErrorMsg();
                if (e.getErrorCode() == 2004) {
                    getToastMessage().postValue("分享时间不能超过30天");
                    failReason = "分享时间不能超过30天";
                } else if (e.getErrorCode() == 2016) {
                    getToastMessage().postValue("钥匙已冻结");
                    failReason = "钥匙已冻结";
                } else if (e.getErrorCode() == 4000) {
                    failReason = "分享失败，请检查网络状态。";
                    getToastMessage().postValue("分享失败，请检查网络状态。");
                } else {
                    getToastMessage().postValue(e.getErrorMsg());
                }

                BuryingPointUtils.addUserIdClickEvent(BuryingPointUtils.Share_Key_Dialog_Click_Send,
                        new AnalyticsValue()
                                .put(BuryingPointUtils.Owner, carEntity.isOwner() ? 1 : 0)
                                .put(BuryingPointUtils.ReceiverMobile, mobile)
                                .put(BuryingPointUtils.Vin, carEntity.getVinNo())
                                .put(BuryingPointUtils.StartDate, System.currentTimeMillis())
                                .put(BuryingPointUtils.EndDate, endDate)
                                .put(BuryingPointUtils.Result, 0)
                                .put(BuryingPointUtils.Reason, failReason));
            }
        });


    }

    private void pushShareDigital() {
        // Sends the receiver mobile, the car VIN and the signed-in user's mobile; only onNext is
        // overridden, and it just logs.
        NetRepository.getInstance().pushShareDigitalKey(mobile, carEntity.getVinNo(), UserSessionHelper.getMobile()).subscribe(
                new NetObserver<HttpResponse>(this, 0x00000011) {
                    @Override
                    public void onNext(HttpResponse value) {
                        Log.i("share_key_push", "推送分享钥匙成功");

                    }
                }
        );
    }

    public long getEndDate() {
        return endDate;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public int getEnterFrom() {
        return enterFrom;
    }

    public void setEnterFrom(int enterFrom) {
        this.enterFrom = enterFrom;
    }

    public String getMobile() {
        return mobile;
    }

    /**
     * Dashes and spaces are both removed. "123-456 789" becomes "123456789". A null argument
     * throws.
     */
    public void setMobile(String mobile) {
        //去掉手机号码中的-或空格
        if (mobile.contains("-")) {
            this.mobile = mobile.replace("-", "").replace(" ", "");
        } else if (mobile.contains(" ")) {
            this.mobile = mobile.replace(" ", "");
        } else {
            this.mobile = mobile;
        }

    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getStartDate() {
        return startDate;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public String getShownMobile() {
        // Mobile on one line and name on the next, so 12345 and Ann give 12345, a newline, then
        // Ann; String.concat throws if either is null.
        return mobile.concat("\n").concat(name);
    }


    /**
     * Each car contributes its license number, or its shown VIN when the license is null or empty,
     * in the order of getShareCarList.
     */
    public List<String> getSharedLicenses() {
        List<String> licenses = new ArrayList<>(2);
        for (CarEntity carEntity : getShareCarList()) {
            licenses.add(TextUtils.isEmpty(carEntity.getLicenseNo()) ? carEntity.getShownVin() : carEntity.getLicenseNo());
        }
        return licenses;
    }

    /**
     * Shows a time 10 minutes ahead and also stores it as startDate. The format locale is the
     * first entry of Locale.getISOLanguages().
     */
    public String getShownStartDate() {
        long now = System.currentTimeMillis();
        now += (10 * 60 * 1000);  //10分钟后
        DateFormat format1 = new SimpleDateFormat("yyyy年MM月dd日 HH:mm", new Locale(Locale.getISOLanguages()[0]));
        String start1 = format1.format(new Date(now));
        setStartDate(now);
        return start1;
    }

    public String getShownEndDate() {
        long now = System.currentTimeMillis();
        // 72 * 60 * 60 * 1000 is 259,200,000 ms, which fits in int before it is added to the long.
        // The shown time is also stored as endDate, which share later sends.
        now += (72 * 60 * 60 * 1000);  //72小时后
        DateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm", new Locale(Locale.getISOLanguages()[0]));
        String end = format.format(new Date(now));
        setEndDate(now);
        return end;
    }


    /**
     * Builds a new list on each call: from home it holds only CarCache's current car, and
     * otherwise every car in CarCache's shared list.
     */
    public List<CarEntity> getShareCarList() {
        List<CarEntity> list = new ArrayList<>(2);


        if (enterFrom == ShareKeyActivity.ENTER_FROM_HOME) {
            list.add(CarCache.getInstance().getNowCar());
        } else {
            list.addAll(CarCache.getInstance().getSharedList());
        }

        return list;
    }

    public MutableLiveData<Boolean> getSharedResultLiveData() {
        return sharedResultLiveData;
    }
}

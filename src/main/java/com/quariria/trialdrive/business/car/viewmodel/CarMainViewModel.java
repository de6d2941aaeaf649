/*
 * Drives the main car screen: it fetches order, car-list, geofence and order-expiry data through
 * NetRepository, mirrors results into the shared CarCache, and hands them to the UI through
 * LiveData fields. Secure key setup runs through startSafeInit, whose callback starts vehicle
 * initialization on success and posts 0 or the error code to safeInitLiveData. After startLocation
 * registers the location listener, fixes received while the current car is connected are reported
 * at most once every five seconds. The server's reply to a report replaces the geofence status
 * that getCurrentCarLocationStatus also fills, and onCleared unregisters the listener. Car lists
 * come from the network first and fall back to the local database when that request fails.
 */
package com.quariria.trialdrive.business.car.viewmodel;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.quariria.common.utils.TimeUtils;
import com.quariria.ares.AnalyticsValue;
import com.quariria.key.QuaririaSecureKeyManager;
import com.quariria.key.callback.QuaririaCallback;
import com.quariria.key.callback.QuaririaKeysCallback;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.exception.QuaririaException;
import com.quariria.library.impl.BaseObserver;
import com.quariria.library.network.exception.ApiException;
import com.quariria.library.utils.DeviceUtil;
import com.quariria.trialdrive.FunDriveApplication;
import com.quariria.trialdrive.base.activity.BaseActivity;
import com.quariria.trialdrive.base2.BaseViewModel;
import com.quariria.trialdrive.business.car.ui.CarMainFragment;
import com.quariria.trialdrive.business.sdkbusiness.connect.ConnectManager;
import com.quariria.trialdrive.common.ToastUtils;
import com.quariria.trialdrive.datasource.db.DBRepository;
import com.quariria.trialdrive.datasource.memory.CarCache;
import com.quariria.trialdrive.datasource.network.NetObserver;
import com.quariria.trialdrive.datasource.network.NetRepository;
import com.quariria.trialdrive.datasource.network.entity.CarEntity;
import com.quariria.trialdrive.datasource.network.entity.CurrentCarLocationStatusEntity;
import com.quariria.trialdrive.datasource.network.entity.OrderExpireTipEntity;
import com.quariria.trialdrive.datasource.network.entity.OrderStatusEntity;
import com.quariria.trialdrive.datasource.network.request.ReportLocationRequest;
import com.quariria.trialdrive.datasource.network.response.HttpResponse;
import com.quariria.trialdrive.lock.UserSessionHelper;
import com.quariria.trialdrive.push.BuryingPointUtils;
import com.quariria.trialdrive.sdk.SecureKeyInitializer;
import com.quariria.trialdrive.sdk.SecureKeyInitializerHolder;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CarMainViewModel extends BaseViewModel {

    private String phone = "";
    /**
     * Changed only through setConnected; nothing in this class derives it from ConnectManager.
     */
    private boolean isConnected = false;
    /**
     * Latest geofence status list, written by both getCurrentCarLocationStatus and reportLocation,
     * so whichever response arrives last wins; set to null after a failed query.
     */
    private MutableLiveData<List<CurrentCarLocationStatusEntity>> currentCarLocationStatusEntityMutableLiveData = new MutableLiveData<>();
    /**
     * Receives 0 when secure key initialization succeeds, otherwise the error code from the
     * failure.
     */
    private MutableLiveData<Integer> safeInitLiveData = new MutableLiveData<>();
    public MutableLiveData<Boolean> isReturnCarSuccess = new MutableLiveData<>();   // 还车成功的livedata
    public MutableLiveData<Boolean> cancelReturnCar = new MutableLiveData<>();  // 取消还车的livedata
    public MutableLiveData<OrderStatusForWhat> orderStatusLiveData = new MutableLiveData<>();   // 查询订单状态livedata
    private MutableLiveData<Boolean> downloadKeyLiveData = new MutableLiveData<>();
    public MutableLiveData<OrderExpireTipEntity> orderExpireLiveData = new MutableLiveData<>(); // 订单过期livedata

    /**
     * Together with initFailedMsg, holds the details of the most recent initialization failure;
     * both are written only in initCallback.onError.
     */
    private int mErrorCode;
    private String initFailedMsg;
    /**
     * Holds whatever the UI last stored; it stays null until setOutAreaWarningStr is called.
     */
    private String outAreaWarningStr;

    /**
     * Time in milliseconds of the last location report; starting at 0 lets the first fix pass the
     * five-second check.
     */
    private long lastReportTime = 0;
    //定位的监听
    private LocationListener locationListener = new LocationListener() {

        @Override
        public void onLocationChanged(Location location) {
            Log.d("CarMainViewModel.class", "当前位置经纬度：" + location.getLongitude() + ":" + location.getLatitude());
            // The current car is read on every fix, so switching cars takes effect without
            // registering the listener again.
            CarEntity carEntity = CarCache.getInstance().getNowCar();
            if (carEntity != null) {
                // Fixes that arrive while the car is not connected are dropped without updating
                // lastReportTime.
                boolean isCarConnected = ConnectManager.getInstance().getVehicleConnectionStatus(carEntity.getVinNo());
                if (isCarConnected) {
                    //每5s最多上报一次位置
                    long lastTime = System.currentTimeMillis();
                    // Throttle example: a report at t=0 sets lastReportTime to 0, a fix at t=3000
                    // is skipped, and a fix at t=6000 is reported and becomes the new baseline.
                    if (lastTime - lastReportTime > 5 * 1000) {
                        lastReportTime = lastTime;
                        reportLocation(String.valueOf(location.getLongitude()), String.valueOf(location.getLatitude()));
                    } else {
                        Log.d("CarMainViewModel.class", "位置有更新，但是10s之内已经上传过位置，不再上传");
                    }
                }
            }

        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            Log.d("CarMainViewModel.class", "当前位置发生变化");
        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }
    };

    /**
     * Returns 0 until an initialization failure has been recorded.
     */
    public int getInitFailedCode() {
        return mErrorCode;
    }

    public String getInitFailedMsg() {
        return initFailedMsg;
    }

    /**
     * Runs once secure key initialization finishes; the outcome reaches the UI through
     * safeInitLiveData.
     */
    private QuaririaCallback initCallback = new QuaririaCallback() {
        @Override
        public void onSuccess() {
            // Vehicle initialization is started before success is posted, so observers reacting to
            // 0 find it already under way.
            ConnectManager.getInstance().initVehicle();
            // postValue is used so the callback may run on any thread.
            safeInitLiveData.postValue(0);
        }

        @Override
        public void onError(QuaririaException e) {
            //埋点 密钥初始化结果
            BuryingPointUtils.addUserIdClickEvent(BuryingPointUtils.Car_Control_QuaririaKey_Init, new AnalyticsValue().put(BuryingPointUtils.Result, 0).put(BuryingPointUtils.Reason, e.errorCode));
            // Both the global loading flag and the loading dialog are cleared, because a failure
            // ends the wait.
            getShowGlobalLoading().postValue(false);
            BaseActivity.closeLoadingDialog();
            // The code and message are stored before posting, so observers calling
            // getInitFailedCode or getInitFailedMsg see the values for this failure.
            mErrorCode = e.getErrorCode();
            initFailedMsg = e.errorMsg;
            safeInitLiveData.postValue(mErrorCode);
        }
    };

    /**
     * startSafeInit delegates to this holder, which wraps a new SecureKeyInitializer.
     */
    private SecureKeyInitializerHolder safeKeyAdapter = new SecureKeyInitializerHolder(new SecureKeyInitializer());

    /**
     * @param values     vinList 参数
     * @param pageIndex  keyStatus 参数
     * @param pageSize   keyStyle 参数
     * @param DataSource pageNo 参数
     */
    private HashMap<String, Object> getMap(ArrayList<String> values, int pageIndex, int pageSize, int DataSource) {
        // Arguments map to keys in a different order from the parameter list: pageIndex goes to
        // keyStatus, pageSize to keyStyle and DataSource to pageNo. For example, the call from
        // queryCurrentKeyStatus with (4, 1, 1) yields keyStatus 4, keyStyle 1 and pageNo 1.
        HashMap<String, Object> map = new HashMap<>();
        map.put("vinList", values);
        map.put("keyStyle", pageSize);
        map.put("keyStatus", pageIndex);
        map.put("pageNo", DataSource);
        return map;
    }

    /**
     * Supplies the fixed value 4 that queryCurrentKeyStatus passes as keyStatus.
     */
    private int getDataType() {
        return 4;
    }


    /**
     * 获取订单信息和门店信息
     */
    public void orderStatus(final int what) {
        // The caller's what value is copied into every result, so observers can tell which request
        // a status belongs to.
        NetRepository.getInstance().orderStatus().subscribe(new NetObserver<OrderStatusEntity>(this, 17) {

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // The cached order and store phone number are cleared on failure, so no stale
                // order survives a failed query.
                CarCache.getInstance().setCurrentOrderStatusEntity(null);
                CarCache.getInstance().setCurrentStoreTel("");
                OrderStatusForWhat orderStatusForWhat = new OrderStatusForWhat();
                orderStatusForWhat.setWhat(what);
                orderStatusForWhat.setOrderStatus(0);
                // Only an ApiException carries a code and message; other failures leave errorCode
                // at 0 and msg null.
                if (e instanceof ApiException) {
                    orderStatusForWhat.setErrorCode(((ApiException) e).getErrorCode());
                    orderStatusForWhat.setMsg(e.getMessage());
                }
                // setValue delivers to active observers at once and must be called on the main
                // thread.
                orderStatusLiveData.setValue(orderStatusForWhat);
            }

            @Override
            public void onNext(OrderStatusEntity orderStatusEntity) {
                OrderStatusForWhat orderStatusForWhat = new OrderStatusForWhat();
                orderStatusForWhat.setWhat(what);
                // A null body means there is no valid order. The cache is cleared as on the error
                // path, but msg is filled and errorCode stays 0.
                if (orderStatusEntity == null) {//无有效订单
                    CarCache.getInstance().setCurrentStoreTel("");
                    CarCache.getInstance().setCurrentOrderStatusEntity(null);
                    orderStatusForWhat.setMsg("无有效订单");
                    orderStatusForWhat.setOrderStatus(0);
                } else {
                    orderStatusForWhat.setMsg(orderStatusEntity.getMessage());
                    orderStatusForWhat.setOrderStatus(orderStatusEntity.getOrderStatus());
                    // Store phone number and order are cached together, so other readers of
                    // CarCache see a consistent pair.
                    CarCache.getInstance().setCurrentStoreTel(orderStatusEntity.getStoreTel());
                    CarCache.getInstance().setCurrentOrderStatusEntity(orderStatusEntity);
                }
                orderStatusLiveData.setValue(orderStatusForWhat);
            }
        });
    }

    /**
     * 查询当前车辆密钥状态
     */
    public void queryCurrentKeyStatus(QuaririaKeysCallback callback) {
        // With no current car the method returns without calling the callback, so the callback may
        // never run.
        if (CarCache.getInstance().getNowCar() == null) {
            return;
        }
        ArrayList<String> values = new ArrayList<>();
        // The query covers only the current car's vin.
        values.add(CarCache.getInstance().getNowCar().getVinNo());
        QuaririaSecureKeyManager.getOwnedSecureKeys(getMap(values, getDataType(), 1, 1), callback);
    }

    /**
     * 远程还车
     */
    public void returnCar() {
        // No onError override, so failures get only the default NetObserver handling;
        // isReturnCarSuccess is only ever set to true.
        NetRepository.getInstance().returnCar().subscribe(new NetObserver<HttpResponse>(this) {

            @Override
            public void onNext(HttpResponse httpResponse) {
                if (httpResponse.isSucceed()) {
                    isReturnCarSuccess.setValue(true);
                }
            }
        });

    }

    /**
     * 取消还车
     */
    public void cancelReturnCar() {
        NetRepository.getInstance().cancelReturnCar().subscribe(new NetObserver<HttpResponse>(this) {
            @Override
            public void onError(Throwable throwable) {
                // super.onError is not called, so the default handling is skipped and every
                // failure shows this fixed toast.
                ToastUtils.showCenterToast("您的还车申请销售正在处理中，现无法取消还车");
            }

            @Override
            public void onNext(HttpResponse httpResponse) {
                if (httpResponse.isSucceed()) {
                    cancelReturnCar.setValue(true);
                }
            }
        });
    }

    /**
     * 开始安全初始化操作
     */
    public void startSafeInit(Context context) {
        // Returns before initialization completes; the result arrives later through initCallback.
        safeKeyAdapter.init(context, initCallback);
    }

    public MutableLiveData<Boolean> getDownloadKeyLiveData() {
        return downloadKeyLiveData;
    }

    public MutableLiveData<Integer> getSafeInitLiveData() {
        return safeInitLiveData;
    }


    public void getCarListFromRemote(boolean isAutoConnect, String mobile) {
        NetRepository.getInstance().getCarList().subscribe(new NetObserver<List<CarEntity>>(this, 17) {
            @Override
            public void onNext(List<CarEntity> carEntityList) {
                // The list is saved to the database first, so the offline fallback in
                // getCarsFromDB can read it later.
                DBRepository.getInstance().saveAllCars(carEntityList);// 保存到数据库中
                CarCache.getInstance().setCarList(carEntityList, isAutoConnect);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A failed network request falls back to the cars stored for this mobile number.
                getCarsFromDB(mobile);
            }
        });
    }

    public void getCarsFromDB(String mobile) {
        DBRepository.getInstance().getAllCars(mobile).subscribe(new BaseObserver<List<CarEntity>>() {
            @Override
            public void onNext(List<CarEntity> carEntities) {
                // A non-empty stored list always turns auto-connect on, whatever flag the network
                // call had; an empty list clears the cache with auto-connect off.
                if (!carEntities.isEmpty()) {
                    CarCache.getInstance().setCarList(carEntities, true);
                } else {
                    CarCache.getInstance().setCarList(null, false);
                }
            }
        });
    }

    /**
     * 获取当前车辆电子围栏状态
     */
    public void getCurrentCarLocationStatus(String vin, boolean isFirst) {
        // A null or empty vin sends no request and leaves the LiveData unchanged.
        if (!TextUtils.isEmpty(vin)) {
            Log.d("CarMainViewModel.class", "开始请求当前电子围栏状态");
            NetRepository.getInstance().getCurrentCarLocationStatus(vin).subscribe(new NetObserver<List<CurrentCarLocationStatusEntity>>(this, (isFirst ? 18 : 17)) {
                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    // Observers must handle null, which marks a failed query rather than an empty
                    // list.
                    currentCarLocationStatusEntityMutableLiveData.setValue(null);
                }

                @Override
                public void onNext(List<CurrentCarLocationStatusEntity> currentCarLocationStatusEntities) {
                    currentCarLocationStatusEntityMutableLiveData.setValue(currentCarLocationStatusEntities);
                }
            });
        }
    }

    public MutableLiveData<List<CurrentCarLocationStatusEntity>> getCurrentCarLocationStatusEntityMutableLiveData() {
        return currentCarLocationStatusEntityMutableLiveData;
    }


    /**
     * 设置当前是否是连接状态
     */
    public void setConnected(boolean connected) {
        isConnected = connected;
    }

    public boolean isConnected() {
        return isConnected;
    }

    /**
     * 设置当前位置状态的具体内容
     */
    public void setOutAreaWarningStr(String str) {
        outAreaWarningStr = str;
    }

    public String getOutAreaWarningStr() {
        return outAreaWarningStr;
    }

    /**
     * 根据传入的状态list
     * 获取警告信息告知用户
     */
    public String getWarning(List<Integer> abnormalList) {

        // Builds a header line counting the problems, followed by one bullet line per known status
        // code.
        StringBuffer stringBuffer = new StringBuffer();

        int n = abnormalList.size();

        // Code 8 is not counted as a problem: for [1, 5, 8], n is 3 and the header reports 2
        // items.
        stringBuffer.append("有" + (abnormalList.contains(8) ? (n - 1) : n) + "项车辆状态异常，" +
                "请关闭后再离车" + "\n");

        String reason = getReason(abnormalList);
        if (reason != null && reason.length() > 0) {
            stringBuffer.append(reason);
        }
        return stringBuffer.toString();
    }

    /**
     * 获取异常的原因并以字符串的形式输出
     */
    public String getReason(List<Integer> abnormalList) {
        // Appends one bullet line for each status code from 1 to 7, keeping the order of the list;
        // any other code, including 8, adds nothing.
        StringBuffer reasonStringBuffer = new StringBuffer();

        for (Integer status : abnormalList) {
            // Comparing with == unboxes each element, so a null entry throws NullPointerException.
            if (status == 1) {
                reasonStringBuffer.append("•车门未锁好" + "\n");
            } else if (status == 2) {
                reasonStringBuffer.append("•车门未关好" + "\n");
            } else if (status == 3) {
                reasonStringBuffer.append("•后背门未关好" + "\n");
            } else if (status == 4) {
                reasonStringBuffer.append("•天窗未关好" + "\n");
            } else if (status == 5) {
                reasonStringBuffer.append("•车窗未关好" + "\n");
            } else if (status == 6) {
                reasonStringBuffer.append("•电源未关好" + "\n");
            } else if (status == 7) {
                reasonStringBuffer.append("•前舱未关好" + "\n");
            }
        }

        return reasonStringBuffer.toString();
    }

    /**
     * 开始定位
     */
    public void startLocation(Context mContext) {

        // The application context is used, so the registration does not depend on the caller's
        // Activity; onCleared reaches the same service through the application instance.
        LocationManager locationManager = (LocationManager) mContext.getApplicationContext()
                .getSystemService(Context.LOCATION_SERVICE);

        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_FINE); //高精度
        criteria.setBearingRequired(true);//是否提供方向
        criteria.setPowerRequirement(Criteria.POWER_LOW);//低功耗

        // The criteria influence only this query; both registrations below name their providers
        // directly.
        locationManager.getBestProvider(criteria, true);

        // Without fine or coarse permission the method only logs and returns, so no updates are
        // ever requested.
        if (androidx.core.content.ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && androidx.core.content.ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Log.d("CarMainViewModel.class", "未获取到定位权限");
            return;
        }
        //3s一次定位，位移大于300m回调一次
        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 3000, 300, locationListener);
        // The same listener is registered for both providers (GPS only with fine permission), so
        // updates from either one count against the shared throttle.
        if (androidx.core.content.ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // GPS uses the same 3000 ms and 300 m limits as the network provider.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 3000, 300, locationListener);
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        LocationManager locationManager = (LocationManager) FunDriveApplication.getInstance()
                .getSystemService(Context.LOCATION_SERVICE);
        if (locationManager != null) {
            // Removing the listener stops the location service from calling into this ViewModel
            // after it is cleared.
            locationManager.removeUpdates(locationListener);
        }
    }

    /**
     * 把位置信息上报服务器
     */
    public void reportLocation(String longitude, String latitude) {
        // The request pairs the cached vin with the coordinates, the current user id and the
        // current time.
        ReportLocationRequest request = new ReportLocationRequest(CarCache.getInstance().getVin(), longitude, latitude, UserSessionHelper.getUserId(), TimeUtils.getCurrentTime());
        //上报结果会覆盖当前电子围栏状态
        NetRepository.getInstance().reportLocation(request).subscribe(new NetObserver<List<CurrentCarLocationStatusEntity>>(this, 17) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A failed report is only logged; the previous geofence status stays in place.
                Log.d("CarMainViewModel.class", "位置上报失败：" + e.getMessage());
            }

            @Override
            public void onNext(List<CurrentCarLocationStatusEntity> currentCarLocationStatusEntities) {
                currentCarLocationStatusEntityMutableLiveData.setValue(currentCarLocationStatusEntities);
            }
        });
    }

    public String getPhone() {
        return phone;
    }

    /**
     * Returns the input unchanged, or an empty string when it is null or empty, so callers never
     * get null.
     */
    public String getAddr(String string) {
        if (string != null && !TextUtils.isEmpty(string)) {
            return string;
        }
        return "";
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * 订单过期提醒
     */
    public void orderExpire() {
        NetRepository.getInstance().orderExpire().subscribe(new NetObserver<OrderExpireTipEntity>(this) {

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                orderExpireLiveData.setValue(null);
            }

            @Override
            public void onNext(OrderExpireTipEntity orderExpireTipEntity) {
                // Only statuses 1, 2 and 3 reach observers; for example, status 4 or a null body
                // posts null, just as an error does.
                if (orderExpireTipEntity == null || (!(orderExpireTipEntity.getStatus() == 1 || orderExpireTipEntity.getStatus() == 2 || orderExpireTipEntity.getStatus() == 3))) {
                    orderExpireLiveData.setValue(null);
                } else {
                    orderExpireLiveData.setValue(orderExpireTipEntity);
                }
            }
        });
    }

    /**
     * Returns the last value set by orderStatus, or null before any result has arrived.
     */
    public OrderStatusForWhat getOrderStatusForWhat() {
        return orderStatusLiveData.getValue();
    }

    /**
     * 注册推送id
     */
    public void registerRegId(Context context) {
        LogUtils.e(CarMainFragment.class, "进入了获取registerid的函数");
        //用户id+deviceid 生成registerid
        String regisid = UserSessionHelper.getUserId() + DeviceUtil.getDeviceId(FunDriveApplication.getInstance());
        LogUtils.e(CarMainFragment.class, "获取regisid==" + regisid);
        // String concatenation never produces null, so this returns early only when both parts are
        // empty strings.
        if (TextUtils.isEmpty(regisid)) {
            return;
        }
        // The response is ignored; failures get the default NetObserver handling.
        NetRepository.getInstance().registerPushId(regisid, "5").subscribe(new NetObserver<HttpResponse>(this, 17) {
            @Override
            public void onNext(HttpResponse response) {

            }
        });
    }
}

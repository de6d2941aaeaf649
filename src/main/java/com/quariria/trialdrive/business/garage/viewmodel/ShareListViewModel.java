/*
 * Loads paged lists of secure digital keys for a set of vehicles and revokes single shares,
 * exposing the results through LiveData for a screen to observe. Both list loaders store the page
 * and the filter mode in fields, then build the same query map, which differs only in keyStyle.
 * Each loader hands that map to the key manager with one shared callback, which reads those fields
 * back when results arrive. The callback rebuilds or extends keyList, posts it, and signals the
 * loading state. Revocation posts the revoked key, pushes a cancel notification and records an
 * analytics event for either outcome.
 */
package com.quariria.trialdrive.business.garage.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.quariria.common.utils.TimeUtils;
import com.quariria.ares.AnalyticsValue;
import com.quariria.key.QuaririaSecureKeyManager;
import com.quariria.key.business.bean.QuaririaSecureKey;
import com.quariria.key.callback.QuaririaCallback;
import com.quariria.key.callback.QuaririaKeysCallback;
import com.quariria.key.exception.QuaririaException;
import com.quariria.trialdrive.datasource.network.NetObserver;
import com.quariria.trialdrive.datasource.network.NetRepository;
import com.quariria.trialdrive.datasource.network.entity.CarEntity;
import com.quariria.trialdrive.datasource.network.entity.SharedSecureKey;
import com.quariria.trialdrive.datasource.network.response.HttpResponse;
import com.quariria.trialdrive.lock.UserSessionHelper;
import com.quariria.trialdrive.base2.BaseViewModel;
import com.quariria.trialdrive.push.BuryingPointUtils;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShareListViewModel extends BaseViewModel {
    /**
     * Shared by getBeShareAllCarLists and getShareAllCarLists; it reads page and dataType, so each
     * loader sets those fields before it issues its request.
     */
    QuaririaKeysCallback quaririaKeysCallback = new QuaririaKeysCallback() {
        @Override
        public void onSuccess(List<QuaririaSecureKey> keys, boolean lastPage) {
            if (keyList != null) {
                // Page 0 or -1 starts the list afresh and any other page appends. For example, a
                // request with page 2 keeps the earlier rows and adds the new ones after them.
                if (page == 0 || page == -1) {
                    keyList.clear();
                }
                for (QuaririaSecureKey secureKey : keys) {
                    SharedSecureKey key = new SharedSecureKey(secureKey);
                    // With dataType 1, keys whose owner id equals the signed-in user's id are
                    // dropped, which leaves only keys received from others; any other dataType
                    // keeps every key.
                    if (dataType == 1) {
                        if (!key.getOwnerUserId().equals(UserSessionHelper.getUserId())) {
                            keyList.add(key);
                        }
                    } else {
                        keyList.add(key);
                    }
                }
                // The same keyList instance is posted each time, so observers hold one mutable
                // list that later pages keep changing.
                sharedListLiveData.postValue(keyList);
            }
            getShowGlobalLoading().postValue(false);
            // Posts true when more pages may follow and false on the last page.
            if (lastPage) {
                getLoadComplete().postValue(false);
            } else {
                getLoadComplete().postValue(true);
            }

        }

        @Override
        public void onError(QuaririaException e) {
            getShowGlobalLoading().postValue(false);
            // Only a new empty list is posted and keyList keeps its rows; a toast appears only for
            // error code 4000.
            sharedListLiveData.postValue(new ArrayList<>());
            if (e.getErrorCode() == 4000) {
                getToastMessage().postValue("网络出错，请稍后重试");
            }
        }
    };
    private List<SharedSecureKey> keyList = new ArrayList<>();
    private MutableLiveData<List<SharedSecureKey>> sharedListLiveData = new MutableLiveData<>();
    private MutableLiveData<SharedSecureKey> sharedLiveData = new MutableLiveData<>();

    private String vin;

    /**
     * On success the revoked key is posted to sharedLiveData so the screen can remove it, and then
     * a cancel notification is pushed. Both outcomes log the same revoke event, with Result 1, or
     * with Result 0 plus the error code as Reason.
     */
    public void cancelShare(SharedSecureKey bean) {
        QuaririaSecureKeyManager.revokeSharedSecureKey(bean.getKeyId(), bean.getVin(), new QuaririaCallback() {
            @Override
            public void onSuccess() {
                sharedLiveData.postValue(bean);
                pushCancelDigital(bean);

                BuryingPointUtils.addUserIdClickEvent(BuryingPointUtils.Car_Detail_Shared_Log_Click_Revoke, new AnalyticsValue().
                        put(BuryingPointUtils.Owner, 1).
                        put(BuryingPointUtils.ReceiverMobile, bean.getReceiverMobile()).
                        put(BuryingPointUtils.StartDate, bean.getStartTimestamp()).
                        put(BuryingPointUtils.EndDate, bean.getEndTimestamp()).
                        put(BuryingPointUtils.Vin, bean.getVin()).
                        put(BuryingPointUtils.Result, 1).
                        put(BuryingPointUtils.RevokeDate, System.currentTimeMillis()));
            }

            @Override
            public void onError(QuaririaException e) {
                // Code 3003 gets a server-error toast and every other code gets a generic
                // revoke-failed toast.
                if (e.getErrorCode() == 3003) {
                    getToastMessage().postValue("服务器异常");
                } else {
                    getToastMessage().postValue("钥匙撤销失败。");
                }

                BuryingPointUtils.addUserIdClickEvent(BuryingPointUtils.Car_Detail_Shared_Log_Click_Revoke, new AnalyticsValue().
                        put(BuryingPointUtils.Owner, 1).
                        put(BuryingPointUtils.ReceiverMobile, bean.getReceiverMobile()).
                        put(BuryingPointUtils.StartDate, bean.getStartTimestamp()).
                        put(BuryingPointUtils.EndDate, bean.getEndTimestamp()).
                        put(BuryingPointUtils.Vin, bean.getVin()).
                        put(BuryingPointUtils.Result, 0).
                        put(BuryingPointUtils.Reason, e.getErrorCode()).
                        put(BuryingPointUtils.RevokeDate, System.currentTimeMillis()));


            }
        });


    }

    /**
     * @param vins 传递的vin的集合
     * @param page 搜索页
     */
    public void getBeShareAllCarLists(ArrayList<String> vins, int page, int dataType) {
        this.dataType = dataType;
        this.page = page;

        // keyStatus comes from getDataType, not from the dataType argument, which only drives the
        // owner filter in the callback.
        HashMap<String, Object> queryParams = getMap(vins, 2, getDataType(), page);

        QuaririaSecureKeyManager.getOwnedSecureKeys(queryParams, quaririaKeysCallback);
    }

    /**
     * keyStyle is what separates the two queries: 2 for getOwnedSecureKeys and 1 for
     * getSharedSecureKeys. The vins list is put into the map as given.
     */
    private HashMap<String, Object> getMap(ArrayList<String> vins, int keyStyle, int keyStatus, int page) {
        HashMap<String, Object> queryParams = new HashMap<>();
        queryParams.put("vinList", vins);
        queryParams.put("keyStyle", keyStyle);
        queryParams.put("keyStatus", keyStatus);
        //	分页查询的页码
        queryParams.put("pageNo", page);
        //分页查询的开始时间戳
        long startTimestamp = TimeUtils.getTimestampOffset(-6);
        // The start bound is whatever TimeUtils returns for an offset of -6, computed on each
        // call, so it moves with the clock.
        queryParams.put("startTimestamp", startTimestamp);

        return queryParams;

    }

    /**
     * carEntity and vin are only stored and returned; no request in this class reads them.
     */
    private CarEntity carEntity;

    public CarEntity getCarEntity() {
        return carEntity;
    }

    public void setCarEntity(CarEntity carEntity) {
        this.carEntity = carEntity;
    }

    /**
     * @param vins 传递的vin的集合
     * @param page 搜索页
     */
    public void getShareAllCarLists(ArrayList<String> vins, int page, int dataType) {
        this.dataType = dataType;
        this.page = page;
        HashMap<String, Object> queryParams = getMap(vins, 1, getDataType(), page);
        QuaririaSecureKeyManager.getSharedSecureKeys(queryParams, quaririaKeysCallback);
    }


    public MutableLiveData<List<SharedSecureKey>> getSharedListLiveData() {
        return sharedListLiveData;
    }

    public MutableLiveData<SharedSecureKey> getSharedLiveData() {
        return sharedLiveData;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    /**
     * Each list request overwrites both fields, and quaririaKeysCallback reads them back.
     */
    private int dataType;
    private int page;

    private int getDataType() {
        //全部
        return 0x7F;
    }

    private void pushCancelDigital(SharedSecureKey body) {
        // Only onNext is overridden, and it just logs, so the push result changes no LiveData
        // here.
        NetRepository.getInstance().pushCancelDigitalKey(body.getReceiverMobile(),
                body.getVin(), body.getReceiverMobile()).subscribe(
                new NetObserver<HttpResponse>(this, 0x00000011) {
                    @Override
                    public void onNext(HttpResponse value) {
                        Log.e("aftermarket", "推送取消授权成功");
                    }
                }
        );
    }
}

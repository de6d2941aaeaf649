/*
 * Reports a key download started from the garage: success refreshes the owning fragment's car list
 * and logs a result of 1, failure logs a result of 0 with the SDK error code. Both events take the
 * owner flag and vin from CarCache's current car.
 */
package com.quariria.trialdrive.business.garage.ui;

import com.quariria.ares.AnalyticsValue;
import com.quariria.key.callback.QuaririaCallback;
import com.quariria.key.exception.QuaririaException;
import com.quariria.trialdrive.datasource.memory.CarCache;
import com.quariria.trialdrive.push.BuryingPointUtils;

class GarageKeyDownloadCallback implements QuaririaCallback {
    /**
     * Kept so that success can call refreshCarList on the garage screen.
     */
    final CarGarageFragment fragment;

    GarageKeyDownloadCallback(CarGarageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess() {
        this.fragment.refreshCarList();
        BuryingPointUtils.addUserIdClickEvent(BuryingPointUtils.Garage_Click_Download_Key, new AnalyticsValue().put(BuryingPointUtils.Owner, CarCache.getInstance().getNowCar().isOwner() ? 1 : 0).put(BuryingPointUtils.Vin, CarCache.getInstance().getNowCar().getVinNo()).put(BuryingPointUtils.Result, 1));
    }

    @Override
    public void onError(QuaririaException e) {
        BuryingPointUtils.addUserIdClickEvent(BuryingPointUtils.Garage_Click_Download_Key, new AnalyticsValue().put(BuryingPointUtils.Owner, CarCache.getInstance().getNowCar().isOwner() ? 1 : 0).put(BuryingPointUtils.Vin, CarCache.getInstance().getNowCar().getVinNo()).put(BuryingPointUtils.Result, 0).put(BuryingPointUtils.Reason, e.getErrorCode()));
    }
}

/*
 * Holds a car and its vin for the control screen; getCarEntity and getVin read the current car
 * from CarCache, not the fields that the setters write.
 */
package com.quariria.trialdrive.business.car.viewmodel;

import com.quariria.trialdrive.base2.BaseViewModel;
import com.quariria.trialdrive.datasource.memory.CarCache;
import com.quariria.trialdrive.datasource.network.entity.CarEntity;

/**
 * 控车 viewmodel
 */
public class ControlViewModel extends BaseViewModel {
    public CarEntity carEntity;
    public String vin = "";


    public CarEntity getCarEntity() {
        return CarCache.getInstance().getNowCar();
    }



    public String getVin() {
        // Throws NullPointerException when CarCache has no current car.
        return CarCache.getInstance().getNowCar().getVinNo();
    }

    public void setCarEntity(CarEntity carEntity) {
        this.carEntity = carEntity;
        // A null car clears the field but keeps the previous vin.
        if (carEntity == null)
            return;
        setVin(carEntity.getVinNo());
    }

    public void setVin(String vin) {
        this.vin = vin;
    }
}

/*
 * Pairs a success flag with a list of car entities; both are public fields with getters and
 * setters, and the list is null until something assigns it.
 */
package com.quariria.trialdrive.datasource.network.model;

import com.quariria.trialdrive.datasource.network.entity.CarEntity;

import java.util.List;

public class CarModel {

    public boolean succeed;
    public List<CarEntity> carEntities;

    public boolean isSucceed() {
        return succeed;
    }

    public void setSucceed(boolean succeed) {
        this.succeed = succeed;
    }

    public List<CarEntity> getCarEntities() {
        return carEntities;
    }

    public void setCarEntities(List<CarEntity> carEntities) {
        this.carEntities = carEntities;
    }
}

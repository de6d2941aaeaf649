/*
 * Declares car storage operations on CarEntity: a bulk insert, an update, three kinds of delete,
 * and two queries that return Flowable streams of matching lists.
 */
package com.quariria.trialdrive.datasource.db.dao;

import com.quariria.trialdrive.datasource.network.entity.CarEntity;

import io.reactivex.Flowable;

import java.util.List;

public interface CarDao {

    List<Long> insetAllCar(List<CarEntity> carList);

    int updateCar(CarEntity car);

    int deleteCar(CarEntity car);

    int deleteAllCar();

    int deleteCar(String vinNum);

    Flowable<List<CarEntity>> getCarList(String ownerMobileNo);

    Flowable<List<CarEntity>> getCarByVin(String vin);

}

/*
 * Fetches the user's cars from the server and stores them through DBRepository, and orders a given
 * car list for display with the currently selected car first. The ordering compares VINs against
 * the car held by CarCache.
 */
package com.quariria.trialdrive.business.garage.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.trialdrive.base2.BaseViewModel;
import com.quariria.trialdrive.datasource.db.DBRepository;
import com.quariria.trialdrive.datasource.memory.CarCache;
import com.quariria.trialdrive.datasource.network.NetObserver;
import com.quariria.trialdrive.datasource.network.NetRepository;
import com.quariria.trialdrive.datasource.network.entity.CarEntity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CarGarageViewModel extends BaseViewModel {
	/**
	 * One list serves every getCarListWithOrder call and is cleared at its start, so a list
	 * returned earlier changes when the method runs again.
	 */
	private List<CarEntity> shownCarList = new ArrayList<>(2);
	private MutableLiveData<List<CarEntity>> carsLiveData = new MutableLiveData<>();

	// The currently selected car is moved to the front of the list
	public List<CarEntity> getCarListWithOrder(List<CarEntity> list) {
		this.shownCarList.clear();
		Iterator<CarEntity> it = list.iterator();
		while (it.hasNext()) {
			CarEntity carEntity = it.next();
			// With [A, B, C] and B selected the result is [B, A, C]; if several cars match the
			// selected VIN each goes to index 0, so the last match ends up first. A car with a
			// null VIN throws NullPointerException when a car is selected.
			if (CarCache.getInstance().getNowCar() == null || !carEntity.getVinNo().equals(CarCache.getInstance().getNowCar().getVinNo())) {
				this.shownCarList.add(carEntity);
			} else {
				this.shownCarList.add(0, carEntity);
			}
		}
		return this.shownCarList;
	}

	public void getCarsFromNets() {
		NetRepository.getInstance().getCarList().subscribe(new NetObserver<List<CarEntity>>(this, 18) {
			@Override
			public void onNext(List<CarEntity> list) {
				// The list is only logged by size and saved to the database; carsLiveData is not
				// set here.
				int size = list.size();
				LogUtils.d(CarGarageViewModel.class, "从appserver获取到的车辆列表" + size);
				DBRepository.getInstance().saveAllCars(list);
			}
		});
	}

	public MutableLiveData<List<CarEntity>> getCarsLiveData() {
		return this.carsLiveData;
	}
}

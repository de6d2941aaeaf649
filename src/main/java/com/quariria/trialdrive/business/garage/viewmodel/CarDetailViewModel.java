/*
 * Holds the car shown on a detail screen and sends its delete and edit requests. setCarEntity must
 * run before deleteCar or any modify call, since each reads the car's vcId and a null carEntity
 * throws NullPointerException. Outcomes reach the screen through the Boolean LiveData flags and
 * the inherited toast message, and a delete also logs an analytics event with the VIN and an owner
 * flag of 1 or 0. The remaining fields are plain holders with no logic in this class.
 */
package com.quariria.trialdrive.business.garage.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.quariria.ares.AnalyticsValue;
import com.quariria.trialdrive.base2.BaseViewModel;
import com.quariria.trialdrive.datasource.network.NetObserver;
import com.quariria.trialdrive.datasource.network.NetRepository;
import com.quariria.trialdrive.datasource.network.entity.CarEntity;
import com.quariria.trialdrive.datasource.network.response.HttpResponse;
import com.quariria.trialdrive.push.BuryingPointUtils;

public class CarDetailViewModel extends BaseViewModel {
	private CarEntity carEntity;
	private int enterFrom;
	private String carLicense;
	private MutableLiveData<String> modifyVenNo = new MutableLiveData<>();
	private MutableLiveData<String> modifyLicenseNo = new MutableLiveData<>();
	private MutableLiveData<Boolean> venSucceed = new MutableLiveData<>();
	private MutableLiveData<Boolean> licenseSucceed = new MutableLiveData<>();
	private MutableLiveData<Boolean> dateSucceed = new MutableLiveData<>();
	private MutableLiveData<Boolean> deleteSucceed = new MutableLiveData<>();
	private String newDate;

	public CarEntity getCarEntity() {
		return this.carEntity;
	}

	public String getCarLicense() {
		return carLicense;
	}

	public MutableLiveData<Boolean> getDateSucceed() {
		return dateSucceed;
	}

	public MutableLiveData<Boolean> getDeleteSucceed() {
		return deleteSucceed;
	}

	public int getEnterFrom() {
		return enterFrom;
	}

	public MutableLiveData<Boolean> getLicenseSucceed() {
		return licenseSucceed;
	}

	public MutableLiveData<String> getModifyLicenseNo() {
		return modifyLicenseNo;
	}

	public MutableLiveData<String> getModifyVenNo() {
		return modifyVenNo;
	}

	public String getNewDate() {
		return newDate;
	}

	public MutableLiveData<Boolean> getVenSucceed() {
		return venSucceed;
	}

	public void deleteCar() {
		// The flag, the server's message and a Result 1 event come only from a successful
		// response; an unsuccessful one leaves all three untouched in this override.
		NetRepository.getInstance().deleteCar(carEntity.getVcId()).subscribe(new NetObserver<HttpResponse>(this, 18) {
			@Override
			public void onError(Throwable e) {
				// The base handling runs first, then a Result 0 event records the exception
				// message as the reason.
				super.onError(e);
				BuryingPointUtils.addUserIdClickEvent(BuryingPointUtils.Car_Detail_Dialog_Click_Delete_Car, (new AnalyticsValue()).put(BuryingPointUtils.Vin, CarDetailViewModel.this.carEntity.getVinNo()).put(BuryingPointUtils.Owner, CarDetailViewModel.this.carEntity.isOwner() ? 1 : 0).put(BuryingPointUtils.Result, 0).put(BuryingPointUtils.Reason, e.getMessage()));
			}

			@Override
			public void onNext(HttpResponse response) {
				if (response.isSucceed()) {
					CarDetailViewModel.this.deleteSucceed.setValue(Boolean.TRUE);
					CarDetailViewModel.this.getToastMessage().setValue(response.getMsg());
					BuryingPointUtils.addUserIdClickEvent(BuryingPointUtils.Car_Detail_Dialog_Click_Delete_Car, (new AnalyticsValue()).put(BuryingPointUtils.Vin, CarDetailViewModel.this.carEntity.getVinNo()).put(BuryingPointUtils.Owner, CarDetailViewModel.this.carEntity.isOwner() ? 1 : 0).put(BuryingPointUtils.Result, 1));
				}

			}
		});
	}

	public void modifyDate(String date) {
		// The three modify methods share modifyCarInfo(vcId, venNo, license, date), each filling
		// one field and sending the others as empty strings. Here dateSucceed is set on any
		// response, without checking isSucceed and without a toast.
		NetRepository.getInstance().modifyCarInfo(this.carEntity.getVcId(), "", "", date).subscribe(new NetObserver<HttpResponse>(this, 18) {
			@Override
			public void onNext(HttpResponse response) {
				CarDetailViewModel.this.dateSucceed.setValue(Boolean.TRUE);
			}
		});
	}

	public void modifyLicense(String license) {
		NetRepository.getInstance().modifyCarInfo(this.carEntity.getVcId(), "", license, "").subscribe(new NetObserver<HttpResponse>(this, 18) {
			@Override
			public void onNext(HttpResponse response) {
				// The toast is set before the flag, and neither depends on isSucceed; modifyVen
				// below follows the same order.
				CarDetailViewModel.this.getToastMessage().setValue("车牌号修改成功");
				CarDetailViewModel.this.licenseSucceed.setValue(Boolean.TRUE);
			}
		});
	}

	public void modifyVen(String venNo) {
		NetRepository.getInstance().modifyCarInfo(this.carEntity.getVcId(), venNo, "", "").subscribe(new NetObserver<HttpResponse>(this, 18) {
			@Override
			public void onNext(HttpResponse response) {
				CarDetailViewModel.this.getToastMessage().setValue("发动机号修改成功");
				CarDetailViewModel.this.venSucceed.setValue(Boolean.TRUE);
			}
		});
	}

	public void setCarEntity(CarEntity carEntity) {
		this.carEntity = carEntity;
	}

	public void setCarLicense(String carLicense) {
		this.carLicense = carLicense;
	}

	/**
	 * These setters replace the LiveData instance, so observers attached to the old one receive
	 * nothing set through the new one.
	 */
	public void setDateSucceed(MutableLiveData<Boolean> dateSucceed) {
		this.dateSucceed = dateSucceed;
	}

	public void setEnterFrom(int enterFrom) {
		this.enterFrom = enterFrom;
	}

	public void setLicenseSucceed(MutableLiveData<Boolean> licenseSucceed) {
		this.licenseSucceed = licenseSucceed;
	}

	public void setModifyLicenseNo(MutableLiveData<String> modifyLicenseNo) {
		this.modifyLicenseNo = modifyLicenseNo;
	}

	public void setModifyVenNo(MutableLiveData<String> modifyVenNo) {
		this.modifyVenNo = modifyVenNo;
	}

	public void setNewDate(String newDate) {
		this.newDate = newDate;
	}

	public void setVenSucceed(MutableLiveData<Boolean> venSucceed) {
		this.venSucceed = venSucceed;
	}
}

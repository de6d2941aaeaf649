/*
 * Sends the network requests of the car-registration flow: certification, driving-license and
 * identity-card lookups, and registration. Each result goes to a LiveData field not declared here
 * and so inherited, or to the shared add-car flag, for the screen to observe.
 */
package com.quariria.trialdrive.business.garage.viewmodel;

import com.quariria.trialdrive.base2.BaseViewModel;
import com.quariria.trialdrive.cache.GlobalLiveDataLiveData;
import com.quariria.trialdrive.datasource.network.NetObserver;
import com.quariria.trialdrive.datasource.network.NetRepository;
import com.quariria.trialdrive.datasource.network.entity.DrivingLicenseEntity;
import com.quariria.trialdrive.datasource.network.entity.IdentityLicenseEntity;
import com.quariria.trialdrive.datasource.network.response.HttpResponse;

public class RegisterCarViewModel extends BaseViewModel {
	/**
	 * Card-type codes sent with the lookups; getDriversLicense sends CARDTYPE_DRIVINGPERMIT, 0,
	 * and getIdentityCard sends 3. These fields are not final, so other code can change them.
	 */
	public static int CARDTYPE_DRIVERSLICENSE = 1;
	public static int CARDTYPE_DRIVINGPERMIT = 0;
	public static int CARDTYPE_IDENTITYCARD = 3;

	public void certification(String str, String str2) {
		NetRepository.getInstance().certification(str, str2).subscribe(new NetObserver<HttpResponse>(this, 18) {
			@Override
			public void onNext(HttpResponse httpResponse) {
				// An unsuccessful response is posted too, as false.
				RegisterCarViewModel.this.certification.setValue(httpResponse.isSucceed());
			}
		});
	}

	public void getDriversLicense(String str) {
		NetRepository.getInstance().getDrivingLicenseInfo(CARDTYPE_DRIVINGPERMIT, str).subscribe(new NetObserver<DrivingLicenseEntity>(this, 18) {
			@Override
			public void onNext(DrivingLicenseEntity drivingLicenseEntity) {
				RegisterCarViewModel.this.drivingLicenseLiveData.setValue(drivingLicenseEntity);
			}
		});
	}

	public void getIdentityCard(String str) {
		NetRepository.getInstance().getIdentityLicenseInfo(CARDTYPE_IDENTITYCARD, str).subscribe(new NetObserver<IdentityLicenseEntity>(this, 18) {
			@Override
			public void onNext(IdentityLicenseEntity identityLicenseEntity) {
				RegisterCarViewModel.this.licenseLiveData.setValue(identityLicenseEntity);
			}
		});
	}

	public void registerCar(String str, String str2, String str3, String str4, String str5) {
		// The last two arguments are swapped on the way, so str5 goes fourth and str4 fifth. This
		// observer uses the one-argument NetObserver constructor, and its onError only delegates
		// to the base class.
		NetRepository.getInstance().registerCar(str, str2, str3, str5, str4).subscribe(new NetObserver<HttpResponse>(this) {
			@Override
			public void onError(Throwable e) {
				super.onError(e);
			}

			@Override
			public void onNext(HttpResponse httpResponse) {
				// On success the local flag, the global add-car flag and a toast are set, in that
				// order; otherwise the toast shows a fixed prefix followed by the server's
				// message.
				if (httpResponse.isSucceed()) {
					RegisterCarViewModel.this.registerSucceed.setValue(Boolean.TRUE);
					GlobalLiveDataLiveData.getInstance().getAddCarLiveData().setValue(Boolean.TRUE);
					RegisterCarViewModel.this.getToastMessage().setValue("添加车辆成功");
					return;
				}
				RegisterCarViewModel.this.getToastMessage().setValue("添加车辆失败，" + httpResponse.getMsg());
			}
		});
	}
}

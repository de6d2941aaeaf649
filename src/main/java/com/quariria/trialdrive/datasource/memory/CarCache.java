/*
 * Keeps one in-memory copy of the user's car list and the current car, shared through getInstance.
 * Every list change (setCarList, addCar, deleteCar, updateCar) recomputes the current car in
 * setNowCar: the car whose VIN was last saved under "last_vin", or else the first car in the list.
 * The chosen car's VIN and BLE MAC are saved through SaverOps, and LiveData fields report the
 * list, the current car and a switch flag. The mutating calls use LiveData.setValue, so they must
 * run on the main thread.
 */
package com.quariria.trialdrive.datasource.memory;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.library.saver.SaverOps;
import com.quariria.trialdrive.business.sdkbusiness.connect.ConnectManager;
import com.quariria.trialdrive.datasource.network.entity.CarEntity;
import com.quariria.trialdrive.datasource.network.entity.OrderStatusEntity;

import java.util.ArrayList;
import java.util.List;

public class CarCache {

    private int warningType = 0;
    private List<CarEntity> carList;
    private MutableLiveData<CarEntity> nowCarLiveData = new MutableLiveData<>();
    private MutableLiveData<Boolean> nowCarDataSet = new MutableLiveData<>();
    private MutableLiveData<CarEntity> switchCar = new MutableLiveData<>();
    private MutableLiveData<List<CarEntity>> carListLiveData = new MutableLiveData<>();

    /**
     * Passes a copy to setCarList because that method clears the cached list before adding its
     * argument, and passing the cached list itself would empty it. The new car becomes current
     * only if no saved VIN matches another car.
     */
    public void addCar(CarEntity carEntity) {
        getCarList().add(0, carEntity);
        setCarList(new ArrayList<>(getCarList()), false);
    }

    /**
     * Builds a new list without the matching VIN. If the current car is removed, its saved VIN no
     * longer matches, so setNowCar falls back to the first car.
     */
    public void deleteCar(String VIN) {
        List<CarEntity> tarList = new ArrayList<>();
        for (CarEntity carEntity : getCarList()) {
            if (!carEntity.getVinNo().equals(VIN)) {
                tarList.add(carEntity);
            }
        }
        setCarList(tarList, false);
    }

    private CarEntity getDownloadKeyCar() {
        for (CarEntity carEntity : getCarList()) {
            if (!carEntity.isOwner() && carEntity.currentKeyIsUseing()) {
                return carEntity;
            }
        }
        return null;
    }

    private CarEntity getEnabledCar() {
        for (CarEntity carEntity : getCarList()) {
            if (carEntity.isOwner() && carEntity.getStatus().equals("1")) {
                return carEntity;
            }
        }
        return null;
    }

    /**
     * The checks run in order. With no owner car, the first message is returned. With owner cars
     * but none of status "1", the second message is returned. Otherwise the share-limit message is
     * returned without counting shares. For example, a single owner car with status "0" gives the
     * second message.
     */
    public String getCanNotShareReason() {
        boolean noDownLoad = true;
        for (CarEntity carEntity : getCarList()) {
            if (carEntity.isOwner()) {
                noDownLoad = false;
                break;
            }
        }
        boolean noUseKey = true;
        for (CarEntity carEntity : getCarList()) {
            if (carEntity.isOwner() && carEntity.getStatus().equals("1")) {
                noUseKey = false;
                break;
            }
        }
        if (noDownLoad) {
            return "无可分享的钥匙";
        } else if (noUseKey) {
            return "您暂未激活车辆钥匙，激活后即可分享钥匙";
        } else {
            return "您已分享的钥匙个数已达上限，暂无法继续分享";
        }
    }

    /**
     * The scan never stops early, so when two entries share a VIN the later one is returned.
     */
    public CarEntity getCarByVin(String vin) {
        if (TextUtils.isEmpty(vin)) {
            return null;
        }
        CarEntity tempCar = null;
        if (getInstance().getCarList() != null) {
            for (CarEntity nowCar : getInstance().getCarList()) {
                if (nowCar.getVinNo().equals(vin)) {
                    tempCar = nowCar;
                }
            }
        }
        return tempCar;
    }

    /**
     * Returns the live cached list, never null. Edits made through it skip every LiveData update.
     */
    public List<CarEntity> getCarList() {
        if (carList == null) {
            carList = new ArrayList<>(1);
        }
        return carList;
    }

    public MutableLiveData<List<CarEntity>> getCarListLiveData() {
        return carListLiveData;
    }

    public String getEleFence(String vin) {
        return SaverOps.getInstance().getString("eleFence" + vin);
    }

    public static CarCache getInstance() {
        return Holder.holder;
    }

    private CarEntity getFirstCar() {
        return getInstance().getCarList().size() > 0 ? getInstance().getCarList().get(0) : null;
    }

    private CarEntity getLastCar() {
        return getCarByVin(SaverOps.getInstance().getString("last_vin"));
    }

    public OrderStatusEntity getCurrentOrderStatusEntity() {
        return currentOrderStatusEntity;
    }

    /**
     * Gives one entry per car in list order, so an index here matches the position setSelected
     * takes.
     */
    public List<String> getLicenseList() {
        List<String> nicknameList = new ArrayList<>(3);
        for (CarEntity carInfo : getCarList()) {
            nicknameList.add(carInfo.getShownLicenseNo());
        }
        return nicknameList;
    }

    private CarEntity nowCar;

    public CarEntity getNowCar() {
        return nowCar;
    }

    public MutableLiveData<Boolean> getNowCarDataSet() {
        return nowCarDataSet;
    }

    public MutableLiveData<CarEntity> getNowCarLiveData() {
        return nowCarLiveData;
    }

    /**
     * Returns 0 when the current car is first, and also when there is no current car or it is not
     * in the list. With list [A, B] and current car B the result is 1.
     */
    public int getNowCarPosition() {
        int position = 0;
        if (nowCar != null) {
            for (int i = 0; i < getCarList().size(); i++) {
                if (getCarList().get(i).getVinNo().equals(nowCar.getVinNo())) {
                    position = i;
                    break;
                }
            }
        }
        return position;
    }

    public String getCurrentStoreTel() {
        return currentStoreTel;
    }

    /**
     * Keeps owner cars with status "1" and fewer than five shared keys, and puts the current car
     * first. shareKeys must be numeric text, and a current car must be set once any car passes the
     * filter.
     */
    public List<CarEntity> getSharedList() {
        List<CarEntity> tempList = new ArrayList<>(2);
        for (CarEntity car : getCarList()) {
            if (car.isOwner() && car.getStatus().equals("1") && Integer.parseInt(car.getShareKeys()) < 5) {
                if (car.getVinNo().equals(nowCar.getVinNo())) {
                    tempList.add(0, car);
                } else {
                    tempList.add(car);
                }
            }
        }
        return tempList;
    }

    public MutableLiveData<CarEntity> getSwitchCar() {
        return switchCar;
    }

    public String getVin() {
        return nowCar == null ? "" : nowCar.getVinNo();
    }

    public int getWarningType() {
        return warningType;
    }

    public boolean hasOwnerCar() {
        boolean hasOwnerCar = false;
        for (CarEntity carEntity : getCarList()) {
            if (carEntity.isOwner()) {
                hasOwnerCar = true;
                break;
            }
        }
        return hasOwnerCar;

    }

    /**
     * Replaces only the list and current-car LiveData, so observers attached before this call stay
     * on the old holders. nowCarDataSet, switchCar and the other fields keep their values.
     */
    public void init() {
        carList = null;
        carListLiveData = new MutableLiveData<>();
        nowCar = null;
        nowCarLiveData = new MutableLiveData<>();
    }

    public void saveNowCarVin(String vin) {
        SaverOps.getInstance().applyString("last_vin", vin);
    }

    /**
     * A null list keeps the cached cars but still recomputes the current car and posts the flag.
     */
    public void setCarList(List<CarEntity> carList, boolean switchCar) {
        if (carList != null) {
            getCarList().clear();
            getCarList().addAll(carList);
        }
        setNowCar();
        nowCarDataSet.setValue(switchCar);
    }

    public void setCurrentOrderStatusEntity(OrderStatusEntity currentOrderStatusEntity) {
        this.currentOrderStatusEntity = currentOrderStatusEntity;
    }

    public void setEleFence(String vin, String address) {
        SaverOps.getInstance().applyString("eleFence" + vin, address);
    }

    public void setNowCar(CarEntity nowCar) {
        this.nowCar = nowCar;
    }

    /**
     * Positions past the end are ignored. The selected VIN is saved first because setNowCar reads
     * it back through getLastCar.
     */
    public void setSelected(int selectedPosition) {
        if (getCarList().size() > selectedPosition) {
            CarEntity selectedCar = getCarList().get(selectedPosition);
            // Read before the switch. It needs a current car.
            String oVin = getInstance().getNowCar().getVinNo();
            LogUtils.e(CarCache.class, "切换前，当前连接的车辆是：" + oVin);
            saveNowCarVin(selectedCar == null ? "" : selectedCar.getVinNo());
            setNowCar();
            LogUtils.e(CarCache.class, "切换后，在准备断开前，验证变量会不会随着与他相关的变量的值改变而改变：VIN=====：" + oVin);
            // The old car is disconnected only when it differs from the selection and is reported
            // connected, and then switchCar gets the new car. In every other case nowCarDataSet
            // gets true. For example, switching from A to B while A is connected calls
            // disConnect(A, B).
            if (selectedCar != null
                    && !TextUtils.isEmpty(oVin)
                    && !selectedCar.getVinNo().equals(oVin)
                    && ConnectManager.getInstance().getVehicleConnectionStatus(oVin)) {
                ConnectManager.getInstance().disConnect(oVin, selectedCar.getVinNo());
                switchCar.setValue(selectedCar);
            } else {
                nowCarDataSet.setValue(true);
            }

        }
    }

    private String currentStoreTel;
    private OrderStatusEntity currentOrderStatusEntity;

    public void setCurrentStoreTel(String currentStoreTel) {
        this.currentStoreTel = currentStoreTel;
    }

    public void setWarningType(int warningType) {
        this.warningType = warningType;
    }

    /**
     * Copies only the license number onto cars with the same VIN. It then posts the cached list
     * object itself and recomputes the current car. An empty list still posts an empty list.
     */
    public void updateCar(CarEntity carInfo, boolean isAddToList) {
        for (int i = 0; i < getCarList().size(); i++) {
            if (carInfo.getVinNo().equals(carList.get(i).getVinNo())) {
                carList.get(i).setLicenseNo(carInfo.getLicenseNo());
            }

        }
        carListLiveData.setValue(carList);
        setNowCar();
        nowCarDataSet.setValue(isAddToList);
    }

    private CarCache() {

    }

    /**
     * The instance is built when getInstance first touches Holder, and the JVM runs that class
     * initialization only once.
     */
    private static class Holder {
        private static CarCache holder = new CarCache();
    }

    private void setNowCar() {
        CarEntity nowCar = getLastCar();
        if (nowCar == null) {
            nowCar = getFirstCar();
        }
        // This test guards only the saved-VIN write. It passes when the car or its key status
        // changed, or when either side is null. The setter call below sets the field on every
        // call.
        if (this.nowCar == null || nowCar == null || !this.nowCar.getVinNo().equals(nowCar.getVinNo()) || this.nowCar.getKeyStatus() == null || nowCar.getKeyStatus() == null || !this.nowCar.getKeyStatus().equals(nowCar.getKeyStatus())) {
            this.nowCar = nowCar;
            saveNowCarVin(nowCar == null ? "" : nowCar.getVinNo());
        }
        nowCarLiveData.setValue(nowCar);
        getInstance().setNowCar(nowCar);
        if (nowCar != null) {
            SaverOps.getInstance().applyString("mac", nowCar.getBleMacAddress());
        }
    }
}

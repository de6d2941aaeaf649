/*
 * Holds state for the personal-centre screens: a plain CarEntity reference that callers store and
 * read back, and a modifySucceed LiveData exposed for observation.
 */
package com.quariria.trialdrive.business.mine.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.quariria.trialdrive.base2.BaseViewModel;
import com.quariria.trialdrive.datasource.network.entity.CarEntity;
import com.quariria.trialdrive.datasource.network.entity.VersionEntity;

public class MineViewModel extends BaseViewModel {

    private MutableLiveData<Boolean> modifySucceed = new MutableLiveData<>();
    private MutableLiveData<VersionEntity> versionEntity = new MutableLiveData<>();

    /**
     * Plain field rather than LiveData, so setCarEntity notifies no observer.
     */
    private CarEntity carEntity;

    public CarEntity getCarEntity() {
        return carEntity;
    }

    public void setCarEntity(CarEntity carEntity) {
        this.carEntity = carEntity;
    }

    public MutableLiveData<Boolean> getModifySucceed() {
        return modifySucceed;
    }

}

/*
 * Holds one shared-key entity for a detail screen through plain accessors, with no loading or
 * LiveData.
 */
package com.quariria.trialdrive.business.garage.viewmodel;

import com.quariria.trialdrive.datasource.network.entity.SharedKeyEntity;
import com.quariria.trialdrive.base2.BaseViewModel;

public class SharedKeyDetailViewModel extends BaseViewModel {

    private SharedKeyEntity keyEntity;

    public SharedKeyEntity getKeyEntity() {
        return keyEntity;
    }

    public void setKeyEntity(SharedKeyEntity keyEntity) {
        this.keyEntity = keyEntity;
    }
}

/*
 * Copies the share details out of a VckShareBean into flat fields at construction, so the request
 * holds the VIN, receiver mobile, period, parking position and extra text as its own values.
 */
package com.quariria.key.components.implementation.http.request;

import com.quariria.key.compat.stone.business.bean.VckShareBean;

/** Share of the owner's key of a VIN to another mobile for a period. */
public class KeyShareRequest {
    private String vin;
    private String recMobileNo;
    /**
     * The start and end values are kept exactly as the bean gives them, with no order or range
     * check here.
     */
    private long startDate;
    private long endDate;
    private String parkingLng;
    private String parkingLat;
    private String ext;

    /**
     * bean must not be null; ext is filled from the bean's getExtStr text.
     */
    public KeyShareRequest(VckShareBean bean) {
        this.vin = bean.getVin();
        this.recMobileNo = bean.getRecMobileNo();
        this.startDate = bean.getStartDate();
        this.endDate = bean.getEndDate();
        this.parkingLng = bean.getParkingLng();
        this.parkingLat = bean.getParkingLat();
        this.ext = bean.getExtStr();
    }
}

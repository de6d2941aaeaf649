/*
 * Holds a logout status reply: a mobile number, a user ID and a status string.
 */
package com.quariria.trialdrive.datasource.network.entity;

public class LogoutStatusEntity {

    private String mobileNo;
    private String usrid;
    private String status;

    public String getMobileNo() {
        return mobileNo;
    }

    public String getStatus() {
        // A null status reads as "", so callers can call equals on the result without a null
        // check.
        if(status == null)
            return "";
        return status;
    }

    public String getUsrid() {
        return usrid;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUsrid(String usrid) {
        this.usrid = usrid;
    }
}

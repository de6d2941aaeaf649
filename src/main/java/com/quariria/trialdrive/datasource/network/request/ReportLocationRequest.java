/*
 * Holds one location report: a vehicle number, longitude, latitude, report time and receiving user
 * id, all as strings, so the caller formats the numeric coordinates and times.
 */
package com.quariria.trialdrive.datasource.network.request;

public class ReportLocationRequest {

    /**
     * vinNo : MF6QEFTX19KC0DKC1
     * longitude : 213.123
     * latitude : 32.1111
     * reportTime : 15000000000
     * recUsrid : 11110
     */

    private String vinNo;
    private String longitude;
    private String latitude;
    private String reportTime;
    private String recUsrid;

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getRecUsrid() {
        return recUsrid;
    }

    public String getReportTime() {
        return reportTime;
    }

    public String getVinNo() {
        return vinNo;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setRecUsrid(String recUsrid) {
        this.recUsrid = recUsrid;
    }

    public void setReportTime(String reportTime) {
        this.reportTime = reportTime;
    }

    public void setVinNo(String vinNo) {
        this.vinNo = vinNo;
    }

    /**
     * The argument order is vinNo, longitude, latitude, recUsrid, reportTime, so recUsrid comes
     * before reportTime, unlike the field order. All arguments are strings, so swapping these, or
     * longitude with latitude, compiles but stores the values in the wrong fields.
     */
    public ReportLocationRequest(String vinNo, String longitude, String latitude, String recUsrid, String reportTime) {
        this.vinNo = vinNo;
        this.longitude = longitude;
        this.latitude = latitude;
        this.recUsrid = recUsrid;
        this.reportTime = reportTime;
    }
}

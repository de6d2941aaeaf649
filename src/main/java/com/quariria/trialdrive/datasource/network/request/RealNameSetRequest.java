/*
 * Real-name verification request body with an ID number and a name. There is no constructor taking
 * them, so both start null until their setters run.
 */
package com.quariria.trialdrive.datasource.network.request;

//实名认证请求
public class RealNameSetRequest {

    private String idNo;
    private String realName;

    public String getIdNo() {
        return idNo;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }
}

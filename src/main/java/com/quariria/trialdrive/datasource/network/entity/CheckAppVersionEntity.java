/*
 * Carries the result of an app version check. It holds the latest version string, its download
 * address, release text, timestamps kept as strings, and flags for platform, deletion and forced
 * update. It is a plain data holder with one getter and one setter per field and no checks or
 * conversions.
 */
package com.quariria.trialdrive.datasource.network.entity;

public class CheckAppVersionEntity {

    private String appId;
    private String downloadUrl;
    private String appVersion;
    /**
     * osType and isDeleted are ints that default to 0 when the source leaves them out. No codes
     * for them are defined here.
     */
    private int osType;
    private String content;
    private String createTime;
    private String updateTime;
    private int isDeleted;
    /**
     * The accessor pair is isForce()/setForce(boolean), so bean-style tools see a property named
     * force, while the field itself is named isForce. A mapper that works on field names needs the
     * key isForce.
     */
    private boolean isForce;

    public String getAppId() {
        return appId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public int getIsDeleted() {
        return isDeleted;
    }

    public int getOsType() {
        return osType;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public boolean isForce() {
        return isForce;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setForce(boolean force) {
        isForce = force;
    }

    public void setIsDeleted(int isDeleted) {
        this.isDeleted = isDeleted;
    }

    public void setOsType(int osType) {
        this.osType = osType;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}

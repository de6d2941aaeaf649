/*
 * Holds one version record as plain text fields, each with a getter and no setter; the fields are
 * public, so whatever fills them writes them directly. Flags such as isDeleted and isForce are
 * stored as strings, so callers compare text rather than booleans.
 */
package com.quariria.trialdrive.datasource.network.entity;

public class VersionEntity {

    public String id;
    public String osType;
    public String appId;
    public String appVersion;
    public String downloadUrl;
    public String content;
    public String isDeleted;
    public String isForce;
    public String createTime;
    public String updateTime;

    public String getId() {
        return id;
    }

    public String getOsType() {
        return osType;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getContent() {
        return content;
    }

    public String getIsDeleted() {
        return isDeleted;
    }

    public String getIsForce() {
        return isForce;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }
}

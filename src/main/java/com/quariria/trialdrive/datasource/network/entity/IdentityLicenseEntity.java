/*
 * Stores the fields of an identity card record: name, sex, nation, birthday, address, ID number,
 * issuer, and issue and expiry dates. All nine fields are strings with plain getters and setters
 * and no checks.
 */
package com.quariria.trialdrive.datasource.network.entity;

public class IdentityLicenseEntity {

    private String sex;
    private String address;
    private String realName;
    private String idNo;
    /**
     * issueDate and expiryDate stay as unparsed strings, so any validity check must parse them
     * first. sex is a string here, while UserEntity keeps it as an int.
     */
    private String issueDate;
    private String expiryDate;
    private String nation;
    private String birthday;
    private String issue;

    public String getAddress() {
        return address;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public String getIdNo() {
        return idNo;
    }

    public String getIssue() {
        return issue;
    }

    public String getIssueDate() {
        return issueDate;
    }

    public String getNation() {
        return nation;
    }

    public String getRealName() {
        return realName;
    }

    public String getSex() {
        return sex;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public void setIssue(String issue) {
        this.issue = issue;
    }

    public void setIssueDate(String issueDate) {
        this.issueDate = issueDate;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
}

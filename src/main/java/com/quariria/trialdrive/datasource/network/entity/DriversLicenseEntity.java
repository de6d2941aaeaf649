/*
 * Stores the fields of a driver's licence record: holder name, sex, birthday, country, address, ID
 * number, card type and number, start and end dates, a first-use date, manufacturer, and the user
 * ID. Every value is kept exactly as given, without parsing, validation or formatting. Each field
 * has a plain getter and setter.
 */
package com.quariria.trialdrive.datasource.network.entity;

public class DriversLicenseEntity {

    private String sex;
    private String realName;
    /**
     * All dates, including birthday and firstUseDate, are strings, so any date comparison or
     * formatting has to parse them first.
     */
    private String startDate;
    private String endDate;
    private String country;
    private String idNo;
    private String address;
    private String firstUseDate;
    private String cardType;
    private String cardNo;
    /**
     * manufacturer is an int that defaults to 0 when absent, while the string fields default to
     * null.
     */
    private int manufacturer;
    private String birthday;
    /**
     * userId is the only field that refers to another record.
     */
    private String userId;

    public String getAddress() {
        return address;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getCardType() {
        return cardType;
    }

    public String getCountry() {
        return country;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getFirstUseDate() {
        return firstUseDate;
    }

    public String getIdNo() {
        return idNo;
    }

    public int getManufacturer() {
        return manufacturer;
    }

    public String getRealName() {
        return realName;
    }

    public String getSex() {
        return sex;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getUserId() {
        return userId;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setFirstUseDate(String firstUseDate) {
        this.firstUseDate = firstUseDate;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public void setManufacturer(int manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}

/*
 * Holds an image as a Base64 string and an int card type, both set through setters; cardType reads
 * 0 until setCardType is called.
 */
package com.quariria.trialdrive.datasource.network.request;

public class DrivingLicenseRequest {

    /**
     * imgBase64 : dfsfsadfdsfsadfasfasdfasfdsfasfdasfdsaf
     * cardType : 1
     */

    private String imgBase64;
    private int cardType;

    public String getImgBase64() {
        return imgBase64;
    }

    public void setImgBase64(String imgBase64) {
        this.imgBase64 = imgBase64;
    }

    public int getCardType() {
        return cardType;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }
}

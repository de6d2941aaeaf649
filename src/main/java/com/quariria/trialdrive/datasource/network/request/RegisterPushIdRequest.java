/*
 * Holds a push registration id, an app id and an os value; the constructor sets the first two.
 */
package com.quariria.trialdrive.datasource.network.request;

public class RegisterPushIdRequest {

    /**
     * regId : 12312312312
     * os : 1
     * appId : com.quariria.trialdrive
     */

    private String regId;
    /**
     * os starts as "1" and the constructor leaves it alone, so every instance holds "1" unless
     * setOs replaces it.
     */
    private String os = "1";
    private String appId;

    public String getAppId() {
        return appId;
    }

    public String getOs() {
        return os;
    }

    public String getRegId() {
        return regId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setRegId(String regId) {
        this.regId = regId;
    }

    public RegisterPushIdRequest(String regId,
                                 String appId) {
        this.regId = regId;
        this.appId = appId;
    }
}

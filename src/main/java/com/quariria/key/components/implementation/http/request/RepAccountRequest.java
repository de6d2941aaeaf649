/*
 * Holds the new phone number and the account it belongs to, set once.
 */
package com.quariria.key.components.implementation.http.request;

/** Change of the account's phone number. */
public class RepAccountRequest {
    private String mobileNo;
    private String account;

    public RepAccountRequest(String mobileNo, String account) {
        this.mobileNo = mobileNo;
        this.account = account;
    }
}

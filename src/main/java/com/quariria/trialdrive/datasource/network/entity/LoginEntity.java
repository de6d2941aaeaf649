/*
 * Holds what a login returns: a token and a user ID, both strings with plain accessors and no
 * checks.
 */
package com.quariria.trialdrive.datasource.network.entity;

/*
 * 登录用户返回信息
 * */
public class LoginEntity {

    private String token;
    private String usrid;

    public String getToken() {
        return token;
    }

    public String getUsrid() {
        return usrid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUsrid(String usrid) {
        this.usrid = usrid;
    }
}

/*
 * Static facade over the UserSession singleton that keeps the Authorization header in AppHeaders
 * in step with the session. loadSession and saveLoginInfo add the header with the token, and
 * clearSession deletes it. getSession caches the singleton reference on first use. isLoggedIn
 * requires both a non-empty user id and a non-empty token.
 */
package com.quariria.trialdrive.lock;

import android.text.TextUtils;

import com.quariria.library.network.util.AppHeaders;
import com.quariria.library.utils.DeviceUtil;
import com.quariria.trialdrive.FunDriveApplication;

public class UserSessionHelper {

  private static UserSession session;

  public static void clearSession() {
    AppHeaders.deleteHeader("Authorization");
    getSession().clearSession();
  }

  public static String getUserName() {
    return getSession().getUserName();
  }

  public static String getEmail() {
    return getSession().getEmail();
  }

  public static String getIdCard() {
    return getSession().getIdCard();
  }

  public static String getMaskedMobile() {
    String masked = "";
    String mobile = getMobile();
    // A null mobile, as before loadSession, throws NullPointerException here. For example,
    // 13812345678 becomes 138*****678, and any length other than 11 returns an empty string.
    if (mobile.length() == 11) {
      masked = mobile.substring(0, 3).concat("*****").concat(mobile.substring(8, 11));
    }
    return masked;
  }

  public static String getMobile() {
    return getSession().getMobile();
  }

  public static String getPatternLock() {
    return getSession().getPatternLock();
  }

  public static String getToken() {
    return getSession().getToken();
  }

  public static String getUserId() {
    return getSession().getUserId();
  }

  public static UserSession getSession() {
    if (session == null) {
      session = UserSession.getInstance();
    }
    return session;
  }

  public static void loadSession() {

    getSession().loadSession();
    // Must follow loadSession, because the header takes the token just read from storage.
    AppHeaders.addHeader("Authorization", getSession().getToken());
    AppHeaders.addHeader("X-Quariria-DeviceId",
        DeviceUtil.getDeviceId(FunDriveApplication.getInstance()));
  }

  public static boolean isLoggedIn() {
    return !TextUtils.isEmpty(getSession().getUserId()) &&
        !TextUtils.isEmpty(getSession().getToken());
  }

  public static void setBirthday(String birthday) {
    getSession().setBirthday(birthday);
  }

  public static void setEmail(String email) {
    getSession().setEmail(email);
  }

  public static void setIdCard(String idCard) {
    getSession().setIdCard(idCard);
  }

  public static void setMobile(String mobile) {
    getSession().setMobile(mobile);
  }

  public static void setPatternLock(String patternLock) {
    getSession().setPatternLock(patternLock);
  }

  public static void setSex(String sex) {
    getSession().setSex(sex);
  }

  public static void saveLoginInfo(String userId, String token, String mobile) {
    // The header is set before the session stores the token, so requests made after this call
    // carry the new token.
    AppHeaders.addHeader("Authorization", token);
    getSession().saveLoginInfo(userId, token, mobile);
  }

  public static void saveUserName(String userName) {
    getSession().saveUserName(userName);
  }
}

/*
 * Process-wide singleton that holds the logged-in user's profile both in memory and in SaverOps
 * key-value storage under the static key constants. The set and save methods write storage first
 * and then update the memory field through a cache method. The cache methods touch memory only.
 * loadSession copies storage into memory and must run in a new process before the getters return
 * persisted values. clearSession writes empty strings to every stored field except the login date,
 * then blanks the memory fields.
 */
package com.quariria.trialdrive.lock;

import com.quariria.library.saver.SaverOps;

public class UserSession {

  /**
   * Storage key names: the setters, loadSession and clearSession must use the same key for a field
   * for values to round-trip.
   */
  public static String userNameKey = "KEY_USER_NAME";
  public static String userIdKey = "KEY_USER_ID";
  public static String tokenKey = "KEY_TOKEN";
  public static String mobileKey = "KEY_MOBILE";
  public static String idCardKey = "KEY_ID_CARD";
  public static String birthdayKey = "KEY_BIRTHDAY";
  public static String emailKey = "KEY_EMAIL";
  public static String sexKey = "KEY_SEX";
  public static String pattenLockKey = "KEY_PATTEN_LOCK";
  /**
   * Written only by saveLoginInfo and not reset by clearSession, so getLoginDate still returns the
   * last login time after logout.
   */
  public static String loginDateKey = "KEY_LOGIN_DATE";

  /**
   * In-memory copies, which stay null until loadSession or a setter runs.
   */
  private String userId;
  private String userName;
  private String idCard;
  private String mobile;
  private String token;
  private String email;
  private String patternLock;

  public static UserSession getInstance() {
    return SessionHolder.instance;
  }

  private static class SessionHolder {

    static UserSession instance = new UserSession();
  }

  public void setUserName(String userName) {
    this.userName = userName;
  }

  public void setUserId(String userId) {
    this.userId = userId;
  }

  /**
   * Empty strings make UserSessionHelper.isLoggedIn return false, because it tests userId and
   * token with TextUtils.isEmpty.
   */
  public void clearSession() {
    SaverOps.getInstance().applyString(userIdKey, "");
    SaverOps.getInstance().applyString(tokenKey, "");
    SaverOps.getInstance().applyString(mobileKey, "");
    SaverOps.getInstance().applyString(idCardKey, "");
    SaverOps.getInstance().applyString(birthdayKey, "");
    SaverOps.getInstance().applyString(emailKey, "");
    SaverOps.getInstance().applyString(sexKey, "");
    SaverOps.getInstance().applyString(pattenLockKey, "");
    SaverOps.getInstance().applyString(userNameKey, "");

    setUserName("");
    setUserId("");
    cacheToken("");
    cacheMobile("");
    cacheIdCard("");
    cacheBirthday("");
    cacheEmail("");
    cacheSex("");
    cachePatternLock("");
  }

  public String getEmail() {
    return email;
  }

  public String getIdCard() {
    return idCard;
  }

  /**
   * Read from storage on each call, unlike the other getters, which return the memory copy.
   */
  public long getLoginDate() {
    return SaverOps.getInstance().getLong(loginDateKey);
  }

  public String getMobile() {
    return mobile;
  }

  public String getPatternLock() {
    return patternLock;
  }

  public String getToken() {
    return token;
  }

  public String getUserId() {
    return userId;
  }

  public String getUserName() {
    return userName;
  }

  public void loadSession() {
    userId = SaverOps.getInstance().getString(userIdKey);
    token = SaverOps.getInstance().getString(tokenKey);
    mobile = SaverOps.getInstance().getString(mobileKey);
    idCard = SaverOps.getInstance().getString(idCardKey);
    SaverOps.getInstance().getString(birthdayKey);
    email = SaverOps.getInstance().getString(emailKey);
    SaverOps.getInstance().getString(sexKey);
    patternLock = SaverOps.getInstance().getString(pattenLockKey);
    userName = SaverOps.getInstance().getString(userNameKey);
  }

  public void cacheToken(String token) {
    this.token = token;
  }

  public void cacheMobile(String mobile) {
    this.mobile = mobile;
  }

  public void cacheIdCard(String idNumber) {
    this.idCard = idNumber;
  }

  public void cacheBirthday(String birthday) {
  }

  public void cacheEmail(String email) {
    this.email = email;
  }

  public void cacheSex(String sex) {
  }

  public void cachePatternLock(String guesturePassword) {
    this.patternLock = guesturePassword;
  }

  public void setBirthday(String birthday) {
    SaverOps.getInstance().applyString(birthdayKey, birthday);

    cacheBirthday(birthday);
  }

  public void setEmail(String email) {
    SaverOps.getInstance().applyString(emailKey, email);
    cacheEmail(email);
  }

  public void setIdCard(String idCard) {
    SaverOps.getInstance().applyString(idCardKey, idCard);

    cacheIdCard(idCard);
  }

  public void setMobile(String mobile) {
    SaverOps.getInstance().applyString(mobileKey, mobile);
    cacheMobile(mobile);
  }

  public void setPatternLock(String guesturePassword) {
    SaverOps.getInstance().applyString(pattenLockKey, guesturePassword);
    cachePatternLock(guesturePassword);
  }

  public void setSex(String sex) {
    SaverOps.getInstance().applyString(sexKey, sex);
    cacheSex(sex);
  }

  /**
   * Stamps the login date with the current wall-clock time in milliseconds. The user name is saved
   * separately through saveUserName.
   */
  public void saveLoginInfo(String userId, String token, String mobile) {
    SaverOps.getInstance().applyString(userIdKey, userId);
    SaverOps.getInstance().applyString(tokenKey, token);
    SaverOps.getInstance().applyString(mobileKey, mobile);
    SaverOps.getInstance().applyLong(loginDateKey, System.currentTimeMillis());
    setUserId(userId);
    cacheToken(token);
    cacheMobile(mobile);
  }

  public void saveUserName(String userName) {
    SaverOps.getInstance().applyString(userNameKey, userName);
    setUserName(userName);
  }
}

package com.quariria.key.tools;

import android.text.TextUtils;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 此类是字符串转换类
 */
public class DKString {

  /**
   * 通过格式化字符
   **/
  public static String format(String format, Object... args) {
    return String.format(Locale.getDefault(), format, args);
  }

  public static String captchaString(String app12) {
    return app12;
  }

  /**
   * string转 int
   * 若转换失败返回为0
   */
  public static int toInt(String data) {
    if (TextUtils.isEmpty(data)) {
      return 0;
    }
    int res = 0;
    try {
      res = Integer.valueOf(data);
    } catch (NumberFormatException e) {
      e.printStackTrace();
    }
    return res;
  }

  /**
   * @param hex 16进制
   * @param radix 基数
   * 若转换失败默认为0
   */
  public static long toLong(String hex, int radix) {
    // radix is passed to Long.parseLong, so "ff" with radix 16 gives 255.
    long value = 0;
    if (hex != null && hex.length() != 0) {
      try {
        value = Long.parseLong(hex, radix);
      } catch (NumberFormatException e) {
        e.printStackTrace();
      }
    }
    return value;
  }

  /**
   * 字符串转成long
   * 若转换失败默认为0
   **/
  public static long toLong(String data) {
    if (TextUtils.isEmpty(data)) {
      return 0;
    }
    long res = 0;
    try {
      res = Long.valueOf(data);
    } catch (NumberFormatException e) {
      e.printStackTrace();
    }
    return res;
  }


  /**
   * 字符串转成Float
   * 若转换失败默认为0
   */
  public static float toFloat(String value) {
    if (TextUtils.isEmpty(value)) {
      return 0;
    }
    float res = 0;
    try {
      res = Float.valueOf(value);
    } catch (NumberFormatException e) {
      e.printStackTrace();
    }
    return res;
  }

  /**
   * 字符串转成Double
   * 转换失败默认为0
   */
  public static double toDouble(String value) {
    if (TextUtils.isEmpty(value)) {
      return 0;
    }
    double res = 0;
    try {
      res = Double.valueOf(value);
    } catch (NumberFormatException e) {
      e.printStackTrace();
    }
    return res;
  }

  /**
   * 比较字符串是否相等
   * 若第一个字符串为空，则返回false
   */
  public static boolean equal(String data1, String data2) {
    // A null or empty first argument is never equal to anything, even another empty string.
    if (TextUtils.isEmpty(data1)) {
      return false;
    }
    return data1.equals(data2);
  }

  /**
   * 把给 Long 转换成相应位的的字符的十六进制字符串, 不足前面补齐0
   *
   * @param data  Long 类型数据
   * @param count 十六进制字符串要求的位数
   * @return 十六进制字符串
   */
  public static String longToHexString(long data, int count) {
    if (count <= 0) {
      return "";
    }

    // Starts from count zeros, then the hex text overwrites the rightmost characters. For example,
    // 255 with count 4 becomes "ff" and then "00ff". For -1 with count 4, the 16-char
    // "ffffffffffffffff" is cut to "ffff".
    StringBuilder goodZeroString = new StringBuilder();
    for (int index = 0; index < count; index++) {
      goodZeroString.append("0");
    }

    String hexString = Long.toHexString(data);
    // When the hex text is longer than count, its trailing (low-order) characters are kept.
    hexString = hexString.length() > count ? hexString.substring(hexString.length() - count) : hexString;
    goodZeroString.replace(count - hexString.length(), count, hexString);

    return goodZeroString.toString();
  }


  /**
   * 比较 第一个参数和第二个参数的大小
   *
   * @return true 版本号1大于2，假如有一个是空的，返回false，否则比较长度
   */
  public static boolean isBigThan(String data1, String data2) {
    if (TextUtils.isEmpty(data1) || TextUtils.isEmpty(data2)) {
      return false;
    }
    // The split uses "[.]" because split takes a regex.
    String[] arrData1 = data1.split("[.]");
    String[] arrData2 = data2.split("[.]");

    int oldLen = arrData1.length;
    int newLen = arrData2.length;

    int len = Math.min(oldLen, newLen);
    if (len <= 0) {
      return false;
    }
    // Only the first three dot-separated parts are compared, each as an int, and an empty part
    // counts as 0. "1.10" beats "1.9" because 10 > 9.
    len = len > 3 ? 3 : len;
    for (int i = 0; i < len; i++) {
      String num1 = arrData1[i];
      String num2 = arrData2[i];

      if (TextUtils.isEmpty(num1)) {
        num1 = "0";
      }

      if (TextUtils.isEmpty(num2)) {
        num2 = "0";
      }
      int preInt = DKString.toInt(num1);
      int nextInt = DKString.toInt(num2);

      if (preInt != nextInt) {
        return preInt > nextInt;
      }
    }
    // When all compared parts are equal, the version with more parts wins: "1.2.3" beats "1.2",
    // and equal versions return false.
    return oldLen > newLen;
  }


  /**
   * 是不是MAC地址
   */
  public static boolean isMacAddress(String mac) {
    if (TextUtils.isEmpty(mac)) {
      return false;
    }
    // find matches anywhere in the text, so a longer string that contains a colon-separated MAC
    // also passes.
    Pattern pattern = Pattern.compile("([A-Fa-f0-9]{2}:){5}[A-Fa-f0-9]{2}");
    Matcher matcher = pattern.matcher(mac);
    return matcher.find();
  }

}

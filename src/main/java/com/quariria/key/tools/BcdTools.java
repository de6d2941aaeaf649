/*
 * Converts between byte arrays and text: bcd2String writes each byte as two uppercase hex digits,
 * and str2Bcd packs decimal digits two per byte, one per nibble.
 */
package com.quariria.key.tools;

import java.util.Arrays;

public class BcdTools {

  public static String bcd2String(byte[] bytes) {
    StringBuilder temp = new StringBuilder();
    for (int i = 0; i < bytes.length; i++) {
      temp.append(String.format("%02X", bytes[i]));
    }
    return temp.toString();
  }

  /**
   * Keeps only the characters '0' to '9', at most len*2 of them, and pads on the right with '0'.
   * For example, "12-3" with len 2 becomes the digits 1230, which packs to {0x12, 0x30}.
   */
  public static byte[] str2Bcd(String asc, int len) {
    byte[] bbt = new byte[len];
    int leng = len << 1;
    byte[] abt = new byte[leng];
    Arrays.fill(abt, (byte) 0x30);
    int p = 0;
    int j = asc.length();

    for (int k = 0; k < j && p < leng; k++) {
      char c = asc.charAt(k);
      if (c >= '0' && c <= '9') {
        abt[p++] = (byte) c;
      }
    }

    for (int p1 = 0, p2 = 0; p1 < len; p1++) {
      byte high = (byte) (((abt[p2] - 0x30) << 4) & 0xF0);
      byte low = (byte) ((abt[++p2] - 0x30) & 0x0F);
      p2++;
      bbt[p1] = (byte) (high | low);
    }
    return bbt;
  }

}

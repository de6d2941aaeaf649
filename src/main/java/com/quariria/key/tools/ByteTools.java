/*
 * Byte and string helpers: big-endian short and int packing, bit and hex text, byte-to-text
 * decoding, prefix copies and a message digest. The digest name comes from decryptString, and
 * getSHA256 returns that digest as uppercase hex through hexBytes2String.
 */
package com.quariria.key.tools;

import android.annotation.SuppressLint;

import com.strings.cipher.CharCipher;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Formatter;

public class ByteTools {

  public final static String DEF_CHARSET = "utf-8";

  private static char cipherKey0 = '\ua3e1';
  private static char cipherKey1 = '\u78f0';
  private static char cipherKey2 = '\ucdb7';
  private static char cipherKey3 = '\uf9d1';

  /**
   * 解密内置字符串：按两个字符一组解密，解密后首字符为明文长度
   */
  private static String decryptString(String encrypted) {
    // Expects an even-length input. Each two-char block is decrypted with the four fixed keys, and
    // the first decrypted char gives the plaintext length.
    char[] source = encrypted.toCharArray();
    char[] result = new char[source.length];
    char[] pair = new char[2];
    for (int i = 0; i < source.length; i += 2) {
      pair[0] = source[i];
      pair[1] = source[i + 1];
      CharCipher.decryptBlock(pair, cipherKey0, cipherKey1, cipherKey2, cipherKey3);
      result[i] = pair[0];
      result[i + 1] = pair[1];
    }
    return new String(result, 1, result[0]);
  }

  /**
   * bytes to int
   */
  public static int byteToInt(byte data) {
    return data & 0xFF;
  }

  /**
   * get a short value from a byte array at a position
   *
   * @param b      存放short 的byte数组
   * @param offset 在byte数组中的偏移
   */
  public static short getShort(byte[] b, int offset) {
    // `&` binds tighter than `|`, so only the low byte is masked. The cast to short drops the sign
    // bits of the high byte, so {0x12, 0x34} gives 0x1234.
    return (short) (((b[offset] << 8) | b[offset + 1] & 0xff));
  }


  /**
   * put a short value to a byte array at a position
   *
   * @param b      存放short 的byte数组
   * @param offset 在byte数组中的偏移
   */
  public static void putShort(byte[] b, short s, int offset) {
    b[offset] = (byte) (s >> 8);
    b[offset + 1] = (byte) (s >> 0);
  }

  /**
   * 将byte 转 Bit 字符串
   *
   * @param b
   */
  public static String byte2Bits(byte b) {
    // Setting bit 8 makes toBinaryString return at least nine digits, so the last eight keep their
    // leading zeros. For example, 5 becomes 261, which is "100000101", and the result is
    // "00000101". A negative byte gives 32 digits, and its low eight are kept.
    int z = b;
    z |= 256;
    String str = Integer.toBinaryString(z);
    int len = str.length();
    return str.substring(len - 8, len);
  }


  public static String byteToASCIIString(byte[] bytes) {
    try {
      return (new String(bytes, DEF_CHARSET));
    } catch (UnsupportedEncodingException ex) {
      ex.printStackTrace();
      return ("");
    }
  }

  public static String bytesToString(byte[] bytes) {
    String outString = "";
    if (bytes == null) {
      return "";
    }
    try {
      outString = new String(bytes);
    } catch (UnsupportedOperationException e) {
      e.printStackTrace();
    }
    return outString;
  }

  public static int byteArrayToInt(byte[] bytes) {
    // Reads bytes 0..3 as a big-endian int, so at least four bytes are needed. Masking each byte
    // stops sign extension.
    return 0xFF & bytes[3]
        | (0xFF & bytes[2]) << 8
        | (0xFF & bytes[1]) << 16
        | (0xFF & bytes[0]) << 24;
  }

  public static byte[] cloneBytes(byte[] srcBuffer) {
    byte[] descBuffer;
    if (srcBuffer == null) {
      return null;
    }
    int srcLength = srcBuffer.length;
    descBuffer = new byte[srcLength];
    System.arraycopy(srcBuffer, 0, descBuffer, 0, srcLength);
    return descBuffer;
  }

  public static String getSHA256(byte[] datas) {
    byte[] shs = getSHA256Array(datas);
    return hexBytes2String(shs);
  }

  /**
   * An empty array is returned if the named algorithm is not available.
   */
  public static byte[] getSHA256Array(byte[] datas) {
    byte[] shs = new byte[0];
    try {
      MessageDigest md = MessageDigest.getInstance(
          decryptString("\u227e\ucf3d\uf2d4\u50ad\u66b3\u176c\u6cab\u7a3d").intern());
      md.update(datas);
      shs = md.digest();
    } catch (NoSuchAlgorithmException e) {
      e.printStackTrace();
    }
    return shs;
  }

  /**
   * 获取数组前start 个数据
   *
   * @param datas 源数组
   * @param start 前start个
   * @return
   */
  public static byte[] getStartBytes(byte[] datas, int start) {
    byte[] outDatas;
    if (datas == null || datas.length == 0) {
      return new byte[0];
    }
    // start is clamped to 0..length, so out-of-range counts never throw.
    if (start > datas.length) {
      start = datas.length;
    }
    if (start < 0) {
      start = 0;
    }
    outDatas = new byte[start];
    System.arraycopy(datas, 0, outDatas, 0, start);
    return outDatas;
  }


  public static String hexBytes2String(byte[] bytes) {
    String rtnData = "";
    if (bytes == null) {
      return rtnData;
    }

    // One Formatter collects all output, so each toString returns every byte formatted so far and
    // the last one is the full string. An empty array gives "".
    Formatter fmt = new Formatter();
    for (byte b : bytes) {
      rtnData = fmt.format("%02X", b).toString();
    }
    return rtnData;
  }

  /**
   * 将16进制字符串转换为byte[]
   *
   * @param hexStr 原hex字串
   * @return 转换之后的byte[]
   */
  @SuppressLint("DefaultLocale")
  public static byte[] hexStringToBytes(String hexStr) {
    String mHexString = "0123456789ABCDEF";
    if (null == hexStr || hexStr.length() == 0) {
      return new byte[0];
    }
    hexStr = hexStr.toUpperCase();
    // For odd-length input the last character is dropped. Lowercase is accepted because of the
    // toUpperCase above.
    byte[] outs = new byte[hexStr.length() / 2];
    char[] hexs = hexStr.toCharArray();
    for (int i = 0; i < outs.length; i++) {
      int shift1 = (i << 1);
      int pos1 = (mHexString.indexOf(hexs[shift1]) << 4);
      int pos2 = (mHexString.indexOf(hexs[shift1 + 1]));
      outs[i] = (byte) (pos1 | pos2);
    }
    return outs;
  }

}

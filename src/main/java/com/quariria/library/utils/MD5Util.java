/*
 * Returns the uppercase hexadecimal MD5 digest of a string, or an empty string for null or empty
 * input or when MD5 is unavailable.
 */
package com.quariria.library.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {
    private static final String ALGORITHM = "MD5";

    public static String getMD5String(String data) {
        String MD5str = "";
        if (data != null && !data.isEmpty()) {
            MessageDigest digester = null;
            try {
                digester = MessageDigest.getInstance(ALGORITHM);
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
            if (digester != null) {
                // getBytes() uses the platform default charset, so for non-ASCII text the digest
                // depends on that charset.
                byte[] bytes = data.getBytes();
                digester.update(bytes, 0, bytes.length);
                byte[] b = digester.digest();

                for (byte byteData : b) {
                    short i = (short) byteData;
                    // Adding 256 maps a signed byte such as -1 to 255 ("ff"); values up to 0x0f
                    // get a leading zero so that each byte gives two digits, for example 10
                    // becomes "0a".
                    if (i < 0) {
                        i += 256;
                    }
                    if (i <= 0x0f) {
                        MD5str += "0";
                    }
                    MD5str += Integer.toHexString(i);
                }
                return MD5str.toUpperCase();
            }
        }
        return "";
    }
}

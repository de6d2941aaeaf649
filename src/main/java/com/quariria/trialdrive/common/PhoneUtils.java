/*
 * Masks an 11-character number to its first and last three characters, e.g. "13812345678" to
 * "138*****678"; null or other lengths give "".
 */
package com.quariria.trialdrive.common;

public class PhoneUtils {

    public static String maskPhone(String phoneNum) {
        if(phoneNum == null || phoneNum.length() != 11) {
            return "";
        }
        return phoneNum.substring(0, 3).concat("*****").concat(phoneNum.substring(8, 11));
    }
}

/*
 * Small string helpers: a blank check, middle masking, dotted version comparison, random lowercase
 * alphanumeric strings and a test for non-http URLs.
 */
package com.quariria.library.utils;

import android.text.TextUtils;

import java.util.Random;

public class StringUtil {
    /**
     * 判断是不是为空串
     */
    public static boolean isEmpty(String string){
        // Because of trim(), whitespace-only strings count as empty, unlike the TextUtils.isEmpty
        // checks elsewhere in this class.
        if(string == null || string.trim().length() <= 0){
            return true;
        }
        return false;
    }

    /**
     *  将vin或者手机号中间部分使用*号掩盖
     */
    public static String formatVinOrPhoneNum(String vinOrPhone){
        // Keeps the first and last three characters with four asterisks between them, so
        // "ABCDEFGH" becomes "ABC****FGH"; input shorter than six characters gives an empty
        // string.
        if (isEmpty(vinOrPhone) || vinOrPhone.length() < 6){
            return "";
        }
        int length = vinOrPhone.length();

        return  vinOrPhone.substring(0,3) + "****" + vinOrPhone.substring(length - 3,length);
    }

    public static boolean isBigThan(String str1,String str2){
        if (TextUtils.isEmpty(str1) || TextUtils.isEmpty(str2)) {
            return false;
        }

        // split takes a regex, so the dot is put in a character class to match it literally.
        String [] versionArray1 = str1.split("[.]");
        String [] versionArray2 = str2.split("[.]");

        int len1= versionArray1.length;
        int len2 = versionArray2.length;

        int lengthMin = Math.min(len1, len2);

        // A string made only of dots splits into an empty array, so lengthMin is 0 and the result
        // is false.
        if (lengthMin < 1){
            return false;
        }

        int diff = 0;
        int i=0;
        for (i=0; i<lengthMin; i++) {
            String tmp1  = versionArray1[i];
            String tmp2 = versionArray2[i];

            if (TextUtils.isEmpty(tmp1)){
                tmp1 = "0";
            }
            if (TextUtils.isEmpty(tmp2)){
                tmp2 = "0";
            }
            // Parts are compared numerically; an empty part counts as 0, and a non-numeric part
            // throws NumberFormatException.
            diff = Integer.compare(Integer.parseInt(tmp1), Integer.parseInt(tmp2));
            if (diff !=0) break;
        }

        // If all shared parts tie, the longer version wins: "1.2.0" against "1.2" gives true,
        // "1.2" against "1.2.0" gives false, and equal strings give false.
        return diff !=0 ? (diff>0) : (len1>len2);
    }

    public static String getRandomString(int length){
        // A new java.util.Random is made per call; a zero or negative length yields an empty
        // string.
        Random random=new Random();
        StringBuilder sb=new StringBuilder();
        String string = "abcdefghijklmnopqrstuvwxyz0123456789";
        for(int index = 0;index < length;index++){
            sb.append(string.charAt(random.nextInt(string.length())));
        }
        return sb.toString();
    }

    public static boolean isFileUrl(String url) {
        // Any non-empty string that does not start with "http" counts, and that test also excludes
        // "https" URLs.
        return !TextUtils.isEmpty(url) && !url.startsWith("http");
    }

}
